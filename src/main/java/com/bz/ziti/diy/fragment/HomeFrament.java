/*
 * Builds a screen with a title bar, an image banner, a horizontal button row and a three-column
 * image grid, and turns taps into pending actions. Button taps store an index and go through
 * performActionWithAd. Banner and grid taps store an image index with its list and pass a
 * storage-permission check before performAction. runPendingAction posts handlePendingAction, which
 * opens CameraActivity with a filter chosen from the button index, or an ImagePreview over the
 * selected list, then clears both indices. A pending button tap is checked before a pending image
 * tap.
 */
package com.bz.ziti.diy.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.PsCropActivity;
import com.bz.ziti.diy.activity.PsFilterActivity;
import com.bz.ziti.diy.activity.PsGraffitiActivity;
import com.bz.ziti.diy.activity.PsMosaicActivity;
import com.bz.ziti.diy.activity.PsStickerActivity;
import com.bz.ziti.diy.activity.PsTxtActivity;
import com.bz.ziti.diy.ad.AdFragment;
import com.bz.ziti.diy.adapter.BtnAdapter;
import com.bz.ziti.diy.adapter.DataBannerAdapter;
import com.bz.ziti.diy.adapter.ImageAdapter;
import com.bz.ziti.diy.decoration.GridSpaceItemDecoration;
import com.bz.ziti.diy.entity.BtnModel;
import com.bz.ziti.diy.util.ActionState;
import com.bz.ziti.diy.util.RandomListUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.ggnin.iiijj.xya.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends AdFragment  {

    @BindView(R.id.banner)
    Banner mBanner;
    private BtnAdapter btnAdapter;
    private ImageAdapter imageAdapter;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.btnList)
    RecyclerView btnList;

    @BindView(R.id.list1)
    RecyclerView list1;
    /** 记录待执行的操作 */
    private int pendingButtonIndex = -1;
    /**
     * Position within selectedImages; the tap handlers set both together.
     */
    private int pendingImageIndex = -1;
    /**
     * Persists between taps, so a button index outside 0 to 4 reuses the previous filter, or null
     * if none was ever chosen.
     */
    private MagicFilterType filterType;
    /**
     * Replaced on each banner or grid tap with a list fetched using the same arguments as the
     * tapped view.
     */
    private List<String> selectedImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("相机滤镜");
        initRecyclers();
        initBanner();
    }

    @Override
    protected void runPendingAction() {
        topBar.post(this::handlePendingAction);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }

    /**
     * 选择图片回调
     */
    private void onPickerResult(MediaPickerResult result) {
        // Only a confirmed pick proceeds, using the first item's path; codes without a case, such
        // as 6, open nothing.
        if (result.isPicker()) {
            String path = result.getData().get(0).getPath();
            int requestCode = result.getRequestCode();
            switch (requestCode) {
                case 1:
                    PsGraffitiActivity.Companion.start(getContext(), path);
                    break;
                case 2:
                    PsStickerActivity.Companion.start(getContext(), path);
                    break;
                case 3:
                    PsFilterActivity.Companion.start(getContext(), path);
                    break;
                case 4:
                    PsTxtActivity.Companion.start(getContext(), path);
                    break;
                case 5:
                    PsMosaicActivity.Companion.start(getContext(), path);
                    break;
                case 7:
                    PsCropActivity.Companion.start(getContext(), path);
                    break;
            }
        }
    }

    private void initBanner() {
        // The banner is filled using the arguments 0 and 20, and onBannerClick fetches with the
        // same arguments for the preview.
        List<String> pics = RandomListUtil.getImageList(0,20);
        DataBannerAdapter adapter = new DataBannerAdapter(pics);
        mBanner.setAdapter(adapter);
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        mBanner.setOnBannerListener(this::onBannerClick);
    }

    private void initRecyclers() {
        btnList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        btnAdapter = new BtnAdapter(BtnModel.getData());
        btnList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this::onButtonClick);
        list1.setLayoutManager(new GridLayoutManager(mContext,3));
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext,13),QMUIDisplayHelper.dp2px(mContext,13)));
        imageAdapter = new ImageAdapter();
        list1.setAdapter(imageAdapter);
        // The grid uses the arguments 20 and 50, which onImageClick repeats when building the
        // preview list.
        imageAdapter.setList(RandomListUtil.getImageList(20,50));
        imageAdapter.setOnItemClickListener(this::onImageClick);
    }

    private void onImageClick(BaseQuickAdapter adapter, View view, int i) {
        pendingImageIndex = i;
        // The list is fetched again with the grid's arguments, and the preview opens at the tapped
        // position in it.
        selectedImages = RandomListUtil.getImageList(20, 50);
        checkStoragePermission();
    }

    private void onButtonClick(BaseQuickAdapter adapter, View view, int i) {
        // Button taps always take the ad step, whereas image taps take the permission check.
        pendingButtonIndex = i;
        ActionState.currentAction = "";
        performActionWithAd("TakePhoto");
    }

    /**
     * 执行待处理的操作
     */
    private void handlePendingAction() {
        if (pendingButtonIndex != -1) {
            // Maps button positions to filters; for example, position 2 gives ROMANCE.
            switch (pendingButtonIndex) {
                case 4:
                    filterType = MagicFilterType.TENDER;
                    break;
                case 3:
                    filterType = MagicFilterType.SKINWHITEN;
                    break;
                case 2:
                    filterType = MagicFilterType.ROMANCE;
                    break;
                case 1:
                    filterType = MagicFilterType.NOSTALGIA;
                    break;
                case 0:
                    filterType = MagicFilterType.SUNSET;
                    break;
            }
            ActionState.currentAction = "TakePhoto";
            Intent intent = new Intent(getContext(), CameraActivity.class);
            // Enum values are Serializable, so the filter travels as a Serializable extra under
            // the key filterType.
            intent.putExtra("filterType", filterType);
            startActivity(intent);
        } else  if (pendingImageIndex != -1) {
            // The preview opens at pendingImageIndex within selectedImages, shows an indicator and
            // closes on tap.
            ImagePreview.getInstance()
                    .setContext(requireContext())
                    .setIndex(pendingImageIndex)
                    .setImageList(selectedImages)
                    .setShowIndicator(true)
                    .setEnableClickClose(true)
                    .start();

        } else {
            // Nothing is pending, so leave without resetting.
            return;
        }
        // Both indices are reset, so a later runPendingAction does nothing until a new tap
        // arrives.
        pendingButtonIndex = -1;
        pendingImageIndex = -1;
    }

    /**
     * 点击轮播图
     */
    private void onBannerClick(Object data, int position) {
        pendingImageIndex = position;
        selectedImages = RandomListUtil.getImageList(0, 20);
        checkStoragePermission();
    }

    /**
     *  检查存储权限后执行待处理的操作
     */
    protected void checkStoragePermission() {
        // Cleared before either branch; handlePendingAction sets a tag only on the camera path.
        ActionState.currentAction = "";
        // If the permission is already granted, the pending action runs at once; otherwise the
        // dialog asks the user first.
        if (XXPermissions.isGranted(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            new QMUIDialog.MessageDialogBuilder(getActivity()).show().dismiss();
            performAction();
        } else {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("提示：")
                    .setMessage("未授予储存权限，无法获取本地资源。存储权限用于保存下载的壁纸。")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Cancelling drops the pending image tap, so a later runPendingAction
                            // will not open its preview.
                            pendingImageIndex = -1;
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            PermissionUtils.requestPermissions(getActivity(), "需要存储权限，用于保存下载的壁纸", new PermissionUtils.PermissionListener() {
                                // On denial nothing runs, and pendingImageIndex stays set.
                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted() {
                                    // The pending action runs only once the grant callback
                                    // arrives.
                                    performAction();
                                }
                            }, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    })
                    .show();
        }
    }
}
