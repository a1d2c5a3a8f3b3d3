package com.bz.ziti.diy.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad service: an interstitial "closes" at once and the gated action runs on the
 * next main-loop turn; a banner is a plain labelled strip. Ad-free is false (unpaid) unless a
 * test sets it.
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();
    private boolean adFree;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        Log.i(TAG, "load");
    }

    public boolean isAdFree() {
        return adFree;
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }

    public void showInterstitial(Activity activity, String type, Runnable onClosed) {
        if (!adFree) {
            Log.i(TAG, "interstitial " + type);
        }
        activity.getWindow().getDecorView().post(onClosed);
    }

    public void showBanner(ViewGroup container) {
        container.removeAllViews();
        if (adFree) {
            return;
        }
        TextView banner = new TextView(container.getContext());
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.GRAY);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, 120);
    }
}
