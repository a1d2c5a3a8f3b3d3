/*
 * Shows a picture and pixelates it where the finger passes, working on a copy at the picture's own
 * resolution. Each brush point is recorded with its block size and radius, and points are grouped
 * into strokes. Undo and clear rebuild the copy from the unchanged source by replaying the
 * remaining points in order. Setting a new picture drops all strokes.
 */
package com.bz.ziti.diy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Image view that pixelates the blocks under the finger; strokes are kept for undo.
 */
public class MosaicView extends AppCompatImageView {

    /** Each stroke is a list of {x, y, block size, brush radius} in bitmap pixels. */
    private final List<List<float[]>> mStrokes = new ArrayList<>();
    private Bitmap mSource, mMosaic;
    private int mSize = 20;
    private float mLastX, mLastY;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mSource = bm;
        mStrokes.clear();
        redraw();
    }

    /**
     * Only new points use the new size; recorded points keep the size they were made with.
     */
    public void setMosaicSize(float size) {
        mSize = (int) size;
    }

    public void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            redraw();
        }
    }

    public void clear() {
        if (!mStrokes.isEmpty()) {
            mStrokes.clear();
            redraw();
        }
    }

    public boolean hasMosaic() {
        return !mStrokes.isEmpty();
    }

    /** The mosaicked picture at source resolution. */
    public Bitmap getImageBitmap() {
        return mMosaic;
    }

    private void redraw() {
        mMosaic = mSource.copy(Bitmap.Config.ARGB_8888, true);
        for (List<float[]> stroke : mStrokes) {
            for (float[] p : stroke) {
                pixelate(p);
            }
        }
        super.setImageBitmap(mMosaic);
    }

    /** Fills every block the brush touches with the colour at the block's centre. */
    private void pixelate(float[] p) {
        int s = (int) p[2];
        // Left and top are snapped down to a multiple of the block size, so every point uses the
        // same block grid. With s 20, x 55 and radius 16, l is 20 and the right edge is 80, which
        // gives three blocks across.
        int l = (int) Math.max(0, p[0] - p[3]) / s * s, t = (int) Math.max(0, p[1] - p[3]) / s * s;
        int w = Math.min(mMosaic.getWidth(), ((int) (p[0] + p[3]) / s + 1) * s) - l;
        // Edges are capped at the bitmap size, so border blocks can be narrower; bw and bh below
        // take the remainder.
        int h = Math.min(mMosaic.getHeight(), ((int) (p[1] + p[3]) / s + 1) * s) - t;
        int[] px = new int[w * h];
        mMosaic.getPixels(px, 0, w, l, t, w, h);
        for (int by = 0; by < h; by += s) {
            for (int bx = 0; bx < w; bx += s) {
                int bw = Math.min(s, w - bx), bh = Math.min(s, h - by);
                // The colour is read from the current mosaic, so a block that is already uniform
                // keeps its colour. Replaying the points in the same order therefore gives the
                // same result.
                int c = px[(by + bh / 2) * w + bx + bw / 2];
                for (int y = by; y < by + bh; y++) {
                    for (int x = bx; x < bx + bw; x++) {
                        px[y * w + x] = c;
                    }
                }
            }
        }
        mMosaic.setPixels(px, 0, w, l, t, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMosaic == null) {
            return false;
        }
        float sx = mMosaic.getWidth() / (float) getWidth(), sy = mMosaic.getHeight() / (float) getHeight();
        float x = Math.max(0, Math.min(mMosaic.getWidth() - 1, event.getX() * sx));
        float y = Math.max(0, Math.min(mMosaic.getHeight() - 1, event.getY() * sy));
        // The radius is in bitmap pixels: at least half a block, or 16dp scaled by sx. With
        // density 2 and sx 1.5 that is 48.
        float r = Math.max(mSize / 2f, 16 * getResources().getDisplayMetrics().density * sx);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mStrokes.add(new ArrayList<float[]>());
            mLastX = x;
            mLastY = y;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Steps of the brush radius so fast moves leave no gaps.
            int n = (int) (Math.hypot(x - mLastX, y - mLastY) / r) + 1;
            for (int i = 1; i <= n; i++) {
                // A 100-pixel move with r 48 gives n 3, with points at one, two and three thirds
                // of the way. At touch down the distance is 0, so n is 1 and the single point is
                // the touch itself.
                float[] p = {mLastX + (x - mLastX) * i / n, mLastY + (y - mLastY) * i / n, mSize, r};
                mStrokes.get(mStrokes.size() - 1).add(p);
                pixelate(p);
            }
            mLastX = x;
            mLastY = y;
            invalidate();
        }
        return true;
    }
}
