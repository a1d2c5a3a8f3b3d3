package pictrue.qokghi.editor.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.PickResult;
import com.quexin.pickmedialib.PickerMediaContract;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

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
import com.bz.ziti.diy.util.RandomListUtil;
import com.doris.media.picker.utils.permission.PermissionUtils;
import com.hjq.permissions.XXPermissions;

/**
 * Home tab. A tap only records what was chosen and shows an ad. The recorded action runs later
 * from runPendingAction, and each tap runs at most once.
 */
public class HomeFrament extends AdFragment {

    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl)
    FrameLayout fl;

    private BtnAdapter btnAdapter;
    private ImageAdapter imageAdapter;
    /**
     * Preview list for an image tap. It must hold the same range the tapped list was built from,
     * so that imagePosition points at the same image.
     */
    private List<String> imagePaths = new ArrayList<>();
    private MagicFilterType filterType;
    /**
     * -1 means nothing is pending. A value of 0 or more is a row of the button list that is
     * waiting to open the camera.
     */
    private int btnPosition = -1;
    /**
     * -1 means nothing is pending. A value of 0 or more is an index into imagePaths that is
     * waiting to be previewed.
     */
    private int imagePosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("相机滤镜");
        showBannerAd(fl);
        initRecyclerViews();
        initBanner();
    }

    @Override
    protected void runPendingAction() {
        // Posting defers the launch to a later main-thread message, after the current callback
        // has finished.
        topBar.post(this::launchSelectedAction);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Result callbacks have to be registered before the fragment is created, which is why this
        // happens in onAttach and not in initView.
        registerForActivityResult(new PickerMediaContract(), result -> this.onPickResult(result));
    }

    private void initRecyclerViews() {
        //相机
        btnList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        btnAdapter = new BtnAdapter(BtnModel.getData());
        btnList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener((adapter, view, position) -> onBtnItemClick(adapter, view, position));

        list1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The span count given here must equal the grid's 3 columns. Both gaps are 13dp, converted
        // to pixels for the current screen density.
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 13), QMUIDisplayHelper.dp2px(mContext, 13)));
        imageAdapter = new ImageAdapter();
        list1.setAdapter(imageAdapter);
        // The grid shows getImageList(20, 50). onImageItemClick rebuilds the same range so that a tap
        // at position 4 previews entry 4 of that list.
        imageAdapter.setList(RandomListUtil.getImageList(20, 50));
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));
    }

    /**
     * The camera does not start here. It starts in launchSelectedAction once the ad has
     * closed.
     */
    private void onBtnItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        btnPosition = position;
        performActionWithAd("TakePhoto");
    }

    /**
     * An image tap must pass the storage check before the preview can open.
     */
    private void onImageItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        imagePosition = position;
        imagePaths = RandomListUtil.getImageList(20, 50);
        checkStoragePermission();
    }

    /**
     * The banner's data is getImageList(0, 20), built in initBanner, so position indexes that same
     * range.
     */
    private void onBannerClick(Object bean, int position) {
        imagePosition = position;
        imagePaths = RandomListUtil.getImageList(0, 20);
        checkStoragePermission();
    }

    /**
     * Only the first picked item is used. A successful result is expected to hold at least one
     * item, because get(0) runs before the switch. Request codes 1–5 and 7 open an editor. Any
     * other code is ignored.
     */
    private void onPickResult(PickResult result) {
        if (result.isSuccess()) {
            String path = result.getResultData().get(0).getPath();
            switch (result.getRequestCode()) {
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

    /**
     * A pending button choice wins over a pending image, and both are cleared at the end. A later
     * call therefore does nothing unless a new tap has been made.
     */
    private void launchSelectedAction() {
        if (btnPosition != -1) {
            switch (btnPosition) {
                case 0:
                    filterType = MagicFilterType.SUNSET;
                    break;
                case 1:
                    filterType = MagicFilterType.NOSTALGIA;
                    break;
                case 2:
                    filterType = MagicFilterType.ROMANCE;
                    break;
                case 3:
                    filterType = MagicFilterType.SKINWHITEN;
                    break;
                case 4:
                    filterType = MagicFilterType.TENDER;
                    break;
                // Rows outside 0–4 leave filterType as it was, which is null if no earlier row was
                // chosen.
                default:
            }
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("filterType", filterType);
            startActivity(intent);
        } else if (imagePosition != -1) {
            // ImagePreview is a shared instance. Context, index and list are set again on every
            // call so that values from an earlier preview are not reused.
            ImagePreview preview = ImagePreview.getInstance();
            preview.setContext(requireContext());
            preview.setIndex(imagePosition);
            preview.setImageList(imagePaths);
            preview.setShowIndicator(true);
            preview.setEnableClickClose(true);
            preview.start();
        }
        // Resetting both fields makes each tap launch at most once, even if this runs
        // again.
        btnPosition = -1;
        imagePosition = -1;
    }

    private void initBanner() {
        DataBannerAdapter dataBannerAdapter = new DataBannerAdapter(RandomListUtil.getImageList(0, 20));
        mBanner.setAdapter(dataBannerAdapter);
        mBanner.setIndicator(new CircleIndicator(getActivity()));
        mBanner.setOnBannerListener((data, position) -> onBannerClick(data, position));
    }

    /**
     * Only image taps go through this check. With the permission held, the preview opens at once.
     * Without it, a dialog asks first.
     */
    protected void checkStoragePermission() {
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
                            // Cancelling clears the pending image so a later action does not open
                            // the preview.
                            imagePosition = -1;
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog confirmDialog, int index) {
                            confirmDialog.dismiss();
                            PermissionUtils.requestPermissions(getActivity(), "需要存储权限", new PermissionUtils.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // Once the permission is granted, the flow continues exactly
                                    // as if it had been held from the start.
                                    performAction();
                                }

                                @Override
                                public void onDenied() {
                                }
                            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        }
                    }).show();
        }
    }

}
