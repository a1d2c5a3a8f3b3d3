/*
 * Shows each StickerModel's checkIcon resource in an item_sticker cell. The adapter starts with no
 * list, so data must be set before anything appears.
 */
package com.bz.ziti.diy.adapter;

import com.bz.ziti.diy.entity.StickerModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

/** Sticker pictures of one category. */
public class StickerAdapter extends BaseQuickAdapter<StickerModel, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.item_sticker, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.iv_sticker, item.checkIcon);
    }
}
