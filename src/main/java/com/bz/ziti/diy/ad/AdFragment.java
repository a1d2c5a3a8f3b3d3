package com.bz.ziti.diy.ad;

import android.view.ViewGroup;

import com.bz.ziti.diy.base.BaseFragment;
import com.bz.ziti.diy.manager.AdManager;

/**
 * A tab whose actions are recorded first and carried out by runPendingAction, either after an
 * interstitial ad (performActionWithAd) or at once (performAction).
 */
public abstract class AdFragment extends BaseFragment {

    protected void performActionWithAd(String type) {
        AdManager.getInstance().showInterstitial(mActivity, type, this::runPendingAction);
    }

    protected void performAction() {
        runPendingAction();
    }

    protected void runPendingAction() {
    }

    protected void showBannerAd(ViewGroup container) {
        AdManager.getInstance().showBanner(container);
    }
}
