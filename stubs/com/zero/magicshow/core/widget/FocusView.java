// Stand-in written for this app for the camera focus ring of the unserved com.zero.magicshow library.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring at the touched point: white while focusing, green when done, then hidden.
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float cx, cy;
    private boolean shown, done;
    private final Runnable hide = () -> {
        shown = false;
        invalidate();
    };

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 36 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
    }

    /** Shows the ring centred at x, y. */
    public void startFocus(float x, float y) {
        cx = x;
        cy = y;
        shown = true;
        done = false;
        removeCallbacks(hide);
        invalidate();
    }

    /** Marks focus done and hides the ring shortly after. */
    public void focusSuccess() {
        done = true;
        invalidate();
        postDelayed(hide, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown) return;
        paint.setColor(done ? 0xFF4CAF50 : 0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
