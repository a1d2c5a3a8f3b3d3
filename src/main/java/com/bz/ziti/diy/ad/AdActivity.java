package com.bz.ziti.diy.ad;

import com.bz.ziti.diy.base.BaseActivity;
import com.bz.ziti.diy.manager.AdManager;

/**
 * A screen whose gated actions run after an interstitial ad: showAd shows it, and onAdClosed
 * runs once it has closed.
 */
public abstract class AdActivity extends BaseActivity {

    public void showAd() {
        showAd("");
    }

    public void showAd(String type) {
        AdManager.getInstance().showInterstitial(this, type, this::onAdClosed);
    }

    /** Runs after the ad that showAd started has closed. */
    protected void onAdClosed() {
    }
}
