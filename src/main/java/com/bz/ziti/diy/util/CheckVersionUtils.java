package com.bz.ziti.diy.util;

import android.util.Log;

/**
 * Stand-in for the update service's version check: there is no server, so it reports that this
 * version is current.
 */
public class CheckVersionUtils {

    public static void check() {
        Log.i("CheckVersionUtils", "version is current");
    }
}
