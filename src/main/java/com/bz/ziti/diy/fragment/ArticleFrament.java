/*
 * Shows a three-column grid of videos loaded from a bundled JSON asset plus two buttons, and turns
 * each tap into a pending action. A tap first records its target in pendingVideo or pendingViewId,
 * then either runs at once or goes through performActionWithAd. runPendingAction posts
 * handlePendingAction, which plays the video or opens an activity and then clears both fields.
 * Each tap sets one field and clears the other, and the video branch is checked first.
 */
package com.bz.ziti.diy.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.MoreArticleActivity;
import com.bz.ziti.diy.activity.SimplePlayer;
import com.bz.ziti.diy.ad.AdFragment;
import com.bz.ziti.diy.adapter.VideoAdapter;
import com.bz.ziti.diy.decoration.GridSpaceItemDecoration;
import com.bz.ziti.diy.entity.VideoModel;
import com.bz.ziti.diy.util.ActionState;
import com.bz.ziti.diy.util.AssetJsonLoader;
import com.bz.ziti.diy.util.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class ArticleFrament extends AdFragment {


    @BindView(R.id.list1)
    RecyclerView list1;
    private VideoAdapter videoAdapter;
    /** 记录待执行的操作 */
    private int pendingViewId = -1;
    private VideoModel pendingVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews() {
        list1.setLayoutManager(new GridLayoutManager(mContext,3));
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext,13),QMUIDisplayHelper.dp2px(mContext,13)));
        // subList keeps the first 30 entries and throws IndexOutOfBoundsException if the asset
        // yields fewer than 30.
        List<VideoModel> list = AssetJsonLoader.loadVideoList(mContext, "json/拍摄技巧及编辑.json").subList(0,30);
        videoAdapter = new VideoAdapter(list);
        list1.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Clearing the button choice makes handlePendingAction take the video branch.
        pendingViewId = -1;
        pendingVideo = videoAdapter.getItem(i);
        ActionState.currentAction = "";
        performActionWithAd("Video");
    }

    @OnClick({R.id.qib1,R.id.qib2})
    public void onClick(View v){
        pendingVideo=null;
        ActionState.currentAction = "";
        int id = v.getId();
        pendingViewId = id;
        // qib1 runs its action directly, without the ad step; qib2 goes through
        // performActionWithAd with the tag "TakePhoto".
        if (id == R.id.qib1) {
            runPendingAction();
        } else {
            performActionWithAd("TakePhoto");
        }
    }


    @Override
    protected void runPendingAction() {
        // Posting defers the work to the UI thread's queue, so it runs after the current callback
        // returns.
        list1.post(this::handlePendingAction);
    }

    private void handlePendingAction() {
        if (pendingVideo!=null){
            EventTracker.track("Video");
            SimplePlayer.play(mContext,pendingVideo.title,pendingVideo.url);
        }else if (pendingViewId != -1) {
            switch (pendingViewId) {
                case R.id.qib1:
                    MoreArticleActivity.start(mContext, 0);
                    break;
                case R.id.qib2:
                    ActionState.currentAction = "TakePhoto";
                    startActivity(new Intent(mContext, CameraActivity.class));
                    break;
            }
        }else {
            // Nothing is pending, so return before the reset.
            return;
        }
        pendingVideo = null;
        pendingViewId = -1;
    }
}
