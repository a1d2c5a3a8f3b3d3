package com.bz.ziti.diy.util;

import android.util.Log;

/**
 * Stand-in for the analytics service: events are written to the log.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void track(String event) {
        Log.i(TAG, "track " + event);
    }

    public static void trackFunction(String function) {
        Log.i(TAG, "function " + function);
    }
}
