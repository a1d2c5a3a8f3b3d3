// Stand-in written for this app: replaces com.zero.magicshow.stickers.e_2, the text sticker.
package com.zero.magicshow.stickers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** A one-line text sticker with its own colour, alpha and typeface. */
public class e_2 extends c {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float pad;
    private int color;
    private int alpha = 255;
    private int width;
    private int height;

    public e_2(String text) {
        this.text = text;
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setTextSize(36 * density);
        pad = 8 * density;
        v();
    }

    /** Sets the text colour. */
    public void z(int color) {
        this.color = color;
    }

    /** Sets the alpha, 0..255. */
    public void w(int alpha) {
        this.alpha = alpha;
    }

    public int r() {
        return alpha;
    }

    public void A(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface u() {
        return paint.getTypeface();
    }

    /** Measures the text box again, keeping its centre in place. */
    public void v() {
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
