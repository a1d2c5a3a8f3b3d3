package com.bz.ziti.diy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

/** Opens the system share sheet for a saved picture. */
public class ShareHelper {

    /** path is a content:// uri string or a file path. */
    public static void sharePicture(Context context, String path) {
        Uri uri;
        if (path.startsWith("content://")) {
            uri = Uri.parse(path);
        } else {
            // Lets a file:// uri leave the app without a FileProvider.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            uri = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
