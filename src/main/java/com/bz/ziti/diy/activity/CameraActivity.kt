/*
 * Runs a camera screen: a live filtered preview inside fl_camera, a shutter with an optional
 * countdown, flash, camera switching and an album picker. Both a captured photo and a picked image
 * go to PsFilterActivity as a path, and the activity then finishes. init reads an optional
 * filterType extra, loads saved settings, builds the filter list and binds clicks, and only then
 * starts the camera, once camera permission is granted. Camera facing, filter index and countdown
 * are saved through SpUtils and restored on the next launch. Most actions close the filter panel,
 * and back closes it before leaving.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bz.ziti.diy.R
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.CameraFilterAdapter
import com.bz.ziti.diy.entity.RefreshWorkEvent
import com.bz.ziti.diy.util.BitmapUtils
import com.bz.ziti.diy.util.SpUtils
import com.bz.ziti.diy.util.ext.lastClickTime
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.permission.PermissionUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView2
import kotlinx.android.synthetic.main.activity_camera.*
import org.greenrobot.eventbus.EventBus

@SuppressLint("CheckResult")
class CameraActivity : AdActivity() {

    /**
     * Preference file and keys. The filter is stored as an adapter position, with -1 for the
     * original look, and the countdown in seconds, either 0 or 3.
     */
    private val spFileName = "sp_camear"
    private val sizeKey = "camera_size"
    private val isBackKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countDownKey = "camera_count_down"
    private lateinit var filterAdapter: CameraFilterAdapter
    private var filterType: MagicFilterType = MagicFilterType.NONE
    private lateinit var spUtils: SpUtils
    private var cameraSize = 0

    //0:不开启倒计时
    private var countDown = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * Stays null until initCamera runs, so every call made through it with ?. does nothing before
     * camera permission is granted.
     */
    private var cameraView: MagicCameraView2? = null

    private fun initCamera() {

        // Clears any earlier preview, so calling initCamera again does not stack a second camera
        // view.
        fl_camera.removeAllViews()

        cameraView = MagicCameraView2(this)
        cameraView?.setZOrderOnTop(false)

        // Ratio is height over width of the frame. A 1080 by 1920 frame gives 1920 / 1080 ≈ 1.78.
        // This is why startCamera posts this call until after layout, when the frame has its real
        // size.
        cameraView?.setRatio(fl_camera.height.toFloat() / fl_camera.width)
        cameraView?.setIsBackCamera(spUtils.getBoolean(isBackKey, true))

        cameraView?.setInitFilterListener {

            // -1 means the original, unfiltered look, the same value the "original" button stores.
            // A filter already checked (passed in the intent) wins over the remembered one.
            val filter = if (filterAdapter.checkPosition != -1) filterAdapter.checkPosition else spUtils.getInt(filterKey, -1)
            if (filter != -1) {
                cameraView?.setFilter(filterAdapter.getItem(filter))
                filterAdapter.updateCheckPosition(filter)
                qiv2_filter_original_check.visibility = View.GONE
            }
        }

        // View changes are wrapped in runOnUiThread. Between the two blocks, saveBitmap runs on
        // the callback's own thread.
        cameraView?.setTakePhotoListener { bmData ->
            runOnUiThread {
                qib_flash.isSelected = false
            }
            //保存图片
            val photoForSave = BitmapUtils.saveBitmap(this@CameraActivity, bmData)
            runOnUiThread {
                qib_take_photo.isClickable = true
                // Puts the configured seconds back on the countdown label.
                if (countDown > 0) {
                    count_down.second = countDown.toString()
                }
                PsFilterActivity.start(this@CameraActivity, photoForSave)
                EventBus.getDefault().post(RefreshWorkEvent())
                finish()
            }
        }
        fl_camera.addView(cameraView)
    }

    private fun setFilterPanelVisible(visible: Boolean) {
        if (visible) {
            cl_filter.visibility = View.VISIBLE
        } else {
            cl_filter.visibility = View.GONE
        }
    }

    private fun toggleFlash() {
        setFilterPanelVisible(false)
        // The flash state comes from setFlash's result. With "== true", a missing engine or a
        // false result both leave the button unselected.
        qib_flash.isSelected = cameraView?.cameraEngine2?.setFlash(!qib_flash.isSelected) == true
        if (qib_flash.isSelected) {
            qib_flash.setImageResource(R.mipmap.flash_f)
        } else {
            qib_flash.setImageResource(R.mipmap.flah_t)
        }
    }

    /**
     * Disables the shutter until the photo listener enables it again. With a countdown, the
     * countdown's listener triggers the capture instead.
     */
    private fun takePhoto() {
        setFilterPanelVisible(false)
        qib_take_photo.isClickable = false
        if (countDown > 0) {
            count_down.start(countDown)
        } else {
            cameraView?.cameraEngine2?.takePhoto()
        }
    }

    /**
     * Switches between off (0, empty label) and 3 seconds, and saves the new value each time.
     */
    private fun toggleCountDown() {
        setFilterPanelVisible(false)
        if (countDown == 0) {
            countDown = 3
            count_down.second = countDown.toString()
            spUtils.putInt(countDownKey, countDown)
        } else {
            countDown = 0
            count_down.second = ""
            spUtils.putInt(countDownKey, countDown)
        }
    }

    private fun initSettings() {
        spUtils = SpUtils(this, spFileName)
        cameraSize = spUtils.getInt(sizeKey, cameraSize)
        countDown = spUtils.getInt(countDownKey, countDown)
        if (countDown > 0) count_down.second = countDown.toString()
        // Focus runs only on ACTION_DOWN and only once a camera view exists. Returning false
        // leaves the touch unconsumed.
        fl_camera.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setFilterPanelVisible(false)
                if (cameraView != null) {
                    camera_focus_view.startFocus(event.x, event.y)
                    cameraView?.cameraEngine2?.focusOnTouch(event.x, event.y) {
                        camera_focus_view.focusSuccess()
                    }
                }
            }
            false
        }
    }

    private fun bindClickListeners() {
        qib_count_down.setOnClickListener { toggleCountDown() }

        //当倒数结束回调
        count_down.setListener {
            cameraView?.cameraEngine2?.takePhoto()
        }

        qib_flash.setOnClickListener { toggleFlash() }
        qib_switch.setOnClickListener { switchCamera() }

        // 200ms 内的重复点击不处理
        qib_back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Besides the 200 ms gap, a Checkable view is always let through.
            if (currentTimeMillis - qib_back.lastClickTime > 200L || qib_back is Checkable) {
                qib_back.lastClickTime = currentTimeMillis
                doOnBackPressed()
            }
        }

        // 注册回调
        val launcher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // Only the first picked item's path is used.
                PsFilterActivity.start(this, result.data[0].path)
                finish()
            }
        }

        qib_album.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - qib_album.lastClickTime > 200L || qib_album is Checkable) {
                qib_album.lastClickTime = currentTimeMillis
                setFilterPanelVisible(false)
                // 启动相册
                launcher.launch(MediaPickerParameter().image())
            }
        }

        qib_take_photo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - qib_take_photo.lastClickTime > 200L || qib_take_photo is Checkable) {
                qib_take_photo.lastClickTime = currentTimeMillis
                // Storage permission is requested before each capture. On denial, takePhoto is not
                // called, so the shutter stays clickable.
                PermissionUtils.requestPermissions(mActivity, "需要存储权限，用于保存拍摄的照片", object : PermissionUtils.PermissionListener {
                    override fun onGranted() {
                        takePhoto()
                    }

                    override fun onDenied() {

                    }
                }, Permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        qib_filter.setOnClickListener {
            setFilterPanelVisible(cl_filter.visibility != View.VISIBLE)
        }
    }

    /**
     * If flash is on, performClick runs toggleFlash, which turns it off and also closes the panel.
     * Otherwise the panel is closed directly.
     */
    private fun switchCamera() {
        if (qib_flash.isSelected) {
            qib_flash.performClick()
        } else {
            setFilterPanelVisible(false)
        }
        val isBackCamera = cameraView?.switchCamera() ?: false
        // Stores the negated result of switchCamera as the back-camera flag. With no view, the
        // result falls back to false, so true is stored.
        spUtils.putBoolean(isBackKey, !isBackCamera)
    }

    private fun initFilterList() {
        filterAdapter = CameraFilterAdapter()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                qiv2_filter_original_check.visibility = View.GONE
                spUtils.putInt(filterKey, position)
            }
        }
        recycler_camera_filter.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        (recycler_camera_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_camera_filter.adapter = filterAdapter

        // The original button stores -1, which initCamera's filter listener reads as "no filter".
        qiv2_filter_original.setOnClickListener {
            qiv2_filter_original_check.visibility = View.VISIBLE
            filterAdapter.updateCheckPosition(-1)
            cameraView?.setFilter(MagicFilterType.NONE)
            spUtils.putInt(filterKey, -1)
        }
        //延迟后选中传入的滤镜
        qib_filter.postDelayed({
            // A filter passed in the intent becomes the adapter's check position. If the camera
            // initialises after this, its filter listener picks that position over the saved one.
            if (filterType != MagicFilterType.NONE) {
                val filterIndex = filterAdapter.getItemPosition(filterType)
                if (filterAdapter.updateCheckPosition(filterIndex)) {
                    cameraView?.setFilter(filterType)
                    qiv2_filter_original_check.visibility = View.GONE
                    recycler_camera_filter.scrollToPosition(filterIndex)
                }
            }
        }, 300)
    }

    /**
     * Shows the cover and hides the permission prompt. Camera creation is posted to the container
     * so it runs after layout.
     */
    fun startCamera() {
        view_cover.visibility = View.VISIBLE
        empty_view.hide()
        fl_camera_container.post {
            initCamera()
        }
    }

    override fun init() {

        // The extra is cast directly, so a value of another type throws a ClassCastException.
        if (intent.hasExtra("filterType")) {
            filterType = intent.getSerializableExtra("filterType") as MagicFilterType
        }
        // spUtils and filterAdapter are lateinit. They must be set here before any click or camera
        // callback reads them.
        initSettings()
        initFilterList()
        bindClickListeners()

        // 检查是否有权限
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            startCamera()
        } else {
            // Without permission the cover is hidden, and the empty view's button requests the
            // camera permission. Granting starts the camera; denial does nothing.
            view_cover.visibility = View.INVISIBLE
            empty_view.show(false, "", "未授予相机权限，无法使用。用于拍照功能。", "去授权") {

                PermissionUtils.requestPermissions(mActivity, "需要相机，用于拍照", object : PermissionUtils.PermissionListener {
                    override fun onGranted() {
                        startCamera()
                    }

                    override fun onDenied() {

                    }
                }, Permission.CAMERA)
            }
        }
    }

    /**
     * An open filter panel absorbs the first back press; only the next one leaves the screen.
     */
    override fun doOnBackPressed() {
        if (cl_filter.visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
        } else {
            super.doOnBackPressed()
        }
    }
}
