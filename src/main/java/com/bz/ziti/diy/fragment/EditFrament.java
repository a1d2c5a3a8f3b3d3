/*
 * Offers six buttons that each open an image editor or the puzzle screen after an optional ad
 * step. onClick stores a request code from 0 to 5 in pendingRequestCode and calls
 * performActionWithAd with a tag. runPendingAction posts launchPendingPicker, which starts
 * JigsawModelActivity for code 0 and otherwise launches the image picker carrying the code.
 * onPickerResult reads that code back and starts the matching Ps activity with the first picked
 * image's path. The launcher is registered in onAttach, so it exists before any tap can reach
 * launchPendingPicker.
 */
package com.bz.ziti.diy.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.ziti.diy.activity.JigsawModelActivity;
import com.bz.ziti.diy.activity.PsFilterActivity;
import com.bz.ziti.diy.activity.PsGraffitiActivity;
import com.bz.ziti.diy.activity.PsMosaicActivity;
import com.bz.ziti.diy.activity.PsStickerActivity;
import com.bz.ziti.diy.activity.PsTxtActivity;
import com.bz.ziti.diy.ad.AdFragment;
import com.bz.ziti.diy.util.ActionState;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class EditFrament extends AdFragment {

    @BindView(R.id.masaike)
    QMUIAlphaImageButton masaike;

    /**
     * 图片选择器启动器
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    /**
     * 待执行的操作 (-1 表示无待执行)
     */
    private int pendingRequestCode = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void runPendingAction() {
        // masaike serves only as a handle for posting to the UI thread; the launch runs after the
        // current callback returns.
        masaike.post(this::launchPendingPicker);
    }

    /**
     * 启动之前记录的图片选择器
     */
    private void launchPendingPicker() {
        // Worked case: a tiezhi tap sets 2, so the puzzle branch is skipped and the picker starts
        // with requestCode 2, which onPickerResult later dispatches to case 2.
        if (pendingRequestCode != -1) {
            if (pendingRequestCode == 0){
                ActionState.currentAction = "Puzzle";
                startActivity(new Intent(mActivity, JigsawModelActivity.class));
            }else
            // 以 requestCode 启动图片选择器，结果按 requestCode 分发
            pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequestCode));
        }
        // 重置待执行项
        pendingRequestCode = -1;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult must be called before the fragment is started, so it is done
        // here rather than on a tap.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }

    /**
     * 选择图片结果回调
     */
    private void onPickerResult(MediaPickerResult result) {
        // Only a confirmed pick proceeds, and get(0) takes the first item of the returned data.
        if (result.isPicker()) {
            String path = result.getData().get(0).getPath();
            int requestCode = result.getRequestCode();
            // Code 0 never arrives here because launchPendingPicker handles it without the picker;
            // codes outside 1 to 5 open nothing.
            switch (requestCode) {
                case 1:
                    ActionState.currentAction = "Tuya";
                    PsGraffitiActivity.Companion.start(getContext(), path);
                    break;
                case 2:
                    ActionState.currentAction = "Tiezhi";
                    PsStickerActivity.Companion.start(getContext(), path);
                    break;
                case 3:
                    ActionState.currentAction = "Lvjing";
                    PsFilterActivity.Companion.start(getContext(), path);
                    break;
                case 4:
                    ActionState.currentAction = "Wenzi";
                    PsTxtActivity.Companion.start(getContext(), path);
                    break;
                case 5:
                    ActionState.currentAction = "Masaike";
                    PsMosaicActivity.Companion.start(getContext(), path);
                    break;
            }
        }
    }


    @OnClick({R.id.wenzi, R.id.tiezhi, R.id.lvjing, R.id.tuya, R.id.puzzle, R.id.masaike})
    public void onClick(View view) {
        // adType stays empty only when the id matches no case; then performAction runs without the
        // ad step, and pendingRequestCode keeps its earlier value.
        String adType = "";
        // Cleared on every tap; each launch path sets its own tag just before starting an
        // activity.
        ActionState.currentAction = "";
        // 判断点击的按钮，设置 adType 并记录对应的 requestCode
        switch (view.getId()) {
            case R.id.wenzi:
                pendingRequestCode = 4;
                adType = "Wenzi";
                break;
            case R.id.tiezhi:
                pendingRequestCode = 2;
                adType = "Tiezhi";
                break;
            case R.id.lvjing:
                pendingRequestCode = 3;
                adType = "Lvjing";
                break;
            case R.id.tuya:
                pendingRequestCode = 1;
                adType = "Tuya";
                break;
            case R.id.puzzle:
                pendingRequestCode = 0;
                adType = "Puzzle";
                break;
            case R.id.masaike:
                pendingRequestCode = 5;
                adType = "Masaike";
                break;
        }

        if (adType.isEmpty()) {
            performAction();
        } else {
            performActionWithAd(adType);
        }
    }
}
