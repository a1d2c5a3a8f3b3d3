// Stand-in written for this app: the media picker's permission helper (explains, then asks the system).
package com.doris.media.picker.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class PermissionUtils {
    private static int nextKey;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /** Calls onGranted at once when all are granted, else explains with msg and asks. */
    public static void requestPermissions(Activity activity, String msg, PermissionListener listener,
                                          String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage(msg)
                        .addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                            listener.onDenied();
                        })
                        .addAction("确定", (dialog, index) -> {
                            dialog.dismiss();
                            request((ComponentActivity) activity, listener, permissions);
                        })
                        .show();
                return;
            }
        }
        listener.onGranted();
    }

    @SuppressWarnings("unchecked")
    private static void request(ComponentActivity activity, PermissionListener listener, String[] permissions) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("PermissionUtils" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    if (result.isEmpty() || result.containsValue(false)) {
                        listener.onDenied();
                    } else {
                        listener.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }
}
