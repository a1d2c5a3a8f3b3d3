/*
 * Binds each VideoModel in the list given at construction to an item_video cell. The title goes
 * into the text view and Glide loads the cover into the image view.
 */
package com.bz.ziti.diy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bz.ziti.diy.entity.VideoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

import java.util.List;

/** Video tip cell: the cover picture with the title under it. */
public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        holder.setText(R.id.tv_title, item.title);
        // The load is bound to the adapter's context and replaces whatever the recycled view
        // showed before.
        Glide.with(getContext()).load(item.cover).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
