// Stand-in written for this app: replaces com.zero.magicshow.stickers.StickerUtils.
package com.zero.magicshow.stickers;

import android.graphics.BitmapFactory;

public class StickerUtils {

    /** Adds the picture resource as a new selected sticker in the middle of the view. */
    public static void addSticker(StickerView view, int drawableResId) {
        view.addSticker(new BitmapSticker(BitmapFactory.decodeResource(view.getResources(), drawableResId)));
    }
}
