package com.bz.ziti.diy.activity

import androidx.core.splashscreen.SplashScreenViewProvider
import com.bz.ziti.diy.view.PrivacyDialog

/** The start screen's answer to the privacy agreement: agree opens the main screen, refuse leaves. */
class PrivacyCallback(
    private val provider: SplashScreenViewProvider?, private val activity: StartActivity
) : PrivacyDialog.Callback {

    override fun onAgree() {
        provider?.remove()
        activity.openMain()
    }

    override fun onRefuse() {
        activity.finish()
    }
}
