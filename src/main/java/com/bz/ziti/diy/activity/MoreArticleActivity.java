/*
 * Lists the shooting and editing video tips, loaded from a bundled JSON asset, in a three-column
 * grid. A tap opens SimplePlayer with that tip's title and url. init wires the top bar, the grid
 * spacing, the adapter and the click handling in that order.
 */
package com.bz.ziti.diy.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.adapter.VideoAdapter;
import com.bz.ziti.diy.base.BaseActivity;
import com.bz.ziti.diy.decoration.GridSpaceItemDecoration;
import com.bz.ziti.diy.entity.VideoModel;
import com.bz.ziti.diy.util.AssetJsonLoader;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/** All video tips in a grid; a tap plays the tip. */
public class MoreArticleActivity extends BaseActivity {

    /** type: the kind of tips; 0 (shooting and editing) is the only kind so far. */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, MoreArticleActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_article;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("拍摄技巧及编辑");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mContext, 3));
        // 13 dp is converted to pixels for the current density and used for both the horizontal
        // and the vertical gap.
        int space = QMUIDisplayHelper.dp2px(mContext, 13);
        // The first argument mirrors the grid's three columns, so the two must change together.
        list.addItemDecoration(new GridSpaceItemDecoration(3, space, space));
        VideoAdapter adapter = new VideoAdapter(AssetJsonLoader.loadVideoList(mContext, "json/拍摄技巧及编辑.json"));
        adapter.setOnItemClickListener((a, v, i) -> {
            // Reads the adapter's list at the tapped position.
            VideoModel model = adapter.getItem(i);
            SimplePlayer.play(mContext, model.title, model.url);
        });
        list.setAdapter(adapter);
    }
}
