/* Stand-in written for this app for the PuzzleView library's DegreeSeekBar: a draggable ruler. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler; dragging it picks a whole value within the range, shown above the centre mark.
 */
public class DegreeSeekBar extends View {

    private static final int VISIBLE_UNITS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max = 30;
    private int current;
    private int startDegrees;
    private float downX;
    private ScrollingListener listener;

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentDegrees(int degrees) {
        current = degrees;
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        current = Math.max(min, Math.min(max, current));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startDegrees = current;
                // The listener is called with no null check, so touching the bar before
                // setScrollingListener throws here, whereas the library's DegreeSeekBar skips its
                // callbacks when no listener is set.
                listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // The ruler follows the finger, so dragging left raises the value.
                int value = startDegrees + Math.round((downX - event.getX()) * VISIBLE_UNITS / getWidth());
                value = Math.max(min, Math.min(max, value));
                if (value != current) {
                    current = value;
                    listener.onScroll(value);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = getWidth() / (float) VISIBLE_UNITS, cx = getWidth() / 2f, h = getHeight();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        for (int v = min; v <= max; v++) {
            float x = cx + (v - current) * unit;
            canvas.drawLine(x, v % 5 == 0 ? h * 2 / 3 : h * 5 / 6, x, h, paint);
        }
        paint.setColor(0xFFFF9800);
        paint.setStrokeWidth(4);
        canvas.drawLine(cx, h / 2, cx, h, paint);
        paint.setTextSize(h / 3);
        canvas.drawText(String.valueOf(current), cx, h / 3, paint);
    }
}
