package com.bz.ziti.diy.util.click;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The time of each view's last accepted click, used to drop repeated taps.
 */
public class ClickUtils {

    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static long getLastClickTime(View view) {
        Long time = LAST_CLICK.get(view);
        return time == null ? 0 : time;
    }

    public static void setLastClickTime(View view, long time) {
        LAST_CLICK.put(view, time);
    }
}
