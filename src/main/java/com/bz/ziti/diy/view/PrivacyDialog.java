package com.bz.ziti.diy.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * The privacy agreement shown on the first run. Agreeing is remembered, so later runs skip it.
 */
public class PrivacyDialog {

    public interface Callback {
        void onAgree();

        void onRefuse();
    }

    /**
     * Shows the agreement unless it was agreed before; returns whether it is shown.
     */
    public static boolean showPrivacy(Activity activity, Callback callback) {
        SharedPreferences sp = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用！请阅读《用户协议》和《隐私政策》。我们仅在您使用相机、相册和保存功能时申请相应权限。点击“同意”即表示您已阅读并同意上述协议。")
                .addAction("不同意", (d, index) -> {
                    d.dismiss();
                    callback.onRefuse();
                })
                .addAction("同意", (d, index) -> {
                    d.dismiss();
                    sp.edit().putBoolean("agreed", true).apply();
                    callback.onAgree();
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }
}
