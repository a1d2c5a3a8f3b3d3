/*
 * Lets the user draw over a picture. It loads the path from the "Picture" extra through Glide into
 * ActionState.sourceBitmap, then sizes the image view and the graffiti overlay to the same
 * aspect-fit box once the frame is laid out. setupControls wires the colour pickers, the seek bar
 * and the pen/eraser radio group to the overlay. Confirming with drawing present shows an ad.
 * onAdClosed then merges picture and overlay into ActionState.resultBitmap and opens
 * PsSaveActivity. A RESULT_OK from that screen finishes this one too.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.BitmapUtils
import com.bz.ziti.diy.view.ColorPickerView
import com.ggnin.iiijj.xya.R

import kotlinx.android.synthetic.main.activity_ps_graffiti.*

import org.jetbrains.anko.startActivity

class PsGraffitiActivity : AdActivity() {

    /**
     * Initial pen colour; it is also the middle swatch of color_list until the large picker is
     * touched, and reaches the overlay only when fitPictureLayout runs.
     */
    private val defaultPenColor = Color.rgb(0, 255, 255)
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_graffiti
    }

    private fun setupControls() {
        color_picker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onStartTrackingTouch(picker: ColorPickerView?) {}

            // Each colour from the large picker replaces the middle swatch of color_list, between
            // black and white, and the overlay then takes whatever swatch color_list reports as
            // selected.
            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                color_list.setColors(Color.BLACK, color, Color.WHITE)
                graffiti.setColor(color_list.color)
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {}
        })
        color_list.setColors(Color.BLACK, defaultPenColor, Color.WHITE)
        color_list.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onStartTrackingTouch(picker: ColorPickerView?) {}

            override fun onColorChanged(picker: ColorPickerView?, color: Int) {
                graffiti.setColor(color)
            }

            override fun onStopTrackingTouch(picker: ColorPickerView?) {}
        })
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shown with an offset of 5 so the smallest size is 5, e.g. progress 7 shows 12;
                // the width itself is applied only on release.
                tv_size.text = (progress + 5).toString() + ""
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The released value goes to the eraser or the pen depending on the current mode,
                // so each keeps its own width.
                if (graffiti.isEraser()) {
                    graffiti.eraserWidth = sb_size.progress + 5f
                } else {
                    graffiti.graffitiWidth = sb_size.progress + 5f
                }
            }
        })

        qib_clear.setOnClickListener { graffiti.clear() }
        rg_graffiti.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_graffiti1 -> {             //画笔
                    color_picker.visibility = View.VISIBLE
                    color_list.visibility = View.VISIBLE
                    graffiti.setEraser(false)
                    // Restores the stored pen width, e.g. width 12 gives progress 7; this
                    // refreshes tv_size but does not reapply the width, which happens only in
                    // onStopTrackingTouch.
                    sb_size.progress = graffiti.graffitiWidth.toInt() - 5
                }
                R.id.rb_graffiti2 -> {
                    color_picker.visibility = View.INVISIBLE
                    color_list.visibility = View.INVISIBLE
                    graffiti.setEraser(true)
                    sb_size.progress = graffiti.eraserWidth.toInt() - 5
                }
            }
        }
    }

    private fun fitPictureLayout() {
        // Posting defers sizing until fl_picture has been laid out, so its width and height are
        // not zero.
        fl_picture.post {
            val layoutParams = image.layoutParams
            val bitmapWHRatio = ActionState.sourceBitmap.width * 1.0f / ActionState.sourceBitmap.height
            val viewWHRatio = fl_picture.width * 1.0f / fl_picture.height
            // Aspect fit: a relatively wider picture fills the width, otherwise the height; e.g.
            // 2000x1000 (ratio 2.0) in a 1080x1500 frame (ratio 0.72) becomes 1080x540.
            if (bitmapWHRatio > viewWHRatio) {
                layoutParams.width = fl_picture.width
                layoutParams.height = (fl_picture.width / bitmapWHRatio).toInt()
            } else {
                layoutParams.width = (bitmapWHRatio * fl_picture.height).toInt()
                layoutParams.height = fl_picture.height
            }
            image.layoutParams = layoutParams
            image.setImageBitmap(ActionState.sourceBitmap)

            // The overlay gets exactly the image's size so strokes line up with the shown picture
            // when merged in onSaveClick.
            val layoutParams2 = graffiti.layoutParams
            layoutParams2.width = layoutParams.width
            layoutParams2.height = layoutParams.height
            graffiti.layoutParams = layoutParams2
            graffiti.visibility = View.VISIBLE
            graffiti.setColor(defaultPenColor)
        }
    }

    private fun loadPicture() {
        // A RESULT_OK from PsSaveActivity closes this editor as well; other results leave it open.
        // registerForActivityResult must be called before the activity is started, so it is not
        // done in onSaveClick.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
        val picPath = intent.getStringExtra("Picture")
        showLoading("")
        Glide.with(this)
                .asBitmap()
                .load(picPath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoading()
                        // The activity stays open, but the overlay is never sized or shown.
                        showTip(topBar, "图片错误")
                    }

                    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                        hideLoading()
                        ActionState.sourceBitmap = resource
                        fitPictureLayout()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // onSaveClick is deferred to the main queue instead of running inside onAdClosed.
        topBar.post { onSaveClick() }
    }

    override fun init() {
        topBar.setTitle("涂鸦")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            // With nothing drawn the screen just closes; otherwise saving waits for the ad to
            // close, via onAdClosed.
            if (graffiti.hasGraffiti()) {
                showAd("Tuya")
            } else {
                finish()
            }
        }
        loadPicture()
        setupControls()
    }

    private fun onSaveClick() {
        // Merges the source picture with the overlay bitmap into the shared result before the save
        // screen opens.
        ActionState.resultBitmap = BitmapUtils.mergeBitmap(ActionState.sourceBitmap, graffiti.paintBit)
        resultLauncher?.launch(Intent(this, PsSaveActivity::class.java))
    }

    companion object {
        fun start(context: Context?, picture: String) {
            // A null context is ignored; the path travels as the "Picture" extra read by
            // loadPicture.
            if (context != null) {
                context.startActivity<PsGraffitiActivity>("Picture" to picture)
            }
        }
    }
}
