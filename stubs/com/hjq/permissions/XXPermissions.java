// Stand-in written for this app: the permission library's grant check.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public final class XXPermissions {

    /** True when all are granted. All-files access is checked as such from Android 11, before as storage read/write. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted = !Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    : Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager()
                    : isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
