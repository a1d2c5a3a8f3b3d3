/*
 * Applies mosaic to a picture in one of two modes. With a non-empty "Picture" extra it loads that
 * path through Glide into ActionState.sourceBitmap, and on confirm it stores the result in
 * ActionState.resultBitmap and opens PsSaveActivity. Without one it edits the existing
 * ActionState.sourceBitmap, and on confirm it writes the mosaic result back there and returns
 * RESULT_OK. In both modes the confirm button shows an ad first, and the save runs from
 * onAdClosed.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.util.ActionState
import com.ggnin.iiijj.xya.R

import kotlinx.android.synthetic.main.activity_ps_mosaic.*

import org.jetbrains.anko.startActivity

/**
 * 马赛克
 */
class PsMosaicActivity : AdActivity() {

    /**
     * True only for a non-null, non-empty path; it picks between the load-and-save mode and the
     * edit-in-place mode in init and onSaveClick.
     */
    private var hasPicture: Boolean = false
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_mosaic
    }

    private fun loadPicture() {
        val picPath = intent.getStringExtra("Picture")
        hasPicture = picPath != null && picPath.isNotEmpty()
        if (hasPicture) {
            // Registered only in load mode; in edit-in-place mode it stays null and onSaveClick
            // never uses it.
            resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            showLoading("")
            Glide.with(this)
                    .asBitmap()
                    .load(picPath)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            hideLoading()
                            showTip(topBar, "图片错误")
                            // Unlike in the graffiti screen, a failed load closes this screen.
                            finish()
                        }

                        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                            hideLoading()
                            ActionState.sourceBitmap = resource
                            fitPictureLayout()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        }
    }

    private fun fitPictureLayout() {
        // Same post-layout aspect fit, e.g. a 1000x2000 bitmap (ratio 0.5) in a 1080x1500 frame
        // fills the height and becomes 750x1500; the mosaic view both shows and edits the bitmap.
        fl_picture.post {
            val layoutParams = mosaic.layoutParams
            val bitmapWHRatio = ActionState.sourceBitmap.width * 1.0f / ActionState.sourceBitmap.height
            val viewWHRatio = fl_picture.width * 1.0f / fl_picture.height
            if (bitmapWHRatio > viewWHRatio) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / bitmapWHRatio).toInt()
            } else {
                layoutParams.width = (bitmapWHRatio * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }

            mosaic.layoutParams = layoutParams
            mosaic.setImageBitmap(ActionState.sourceBitmap)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        topBar.post { onSaveClick() }
    }

    override fun init() {
        topBar.setTitle("马赛克")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // The ad is shown even when no mosaic has been applied.
            showAd("Masaike")
        }
        loadPicture()
        if (!hasPicture) {
            // Edit-in-place mode has nothing to load, so a missing shared bitmap closes the screen
            // before any listeners are set.
            if (ActionState.sourceBitmap == null) {
                finish()
                return
            }
            fitPictureLayout()
        }
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shown with an offset of 10, e.g. progress 0 shows 10; the size reaches the view
                // only on release.
                tv_size.text = (progress + 10).toString() + ""
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mosaic.setMosaicSize(sb_size.progress + 10f)
            }
        })
        qib_undo.setOnClickListener { mosaic.undo() }
        qib_clear.setOnClickListener { mosaic.clear() }
    }

    private fun onSaveClick() {
        if (hasPicture) {
            // With no mosaic applied, the unchanged source is passed on.
            ActionState.resultBitmap = if (mosaic.hasMosaic()) {
                mosaic.getImageBitmap()
            } else {
                ActionState.sourceBitmap
            }
            resultLauncher?.launch(Intent(this, PsSaveActivity::class.java))
        } else {
            // The shared source is overwritten and the caller gets RESULT_OK; with no mosaic the
            // screen closes without setting a result here.
            if (mosaic.hasMosaic()) {
                ActionState.sourceBitmap = mosaic.getImageBitmap()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                finish()
            }
        }
    }

    companion object {
        fun start(context: Context?, picture: String) {
            if (context != null) {
                context.startActivity<PsMosaicActivity>("Picture" to picture)
            }
        }
    }
}
