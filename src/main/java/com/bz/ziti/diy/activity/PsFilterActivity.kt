/*
 * Lets the user pick a filter for a bitmap, compare it with the unfiltered image and confirm it,
 * in one of two modes chosen by the "Picture" extra. With a non-empty extra, Glide loads the image
 * into ActionState.sourceBitmap and mRecordBitmap keeps an edit history. Confirming then stores
 * the chosen entry in ActionState.resultBitmap and opens PsSaveActivity, and this screen closes
 * when that returns RESULT_OK. Without the extra, the existing ActionState.sourceBitmap is
 * filtered in place and RESULT_OK is returned. Filter positions from 3 on are applied only after
 * an ad closes, through pendingFilterPosition.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.FilterAdapter
import com.bz.ziti.diy.util.ActionState
import com.ggnin.iiijj.xya.R
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_ps_filter.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsFilterActivity : AdActivity() {

    companion object {
        /**
         * Any picture string is passed on as the "Picture" extra; an empty one makes the screen
         * fall back to the bitmap already held in ActionState.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<PsFilterActivity>("Picture" to picture)
        }
    }

    private lateinit var mFilterAdapter: FilterAdapter
    /**
     * True only when the "Picture" extra is non-empty; it selects the load path in init and the
     * confirm path in confirmFilter.
     */
    private var hasPicture = false
    /**
     * Edit history whose entry 0 is the loaded bitmap; it is filled only in picture mode.
     */
    private val mRecordBitmap = arrayListOf<Bitmap>()
    /**
     * Index of the history entry on screen; the two history buttons' enable states keep it between
     * 0 and mRecordBitmap.size - 1.
     */
    private var historyIndex = 0
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Filter position waiting for an ad to close, or -1 when none is waiting.
     */
    private var pendingFilterPosition: Int = -1

    private fun setupImageView() {
        magic_image.setZOrderOnTop(false)
        // Posted so fl_picture has been measured before its size is read; the image is then fitted
        // inside it keeping the bitmap's aspect ratio. Example: a 2000x1000 bitmap (ratio 2.0) in
        // a 1080x1440 frame (ratio 0.75) takes the first branch and becomes 1080x540.
        fl_picture.post {
            magic_image.layoutParams = magic_image.layoutParams.apply {
                val intrinsicRatio: Float = ActionState.sourceBitmap!!.width
                    .toFloat() / ActionState.sourceBitmap!!.height
                val containerRatio: Float = fl_picture.width
                    .toFloat() / fl_picture.height
                if (intrinsicRatio > containerRatio) {
                    width = fl_picture.width
                    height = (fl_picture.width / intrinsicRatio).toInt()
                } else {
                    width = (fl_picture.height * intrinsicRatio).toInt()
                    height = fl_picture.height
                }
            }
            magic_image.setImageBitmap(ActionState.sourceBitmap)
            // image_original gets the same size and bitmap so it lines up with the filtered view
            // when shown for comparison.
            image_original.layoutParams = image_original.layoutParams.apply {
                width = magic_image.layoutParams.width
                height = magic_image.layoutParams.height
            }
            image_original.setImageBitmap(ActionState.sourceBitmap)
        }
    }

    private fun addRecord(bitmap: Bitmap) {
        // Entries after historyIndex are dropped before appending, so adding after stepping back
        // discards the later ones; e.g. size 4 at index 1 keeps entries 0 and 1, and the new
        // bitmap becomes index 2.
        if (historyIndex < mRecordBitmap.size - 1) {
            mRecordBitmap.removeAll(mRecordBitmap.subList(historyIndex + 1, mRecordBitmap.size))
        }
        mRecordBitmap.add(bitmap)
        historyIndex = mRecordBitmap.size - 1
        // qib_redo steps back through the history and qib_undo steps forward, so right after
        // adding only stepping back is possible.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false
    }

    private fun loadPicture() {
        val picture = intent.getStringExtra("Picture")
        hasPicture = !picture.isNullOrEmpty()
        if (hasPicture) {
            // Registered while init runs, before confirmFilter can launch it.
            resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    //上一个页面返回成功 则关闭当前页面
                    finish()
                }
            }
            showLoading("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ActionState.sourceBitmap = resource
                    // The loaded bitmap becomes history entry 0; controls and sizing run only once
                    // it exists.
                    mRecordBitmap.add(resource)
                    setupControls()
                    setupImageView()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showErrorTip(topBar, "图片错误")
                    finish()
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        }
    }

    private fun confirmFilter() {
        if (hasPicture) {
            // With no filter selected, the current history entry is passed on unchanged.
            if (magic_image.filterType == MagicFilterType.NONE) {
                ActionState.resultBitmap = mRecordBitmap[historyIndex]
                resultLauncher?.launch(Intent(this@PsFilterActivity, PsSaveActivity::class.java))
            } else {
                showLoading("")
                // commit runs off the UI thread behind a loading dialog; magic_image.bitmap is
                // read only after it and a fixed one-second pause, then recorded as a new history
                // entry.
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    runOnUiThread {
                        hideLoading()
                        addRecord(magic_image.bitmap)
                        ActionState.resultBitmap = mRecordBitmap[historyIndex]
                        resultLauncher?.launch(Intent(this@PsFilterActivity, PsSaveActivity::class.java))
                    }
                }
            }
        } else {
            if (magic_image.filterType == MagicFilterType.NONE) {
                finish()
            } else {
                showLoading("")
                thread {
                    magic_image.commit()
                    Thread.sleep(1000)
                    // Without a picture, the filtered bitmap replaces ActionState.sourceBitmap for
                    // the caller, set on the worker thread before the UI callback.
                    ActionState.sourceBitmap = magic_image.bitmap
                    runOnUiThread {
                        hideLoading()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupControls() {
        // Reached only from the Glide success path, so these buttons are made visible only in
        // picture mode; the frame is then laid out above qib_contrast.
        qib_contrast.visibility = View.VISIBLE
        qib_redo.visibility = View.VISIBLE
        qib_undo.visibility = View.VISIBLE
        val params = fl_picture.layoutParams as ConstraintLayout.LayoutParams
        params.bottomToTop = R.id.qib_contrast
        fl_picture.layoutParams = params
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        qib_redo.setOnClickListener {
            // Steps back; reaching entry 0 disables further back steps, and restore follows each
            // bitmap swap.
            historyIndex--
            if (historyIndex == 0) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            magic_image.setImageBitmap(mRecordBitmap[historyIndex])
            magic_image.restore()
        }
        qib_undo.setOnClickListener {
            // Steps forward; reaching the last entry disables further forward steps.
            historyIndex++
            if (historyIndex == mRecordBitmap.size - 1) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true
            magic_image.setImageBitmap(mRecordBitmap[historyIndex])
            magic_image.restore()
        }
        // The unfiltered image shows while the finger is down and hides on release; returning
        // false leaves the event to the button's own handling.
        qib_contrast.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    image_original.visibility = View.VISIBLE
                }
                MotionEvent.ACTION_UP -> {
                    image_original.visibility = View.GONE
                }
            }
            return@setOnTouchListener false
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Ad closes with no filter waiting are ignored.
        if (pendingFilterPosition == -1) return
        // Applied in a posted message; clearing the position afterwards stops a later ad close
        // from applying it again.
        topBar.post {
            mFilterAdapter.setCheckPosition(pendingFilterPosition)
            magic_image.setFilter(mFilterAdapter.getItem(pendingFilterPosition))
            pendingFilterPosition = -1
        }
    }

    override fun init() {
        topBar.setTitle("滤镜")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            confirmFilter()
        }
        loadPicture()
        // Without a picture, a missing ActionState.sourceBitmap closes the screen and returns
        // before the adapter is set up; in picture mode, sizing waits for the Glide callback.
        if (!hasPicture) {
            if (ActionState.sourceBitmap == null) {
                finish();return
            } else setupImageView()
        }
        mFilterAdapter = FilterAdapter()
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.getCheckPosition() == position) return@setOnItemClickListener
            // Re-tapping the checked filter does nothing; positions 0 to 2 apply at once, and
            // later ones are held until onAdClosed.
            if (position < 3) {
                mFilterAdapter.setCheckPosition(position)
                magic_image.setFilter(mFilterAdapter.getItem(position))
            } else {
                // the remaining filters are applied in onAdClosed
                pendingFilterPosition = position
                showAd()
            }
        }
        // A horizontal list; change animations are switched off on the next line so updating the
        // checked item redraws rows without the default cross-fade.
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_filter.adapter = mFilterAdapter
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_ps_filter
    }
}
