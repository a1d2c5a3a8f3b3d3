// Stand-in written for this app: replaces com.zero.magicshow.stickers.d_2, which adds text stickers.
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

public class d_2 {

    /** Adds the text as a new selected sticker in the middle of the view. */
    public static void b(StickerView view, String text, int color, Typeface typeface, int alpha) {
        e_2 sticker = new e_2(text);
        sticker.z(color);
        sticker.w(alpha);
        sticker.A(typeface);
        sticker.v();
        view.addSticker(sticker);
    }
}
