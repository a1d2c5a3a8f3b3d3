/*
 * Lets the user place stickers over a picture and merge them into it. The picture comes either
 * from a path passed through start, loaded with Glide into ActionState.sourceBitmap, or from a
 * bitmap already in ActionState.sourceBitmap. A category list swaps the contents of the sticker
 * grid. Most stickers go through an ad first, and the chosen index is kept in selectedIndex until
 * onAdClosed adds the sticker. Confirming merges the sticker layer onto the source: with a passed
 * path the result goes to PsSaveActivity, otherwise it replaces sourceBitmap and the screen
 * returns RESULT_OK.
 */
package com.bz.ziti.diy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.StickerAdapter
import com.bz.ziti.diy.adapter.StickerTypeAdapter
import com.bz.ziti.diy.entity.StickerModel
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.BitmapUtils
import com.ggnin.iiijj.xya.R
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerUtils
import kotlinx.android.synthetic.main.activity_ps_sticker.*
import org.jetbrains.anko.startActivity

/**
 * 贴纸
 */
class PsStickerActivity : AdActivity() {

    /**
     * True when a picture path arrived in the intent. It decides both where the picture is loaded
     * from and what saveAndReturn does with the merged bitmap.
     */
    private var hasPicture = false

    /**
     * 等待添加的贴纸位置
     */
    private var selectedIndex = -1

    private lateinit var mStickerTypeAdapter: StickerTypeAdapter

    private lateinit var mStickerAdapter: StickerAdapter

    /**
     * Registered only when a picture path is passed. It opens PsSaveActivity and closes this
     * screen when that screen returns RESULT_OK.
     */
    private var pictureLauncher: ActivityResultLauncher<Intent>? = null

    companion object {

        private const val EXTRA_PICTURE = "Picture"

        fun start(context: Context?, picture: String) {
            context?.startActivity<PsStickerActivity>(EXTRA_PICTURE to picture)
        }

    }

    override fun getLayoutId() = R.layout.activity_ps_sticker

    override fun onAdClosed() {
        super.onAdClosed()
        // -1 means no sticker is waiting, so an ad closed in any other case adds nothing.
        if (selectedIndex == -1) {
            return
        }
        topBar.post {
            // Posted to the UI queue. The index is reset after use so the same sticker is not
            // added again on a later ad close.
            StickerUtils.addSticker(sticker, mStickerAdapter.getItem(selectedIndex).checkIcon)
            selectedIndex = -1
            hideStickerPanel()
        }
    }

    override fun init() {
        topBar.setTitle("贴纸")
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener {
            saveAndReturn()
        }
        loadPictureFromIntent()
        // With no path, the screen relies on a bitmap already in ActionState and closes when there
        // is none. With a path, layout waits for the Glide load instead.
        if (!hasPicture) {
            if (ActionState.sourceBitmap == null) {
                finish()
                return
            }
            layoutImageLater()
        }
        setupRecyclers()
    }

