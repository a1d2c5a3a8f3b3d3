// Stand-in written for this app: the text sticker of com.zero.magicshow.stickers.
package com.zero.magicshow.stickers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** A one-line text sticker with its own colour, alpha and typeface. */
public class TextSticker extends Sticker {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float pad;
    private int color;
    private int alpha = 255;
    private int width;
    private int height;

    public TextSticker(String text) {
        this.text = text;
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setTextSize(36 * density);
        pad = 8 * density;
        resize();
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        this.color = color;
    }

    /** Sets the alpha, 0..255. */
    public void setTextAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getTextAlpha() {
        return alpha;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** Measures the text box again, keeping its centre in place. */
    public void resize() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) (paint.measureText(text) + 2 * pad);
        int h = (int) (fm.descent - fm.ascent + 2 * pad);
        if (width > 0) {
            matrix.preTranslate((width - w) / 2f, (height - h) / 2f);
        }
        width = w;
        height = h;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawText(text, pad, pad - paint.getFontMetrics().ascent, paint);
    }
}
