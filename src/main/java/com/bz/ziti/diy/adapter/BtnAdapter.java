/*
 * Binds each BtnModel given at construction to an item_btn row, setting the row's icon from the
 * model's resource id and its text from the model's title.
 */
package com.bz.ziti.diy.adapter;

import androidx.annotation.NonNull;

import com.bz.ziti.diy.entity.BtnModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

import java.util.List;

/**
 * The home tab's row of filter buttons.
 */
public class BtnAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {

    public BtnAdapter(List<BtnModel> data) {
        super(R.layout.item_btn, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BtnModel item) {
        holder.setImageResource(R.id.iv_icon, item.icon);
        holder.setText(R.id.tv_title, item.title);
    }
}