    private fun setupRecyclers() {
        mStickerTypeAdapter = StickerTypeAdapter()
        mStickerTypeAdapter.setOnItemClickListener { _, _, position ->
            if (mStickerTypeAdapter.getCheckPosition() == position) {
                hideStickerPanel()
            } else {
                mStickerTypeAdapter.updateCheckPosition(position)
                // Positions 0 to 3 map to stickerModel1 to stickerModel4; any other position
                // leaves the grid's list unchanged.
                when (position) {
                    3 -> {
                        mStickerAdapter.setList(StickerModel.stickerModel4)
                    }
                    2 -> {
                        mStickerAdapter.setList(StickerModel.stickerModel3)
                    }
                    1 -> {
                        mStickerAdapter.setList(StickerModel.stickerModel2)
                    }
                    0 -> {
                        mStickerAdapter.setList(StickerModel.stickerModel1)
                    }
                }
                if (fl_sticker.visibility != View.VISIBLE) {
                    QMUIViewHelper.slideIn(fl_sticker, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                }
            }
        }
        recycler_sticker_type.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_sticker_type.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_sticker_type.adapter = mStickerTypeAdapter

        mStickerAdapter = StickerAdapter()
        mStickerAdapter.setOnItemClickListener { _, _, position ->
            if (mStickerTypeAdapter.getCheckPosition() == 0 && position < 3) {
                StickerUtils.addSticker(sticker, mStickerAdapter.getItem(position).checkIcon)
                hideStickerPanel()
            } else {
                selectedIndex = position
                showAd()
            }
        }
        recycler_sticker.layoutManager = GridLayoutManager(this, 3)
        recycler_sticker.adapter = mStickerAdapter

        qib_fold.setOnClickListener {
            hideStickerPanel()
        }
    }

    private fun layoutImageLater() {
        // Posted so that the width and height of fl_picture are read after layout rather than
        // during init.
        fl_picture.post {
            val lp = image.layoutParams
            val widthHeightRatio = ActionState.sourceBitmap.width.toFloat() / ActionState.sourceBitmap.height
            // Fits the bitmap inside fl_picture and keeps its aspect ratio. A 2000x1000 bitmap
            // (ratio 2.0) in a 1000x1500 frame (0.67) is relatively wider, so it gets 1000x500. A
            // 1000x2000 bitmap (0.5) in the same frame gets 750x1500.
            if (widthHeightRatio > fl_picture.width.toFloat() / fl_picture.height) {
                lp.width = fl_picture.width
                lp.height = (fl_picture.width / widthHeightRatio).toInt()
            } else {
                lp.width = (fl_picture.height * widthHeightRatio).toInt()
                lp.height = fl_picture.height
            }
            image.layoutParams = lp
            image.setImageBitmap(ActionState.sourceBitmap)

            // The sticker layer is sized to match the displayed image, so stickers placed on it
            // line up with the picture.
            val lp1 = sticker.layoutParams
            lp1.width = lp.width
            lp1.height = lp.height
            sticker.layoutParams = lp1

        }
    }

    override fun doOnBackPressed() {
        // Back first folds an open sticker panel. Only when no panel is open does it go on to the
        // default back handling.
        if (hideStickerPanel()) {
            super.doOnBackPressed()
        }
    }

    /**
     * 隐藏底栏
     */
    private fun hideStickerPanel(): Boolean {
        if (fl_sticker.visibility == View.VISIBLE) {
            // Setting the check to -1, which matches no tab position, makes the next tap on any
            // tab reload the grid and slide the panel in again.
            mStickerTypeAdapter.updateCheckPosition(-1)
            QMUIViewHelper.slideOut(fl_sticker, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            // Returns false when it folded the panel, meaning the caller's action was used up.
            // Returns true when the panel was already hidden.
            return false
        }
        return true
    }

    private fun loadPictureFromIntent() {
        val picture = intent.getStringExtra(EXTRA_PICTURE)
        hasPicture = !picture.isNullOrEmpty()
        if (hasPicture) {
            pictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            showLoading("")
            Glide.with(this).asBitmap().load(picture).into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ActionState.sourceBitmap = resource
                    layoutImageLater()
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // A failed load shows an error and closes the screen, since there is nothing to
                // edit.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    showErrorTip(topBar, "图片错误")
                    finish()
                }

            })
        }
    }

    private fun saveAndReturn() {
        if (hasPicture) {
            if (sticker.isNoneSticker()) {
                // With no stickers placed, the source is passed on unchanged instead of being
                // merged.
                ActionState.resultBitmap = ActionState.sourceBitmap
                pictureLauncher?.launch(Intent(this, PsSaveActivity::class.java))
            } else {
                sticker.setLocked(true)
                ActionState.resultBitmap = BitmapUtils.mergeBitmap(ActionState.sourceBitmap, sticker.createBitmap())
                sticker.setLocked(false)
                pictureLauncher?.launch(Intent(this, PsSaveActivity::class.java))
            }
        } else {
            if (sticker.isNoneSticker()) {
                finish()
            } else {
                sticker.setLocked(true)
                // Without a passed path, the merged picture replaces the shared source before
                // RESULT_OK is returned.
                ActionState.sourceBitmap = BitmapUtils.mergeBitmap(ActionState.sourceBitmap, sticker.createBitmap())
                sticker.setLocked(false)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
