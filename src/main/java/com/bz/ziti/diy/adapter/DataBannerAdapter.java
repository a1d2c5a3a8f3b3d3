/*
 * Feeds picture urls to a banner, loading each one into its holder's ImageView with Glide.
 */
package com.bz.ziti.diy.adapter;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The home tab's picture banner.
 */
public class DataBannerAdapter extends BannerImageAdapter<String> {

    public DataBannerAdapter(List<String> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Glide is bound to the item view, so the load follows that view's lifecycle.
        Glide.with(holder.itemView).load(data).into(holder.imageView);
    }
}
