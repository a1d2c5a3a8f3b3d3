package com.bz.ziti.diy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the system share sheet for a picture saved to the gallery. */
public class ShareHelper {

    /** path is the content uri string that BitmapUtils.saveToGallery returned. */
    public static void sharePicture(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
