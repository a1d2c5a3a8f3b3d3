/*
 * Keeps the splash screen up until a background coroutine clears keepSplashVisible, then runs the
 * privacy check once the activity is both ready and resumed. isReady records that the coroutine
 * finished, so whichever comes last, the coroutine or onResume, calls checkPrivacy. checkPrivacy
 * either leaves the flow to PrivacyDialog with a PrivacyCallback or goes straight to openMain,
 * which reports policy consent and replaces this screen with MainActivity.
 */
package com.bz.ziti.diy.activity

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.Lifecycle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.bz.ziti.diy.App
import com.bz.ziti.diy.R
import com.bz.ziti.diy.base.BaseActivity
import com.bz.ziti.diy.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity

class StartActivity: BaseActivity() {

    /**
     * Read by the keep-on-screen condition; the splash stays while it is true.
     */
    private val keepSplashVisible=AtomicBoolean(true)
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    private var isReady=false

    private fun checkPrivacy(provider: SplashScreenViewProvider?) {
        // If showPrivacy returns true the dialog and callback take over; otherwise the splash
        // provider, if any, is removed and main opens at once.
        if(PrivacyDialog.showPrivacy(this,PrivacyCallback(provider,this))){
            return
        }
        provider?.remove()
        openMain()
    }

    private fun isKeepVisible(): Boolean = keepSplashVisible.get()

    fun openMain() {
        UMConfigure.submitPolicyGrantResult(App.getContext(), true)
        startActivity<MainActivity>()
        finish()
        // Zero animations after finish make the switch to the main screen instant.
        overridePendingTransition(0, 0)
    }

    override fun installSplashScreen(){
        super.installSplashScreen()
        // mSplashScreen is set here, and init needs it already set or the lateinit access throws.
        mSplashScreen= (this as Activity).installSplashScreen()
    }

    override fun init() {
        mSplashScreen.setKeepOnScreenCondition { isKeepVisible() }
        // SupervisorJob keeps a failed child from cancelling the whole scope, and Main is the
        // default dispatcher for its coroutines.
        mCoroutineScope=CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mCoroutineScope.launch(Dispatchers.Default) {
            keepSplashVisible.compareAndSet(true,false)
            withContext(Dispatchers.Main) {
                isReady=true
                // The first onResume has usually run by now, so the check starts here.
                if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacy(null)
            }
        }
    }

    override fun getLayoutId()= R.layout.activity_start

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending coroutine from calling checkPrivacy after the
        // activity is destroyed.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Before isReady is set, the background coroutine runs checkPrivacy once it is done.
        if(isReady){
            checkPrivacy(null)
        }
    }
}
