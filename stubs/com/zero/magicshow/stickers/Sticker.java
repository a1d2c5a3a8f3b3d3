// Stand-in written for this app: the base sticker of com.zero.magicshow.stickers.
package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker placed in a StickerView. The matrix maps its own box (0, 0, width, height) to view
 * coordinates.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates. */
    protected abstract void onDraw(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        onDraw(canvas);
        canvas.restore();
    }

    /** True when the view point (x, y) falls inside the sticker's box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
