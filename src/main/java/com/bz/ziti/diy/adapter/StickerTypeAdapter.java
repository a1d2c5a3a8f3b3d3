package com.bz.ziti.diy.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

import java.util.ArrayList;
import java.util.Arrays;

/** The sticker category tabs, in the order of StickerModel.stickerModel1..4; none checked at start. */
public class StickerTypeAdapter extends CheckAdapter<String> {

    public StickerTypeAdapter() {
        super(R.layout.item_text, new ArrayList<>(Arrays.asList("可爱", "文字", "装饰", "表情")), -1);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_text, item).setTextColor(R.id.tv_text, isChecked(item) ? 0xFFFF5A5F : 0xFF333333);
    }
}
