/*
 * Shows picture urls in item_image cells. The adapter starts with no list, so the urls must be set
 * later before anything appears.
 */
package com.bz.ziti.diy.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

/**
 * The home tab's grid of pictures.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // Glide is bound to the adapter's context.
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.image));
    }
}
