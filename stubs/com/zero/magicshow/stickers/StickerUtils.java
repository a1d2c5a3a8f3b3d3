// Stand-in written for this app: replaces com.zero.magicshow.stickers.StickerUtils.
package com.zero.magicshow.stickers;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

public class StickerUtils {

    /** Adds the picture resource as a new selected sticker in the middle of the view. */
    public static void addSticker(StickerView view, int drawableResId) {
        view.addSticker(new BitmapSticker(BitmapFactory.decodeResource(view.getResources(), drawableResId)));
    }

    /** Adds the text as a new selected sticker in the middle of the view. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        TextSticker sticker = new TextSticker(text);
        sticker.setTextColor(color);
        sticker.setTextAlpha(alpha);
        sticker.setTypeface(typeface);
        sticker.resize();
        view.addSticker(sticker);
    }
}
