/*
 * Draws a horizontal gradient bar through a list of colours with a round indicator on it. One
 * position from 0 to 1 sets both where the indicator is drawn and which blended colour getColor
 * returns. Touches move that position and report to the listener, so a listener must be set before
 * the view takes touches.
 */
package com.bz.ziti.diy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour bar with a draggable indicator.
 */
public class ColorPickerView extends View {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /** Indicator position along the bar, 0..1. */
    private float mPos = 0.5f;
    private OnColorPickerChangeListener mListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4);
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    /** The colour under the indicator. */
    public int getColor() {
        // With the seven default colours and mPos 0.5, f is 3.0 and i is 3, which gives exactly
        // CYAN. i is capped at length - 2, so mPos 1 gives i 5 and a fraction of 1, which is the
        // last colour; this needs at least two colours.
        float f = mPos * (mColors.length - 1);
        int i = Math.min((int) f, mColors.length - 2);
        int a = mColors[i], b = mColors[i + 1], c = 0;
        // Blends each 8-bit channel (blue, green, red, then alpha) by the fraction f - i, and
        // rounds by adding 0.5 before truncating.
        for (int s = 0; s < 32; s += 8) {
            int x = a >> s & 0xff;
            c |= (int) (x + ((b >> s & 0xff) - x) * (f - i) + 0.5f) << s;
        }
        return c;
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is inset by the radius r at both ends so the indicator circle stays inside the
        // view; x maps mPos onto that inset span.
        float r = getHeight() / 2f, w = getWidth(), x = r + mPos * (w - 2 * r);
        mBarPaint.setShader(new LinearGradient(r, 0, w - r, 0, mColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(r, r / 2, w - r, r * 1.5f, r / 2, r / 2, mBarPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getColor());
        canvas.drawCircle(x, r, r - 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, r, r - 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break here, so a press also moves the indicator to the finger.
                mListener.onStartTrackingTouch(this);
            case MotionEvent.ACTION_MOVE:
                float r = getHeight() / 2f;
                // Inverts the mapping used in onDraw and clamps it, so dragging past either end
                // pins the position at 0 or 1.
                mPos = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
                mListener.onColorChanged(this, getColor());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onStopTrackingTouch(this);
        }
        return true;
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
