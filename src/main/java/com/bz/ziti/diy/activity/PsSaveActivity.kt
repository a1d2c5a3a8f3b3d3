/*
 * Displays the edited bitmap held in ActionState.resultBitmap and lets the user save it to the
 * gallery or share it. Both buttons first request storage permission, record which button was
 * pressed in savedView, and show an ad. The write starts only from onAdClosed, which runs
 * saveOrShare on a worker thread and then finishes or shares on the UI thread. Once a save has
 * produced currentPath, later taps skip the permission, ad and write steps.
 */
package com.bz.ziti.diy.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Toast
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.BitmapUtils
import com.bz.ziti.diy.util.EventTracker
import com.bz.ziti.diy.util.ShareHelper
import com.doris.media.picker.utils.permission.PermissionUtils
import com.ggnin.iiijj.xya.R
import kotlinx.android.synthetic.main.activity_ps_save.*
import kotlin.concurrent.thread

class PsSaveActivity : AdActivity() {

    /**
     * Holds the button that started the pending ad-then-save flow, either qtv_save or qtv_share.
     * saveOrShare reads it to choose between saving and sharing, then resets it to null.
     */
    private var savedView: View? = null

    /**
     * Gallery path from the last successful write, null until then. Once it is set, both buttons
     * act at once instead of saving again.
     */
    private var currentPath: String? = null

    override fun getLayoutId() = R.layout.activity_ps_save

    override fun onAdClosed() {
        super.onAdClosed()
        topBar.post {
            val currentFunc = ActionState.currentAction
            // The recorded action is reported once and then cleared, so a later ad close does not
            // report it again.
            if (!currentFunc.isNullOrEmpty()) {
                EventTracker.trackFunction(currentFunc)
                ActionState.currentAction = ""
            }
            saveOrShare()
        }
    }

    override fun init() {
        topBar.setTitle("保存")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_save_home, R.id.top_bar_right_image)
            .setOnClickListener {
                // The home button finishes with RESULT_OK, the same result a successful save
                // returns.
                setResult(Activity.RESULT_OK)
                finish()
            }
        // Without a result bitmap there is nothing to show or save, so the screen closes at once.
        if (ActionState.resultBitmap == null) {
            finish()
            return
        }
        image.setImageBitmap(ActionState.resultBitmap)
        qtv_save.setOnClickListener {
            if (currentPath.isNullOrEmpty()) {
                PermissionUtils.requestPermissions(
                    this, "需要存储权限， 用于保存图片", object : PermissionUtils.PermissionListener {
                        override fun onGranted() {
                            savedView = qtv_save
                            // A non-empty action name is passed on to showAd; an empty or null one
                            // uses the no-argument form.
                            if (ActionState.currentAction.isNullOrEmpty()) {
                                showAd()
                            } else {
                                showAd(ActionState.currentAction)
                            }
                        }

                        override fun onDenied() {

                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        qtv_share.setOnClickListener {
            if (currentPath.isNullOrEmpty()) {
                PermissionUtils.requestPermissions(
                    this, "需要存储权限， 用于保存图片并分享", object : PermissionUtils.PermissionListener {
                        override fun onGranted() {
                            savedView = qtv_share
                            if (ActionState.currentAction.isNullOrEmpty()) {
                                showAd()
                            } else {
                                showAd(ActionState.currentAction)
                            }
                        }

                        override fun onDenied() {
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                // The picture is already saved, so the existing file is shared without writing a
                // new copy.
                ShareHelper.sharePicture(this, currentPath)
            }
        }
    }

    /**
     * 存储或分享
     */
    private fun saveOrShare() {
        showLoading("")
        thread {
            // The gallery write runs off the UI thread. Its result, null on failure, is stored
            // before the UI-thread branch reads it.
            currentPath = BitmapUtils.saveToGallery(this, ActionState.resultBitmap)
            runOnUiThread {
                hideLoading()
                // A failed gallery write is neither reported as saved nor shared. Otherwise any
                // value other than qtv_save, null included, takes the share branch.
                if (currentPath == null) {
                    showErrorTip(topBar, "保存失败")
                } else if (savedView == qtv_save) {
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ShareHelper.sharePicture(this, currentPath)
                }
                savedView = null
            }
        }
    }
}
