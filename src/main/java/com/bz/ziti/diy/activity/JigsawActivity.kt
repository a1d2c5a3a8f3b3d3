/*
 * Builds a square photo collage from images passed in through intent extras, lets the user edit
 * single pieces, change line width, corner radius and background color, then saves the result.
 * start() packs the extras, and init() checks them, builds the puzzle layout, and queues the
 * loading of every image; PieceImageTarget collects the decoded bitmaps and gives them to the view
 * once there is one per layout area. Saving is a chain: the storage permission is granted, an ad
 * is shown, onAdClosed runs, and captureAndSave renders the view and opens PsSaveActivity. All
 * view access goes through findViewByIdCached.
 */
package com.bz.ziti.diy.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.R
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.view.ColorPickerView
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.permission.PermissionUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.SquarePuzzleView
import org.jetbrains.anko.startActivity

/**
 * Implements View.OnClickListener so a single onClick dispatches all seven toolbar buttons
 * registered in setupListeners.
 */
class JigsawActivity : AdActivity(), View.OnClickListener {

  /**
   * Assigned in init before image loading is posted; PieceImageTarget reads its areaCount to know
   * when every piece has arrived.
   */
  private lateinit var mPuzzleLayout: PuzzleLayout
  private lateinit var mPickerPicture: ActivityResultLauncher<MediaPickerParameter>
  /**
   * Registered in setupListeners; a RESULT_OK from the save screen closes this activity.
   */
  private lateinit var mSaveLauncher: ActivityResultLauncher<Intent>
  /**
   * Cyan; used as the starting background and as the middle stop of the color_list gradient.
   */
  private val defaultColor = Color.rgb(0, 255, 255)

  override fun onAdClosed() {
    super.onAdClosed()
    // Posting queues the capture on the main thread to run after the ad-closed callback has
    // returned, instead of rendering inside it.
    findViewByIdCached(R.id.topBar)!!.post {
    captureAndSave()
    }
  }

