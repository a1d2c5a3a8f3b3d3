package com.bz.ziti.diy.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bz.ziti.diy.App;

/**
 * Remembers whether ads may be personalized. On until the user turns it off.
 */
public class AdPrefs {
    private static final String KEY = "personalized";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalized() {
        return prefs().getBoolean(KEY, true);
    }

    public static void setPersonalized(boolean on) {
        prefs().edit().putBoolean(KEY, on).apply();
    }
}
