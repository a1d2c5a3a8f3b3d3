package com.bz.ziti.diy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout from getLayoutId, then runs init. Loading and tip dialogs are shared by all
 * screens; a back press goes through doOnBackPressed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    /** Runs before the content view is set, for screens that show a splash. */
    protected void installSplashScreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        installSplashScreen();
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(getLayoutId());
        init();
    }

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showTip(View anchor, String msg) {
        showTipDialog(anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showErrorTip(View anchor, String msg) {
        showTipDialog(anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    private void showTipDialog(View anchor, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        // The tip closes by itself after a moment.
        (anchor != null ? anchor : getWindow().getDecorView()).postDelayed(dialog::dismiss, 1500);
    }

    protected void doOnBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }
}