  override fun init() {
    (findViewByIdCached(R.id.topBar) as QMUITopBarLayout?)!!.setTitle("快速拼图")
    (findViewByIdCached(R.id.topBar) as QMUITopBarLayout?)!!
        .addLeftBackImageButton()
        .setOnClickListener {
          finish()
        }
    (findViewByIdCached(R.id.topBar) as QMUITopBarLayout?)!!.addRightImageButton(R.mipmap.ic_ps_save,
        R.id.top_bar_right_image).setOnClickListener {
      // If permission is denied nothing happens, so no ad is shown and nothing is saved.
      PermissionUtils.requestPermissions(mActivity, "需要存储权限，用于保存拼图", object : PermissionUtils.PermissionListener {
        override fun onGranted() {
          // The save continues in onAdClosed, not here.
          showAd("Puzzle")
        }

        override fun onDenied() {
        }
      }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // -1 marks a missing extra; the keys match the ones written by start().
    val themeId = intent.getIntExtra("ThemeId", -1)
    val pieceSize = intent.getIntExtra("PieceSize", -1)
    val lineType = intent.getIntExtra("Type", -1)
    val itemModel = intent.getParcelableArrayListExtra<MediaModel>("MediaModel")

    // Any missing extra or an empty image list ends the activity before launchers, layout or
    // listeners are set up.
    if (itemModel == null || itemModel.isEmpty() || lineType == -1 || pieceSize == -1 || themeId == -1) {
      finish()
      return
    }

    // Registered before the activity starts, as the Activity Result API requires; a picked image
    // replaces the piece currently being handled, using only the first result.
    mPickerPicture = registerForActivityResult(MediaPickerContract()) { result ->
      if (result.isPicker) {
        Glide.with(this)
            .asBitmap()
            .load(result.data[0].path)
            .into(object : CustomTarget<Bitmap>() {
              override fun onLoadCleared(placeholder: Drawable?) {

              }

              override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
              ) {
                (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.replace(resource, "")
              }
            })
      }
    }

    // The layout decides areaCount, which is how many bitmaps must load before the pieces are
    // shown.
    mPuzzleLayout = PuzzleUtils.getPuzzleLayout(lineType, pieceSize, themeId)
    (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.setPuzzleLayout(mPuzzleLayout)
    // Deferred with post so the view is attached and laid out before the pieces are added.
    findViewByIdCached(R.id.puzzle_view)!!.post {
      loadPieceImages(itemModel)
    }

    (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setCurrentDegrees(
        (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.lineSize)
    (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setDegreeRange(0, 30)
    (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setScrollingListener(object :
        DegreeSeekBar.ScrollingListener {
      override fun onScrollStart() {

      }

      override fun onScrollEnd() {

      }

      // One seek bar serves two modes, chosen by which of qtv_puzzle5 or qtv_puzzle6 is selected.
      // Negative values are clamped, so -5 becomes 0.
      override fun onScroll(degrees: Int) {
        val degreesTemp = if (degrees < 0) 0 else degrees
        if (findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected) {
          // A line width of 0 turns off both inner and outer lines; any value from 1 to 30 turns
          // them on at that size.
          val needDraw = degreesTemp > 0
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.setNeedDrawLine(needDraw)
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.setNeedDrawOuterLine(
              needDraw)
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.lineSize = degreesTemp
        }
        // In radius mode the clamped value, from 0 to 100, becomes the piece corner radius.
        if (findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected) {
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.pieceRadian = degreesTemp.toFloat()
        }
      }
    })

    setupListeners()
  }

  override fun onClick(v: View?) {
    // Each branch compares the clicked view with the cached instance for that id.
    when (v) {
      // The piece buttons (replace, rotate 90°, mirror, flip) need a selected piece; with none
      // selected they show a tip on the top bar.
      findViewByIdCached(R.id.qtv_puzzle1) -> {
        if ((findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.handlingPiece == null) {
          showTip(findViewByIdCached(R.id.topBar),
              "请先选中要替换的图片")
        } else {
          mPickerPicture.launch(MediaPickerParameter().image())
        }
      }
      findViewByIdCached(R.id.qtv_puzzle2) -> {
        if ((findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.handlingPiece == null) {
          showTip(findViewByIdCached(R.id.topBar),
              "请先选中要旋转的图片")
        } else {
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.rotate(90f)
        }
      }
      findViewByIdCached(R.id.qtv_puzzle3) -> {
        if ((findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.handlingPiece == null) {
          showTip(findViewByIdCached(R.id.topBar),
              "请先选中要镜像的图片")
        } else {
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.flipHorizontally()
        }
      }
      findViewByIdCached(R.id.qtv_puzzle4) -> {
        if ((findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.handlingPiece == null) {
          showTip(findViewByIdCached(R.id.topBar),
              "请先选中要翻转的图片")
        } else {
          (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.flipVertically()
        }
      }
      // Line-width mode clears radius mode and closes the color panel. A second tap while the bar
      // is visible hides it with INVISIBLE, which keeps its layout space. Otherwise the bar is
      // shown, synced to the current lineSize, with a range of 0 to 30.
      findViewByIdCached(R.id.qtv_puzzle5) -> {
        findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected = false
        if (findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected) {
          findViewByIdCached(R.id.cl_jigsaw)!!.visibility = View.GONE
          findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected = false
        }
        if (findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected
            && findViewByIdCached(R.id.degree_seek_bar)!!.visibility == View.VISIBLE) {
          findViewByIdCached(R.id.degree_seek_bar)!!.visibility = View.INVISIBLE
          findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected = false
        } else {
          findViewByIdCached(R.id.degree_seek_bar)!!.visibility = View.VISIBLE
          (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setCurrentDegrees(
              (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.lineSize)
          (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setDegreeRange(0, 30)
          findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected = true
        }
      }
      // Radius mode mirrors line-width mode, but syncs the bar to pieceRadian and widens the range
      // to 0 to 100.
      findViewByIdCached(R.id.qtv_puzzle6) -> {
        findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected = false
        if (findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected) {
          findViewByIdCached(R.id.cl_jigsaw)!!.visibility = View.GONE
          findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected = false
        }
        if (findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected
            && findViewByIdCached(R.id.degree_seek_bar)!!.visibility == View.VISIBLE) {
          findViewByIdCached(R.id.degree_seek_bar)!!.visibility = View.INVISIBLE
          findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected = false
        } else {
          (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setCurrentDegrees(
              (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.pieceRadian.toInt())
          findViewByIdCached(R.id.degree_seek_bar)!!.visibility = View.VISIBLE
          (findViewByIdCached(R.id.degree_seek_bar) as DegreeSeekBar?)!!.setDegreeRange(0, 100)
          findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected = true
        }
      }
      // Toggles the color panel cl_jigsaw. A visible seek bar is hidden with GONE, and both seek
      // modes are cleared first, so the panel and the bar are never shown together.
      findViewByIdCached(R.id.qtv_puzzle7) -> {
        if (findViewByIdCached(R.id.degree_seek_bar)!!.visibility == View.VISIBLE) {
          findViewByIdCached(R.id.degree_seek_bar)!!.visibility = View.GONE
          findViewByIdCached(R.id.qtv_puzzle5)!!.isSelected = false
          findViewByIdCached(R.id.qtv_puzzle6)!!.isSelected = false
        }
        findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected = !findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected
        findViewByIdCached(R.id.cl_jigsaw)!!.visibility =
          if (findViewByIdCached(R.id.qtv_puzzle7)!!.isSelected) View.VISIBLE else View.GONE
      }
      else -> {
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_jigsaw
  }

  /**
   * Called at the end of init, so it only runs after the extras have passed validation.
   */
  private fun setupListeners() {
    mSaveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
    if (activityResult.resultCode == Activity.RESULT_OK) {
      finish()
    }
    }
    findViewByIdCached(R.id.qtv_puzzle1)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle2)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle3)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle4)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle5)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle6)!!.setOnClickListener(this)
    findViewByIdCached(R.id.qtv_puzzle7)!!.setOnClickListener(this)

    (findViewByIdCached(R.id.color_picker) as ColorPickerView?)!!.setOnColorPickerChangeListener(
        object : ColorPickerView.OnColorPickerChangeListener {
          // A pick on the main picker rebuilds color_list as a black, picked color, white gradient
          // and sets the background from color_list's current color rather than from the raw pick.
          override fun onColorChanged(
            picker: ColorPickerView?,
            color: Int
          ) {
            (findViewByIdCached(R.id.color_list) as ColorPickerView?)!!.setColors(Color.BLACK,
                color, Color.WHITE)
            findViewByIdCached(R.id.puzzle_view)!!.setBackgroundColor(
                (findViewByIdCached(R.id.color_list) as ColorPickerView?)!!.color)
          }

          override fun onStartTrackingTouch(picker: ColorPickerView?) {

          }

          override fun onStopTrackingTouch(picker: ColorPickerView?) {

          }
        })
    // Sets the initial background so that it matches the middle stop of color_list before the user
    // picks anything.
    findViewByIdCached(R.id.puzzle_view)!!.setBackgroundColor(defaultColor)
    (findViewByIdCached(R.id.color_list) as ColorPickerView?)!!.setColors(Color.BLACK, defaultColor,
        Color.WHITE)
    (findViewByIdCached(R.id.color_list) as ColorPickerView?)!!.setOnColorPickerChangeListener(
        object : ColorPickerView.OnColorPickerChangeListener {
          override fun onColorChanged(
            picker: ColorPickerView?,
            color: Int
          ) {
            findViewByIdCached(R.id.puzzle_view)!!.setBackgroundColor(color)
          }

          override fun onStartTrackingTouch(picker: ColorPickerView?) {

          }

          override fun onStopTrackingTouch(picker: ColorPickerView?) {

          }
        })
  }

  /**
   * Each path is loaded asynchronously into one shared list, and bitmaps are appended in the order
   * their loads finish. The pieces reach the view only when the list size equals areaCount
   * exactly.
   */
  private fun loadPieceImages(itemModel: List<MediaModel>) {
    showLoading("正在加载图片...")
    val bitmaps = arrayListOf<Bitmap>()
    itemModel.forEach { item ->
      Glide.with(this)
          .asBitmap()
          .load(item.path)
          .into(PieceImageTarget(bitmaps, this))
    }
  }

  /**
   * 生成拼图位图，跳转到保存界面
   */
  private fun captureAndSave() {
    (findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.clearHandling()
    // clearHandling deselects the current piece so its selection state is not drawn into the
    // captured bitmap.
    findViewByIdCached(R.id.puzzle_view)!!.invalidate()

    // The bitmap has the view's current size at 4 bytes per pixel, so a 1080×1080 view takes
    // 4,665,600 bytes.
    val bitmap = Bitmap.createBitmap(findViewByIdCached(R.id.puzzle_view)!!.width, findViewByIdCached(R.id.puzzle_view)!!.height, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    findViewByIdCached(R.id.puzzle_view)!!.draw(canvas)

    // The bitmap goes to the save screen through ActionState rather than as an intent extra.
    ActionState.resultBitmap = bitmap
    mSaveLauncher.launch(
        Intent(this, PsSaveActivity::class.java))
  }

  /**
   * Shared by every load started in loadPieceImages; all instances append to the same list, and
   * the load that fills it triggers addPieces.
   */
  private class PieceImageTarget(
        private val pieces: ArrayList<Bitmap>,
        private val activity:JigsawActivity
      ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(
          resource: Bitmap,
          transition: Transition<in Bitmap>?
        ) {
          pieces.add(resource)

          // With areaCount 4, the fourth completed load, whether it succeeded or failed, hides the
          // loading indicator and adds all four pieces.
          if (pieces.size == activity.mPuzzleLayout.areaCount) {
            activity.hideLoading()
            (activity.findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.addPieces(pieces)
          }
        }

        /**
         * A failed load adds a placeholder error image so the count can still reach areaCount.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
          super.onLoadFailed(errorDrawable)
          pieces.add(BitmapFactory.decodeResource(
              activity.resources,
              R.mipmap.ic_picture_error))
          if (pieces.size == activity.mPuzzleLayout.areaCount) {
            activity.hideLoading()
            (activity.findViewByIdCached(R.id.puzzle_view) as SquarePuzzleView?)!!.addPieces(pieces)
          }
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
      }

  // 缓存已查找过的视图
  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  /**
   * Returns the cached view when one exists; a null lookup is not stored, so a missing id is
   * looked up again on every call.
   */
  fun findViewByIdCached(id:Int):View? {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view
  }

  companion object {

    /**
     * The extra keys must match the ones read in init; a null context starts nothing.
     */
    fun start(
      context: Context?,
      lineType: Int, pieceSize: Int, themeId: Int,
      model: ArrayList<MediaModel>
    ) {
      context?.startActivity<JigsawActivity>(
          "Type" to lineType,
          "PieceSize" to pieceSize,
          "ThemeId" to themeId,
          "MediaModel" to model
      )
    }

  }

}
