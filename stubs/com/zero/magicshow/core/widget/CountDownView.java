// Stand-in written for this app for the shutter countdown view of the unserved
// com.zero.magicshow library.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the configured seconds; start() counts down once a second and calls the listener at 0.
 */
public class CountDownView extends TextView {

    public interface Listener {
        void onFinish();
    }

    private String second = "";
    private Listener listener;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--left > 0) {
                setText(String.valueOf(left));
                postDelayed(this, 1000);
            } else {
                setText(second);
                listener.onFinish();
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSecond() {
        return second;
    }

    /** The configured seconds shown while idle; empty shows nothing. */
    public void setSecond(String second) {
        this.second = second;
        setText(second);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts counting down from seconds. */
    public void start(int seconds) {
        left = seconds;
        setText(String.valueOf(left));
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
