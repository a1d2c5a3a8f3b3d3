/*
 * Collects finger strokes on a transparent bitmap the size of the view. The bitmap is created
 * again on each size change, so a resize starts from an empty layer. A pen stroke shows as a live
 * path over the bitmap and is written into it when the finger lifts. An eraser stroke is instead
 * written into the bitmap with a clearing mode on every move. Colour and width are read at touch
 * down, so any change applies from the next stroke.
 */
package com.bz.ziti.diy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer that keeps finger strokes in a bitmap of the view size.
 */
public class GraffitiView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int mColor = Color.RED;
    /**
     * mHasGraffiti turns true after the first pen stroke and only clear resets it; erasing never
     * sets it back to false.
     */
    private boolean mEraser, mHasGraffiti;
    private float mGraffitiWidth = 10f, mEraserWidth = 20f, mLastX, mLastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isEraser() {
        return mEraser;
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
    }

    public float getGraffitiWidth() {
        return mGraffitiWidth;
    }

    public void setGraffitiWidth(float width) {
        mGraffitiWidth = width;
    }

    public float getEraserWidth() {
        return mEraserWidth;
    }

    public void setEraserWidth(float width) {
        mEraserWidth = width;
    }

    public void clear() {
        if (mBitmap == null) {
            return; // not sized: the picture failed to load
        }
        mBitmap.eraseColor(Color.TRANSPARENT);
        mHasGraffiti = false;
        invalidate();
    }

    public boolean hasGraffiti() {
        return mHasGraffiti;
    }

    /** The stroke layer. */
    public Bitmap getPaintBit() {
        return mBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The eraser path is left out here because it has already been applied to the bitmap
        // during the move.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        if (!mEraser) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPaint.setColor(mColor);
                mPaint.setStrokeWidth(mEraser ? mEraserWidth : mGraffitiWidth);
                mPaint.setXfermode(mEraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the previous point as the control point and the midpoint to the new point
                // as the end, which smooths the line between touch samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                if (mEraser) {
                    // The whole path so far is cleared again on each move. Clearing the same
                    // pixels twice gives the same result, and this lets the erasure show while the
                    // finger drags.
                    mCanvas.drawPath(mPath, mPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mCanvas.drawPath(mPath, mPaint);
                mPath.reset();
                mHasGraffiti |= !mEraser;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}
