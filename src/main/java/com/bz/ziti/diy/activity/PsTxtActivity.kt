/*
 * Lets the user place text stickers over a picture and hands a merged bitmap on to PsSaveActivity.
 * init sets up the top bar, starts loading the picture passed as the "Picture" extra through Glide
 * into ActionState.sourceBitmap, wires the typeface list, color pickers and alpha seek bar, and
 * registers the result launcher. Each control edits the selected TextSticker in place and redraws
 * the StickerView; textColor, the checked typeface and the seek bar value also apply to new
 * stickers. Confirming with stickers present goes through showAd, onAdClosed merges the stickers
 * into ActionState.resultBitmap and opens the save screen, and a RESULT_OK from it closes this
 * one.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bz.ziti.diy.R
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.TypefaceAdapter
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.BitmapUtils
import com.bz.ziti.diy.view.ColorPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.TextInputDialog
import com.zero.magicshow.stickers.TextSticker
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class PsTxtActivity:AdActivity() {

    companion object {
        /**
         * Starts this activity with the picture string under the "Picture" extra that loadPicture
         * reads; a null context starts nothing.
         */
        fun start(aty: Context?, picture: String) {
            aty?.startActivity<PsTxtActivity>(
                "Picture" to picture
            )
        }
    }

    /**
     * Set in init; saveSticker uses it to open PsSaveActivity, and the result is routed to
     * onSaveResult.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Created in setupControls; it must exist before typefaces arrive or a sticker is checked,
     * since both paths use it without a check.
     */
    private lateinit var mTypefaceAdapter: TypefaceAdapter
    /**
     * Color for new text stickers and for recoloring the selected one; it starts as cyan and seeds
     * the middle entry of color_list.
     */
    private var textColor = Color.rgb(0,255,255)

    private fun loadPicture() {
        val picture=intent.getStringExtra("Picture")
        Glide.with(this)
            .asBitmap()
            .load(picture)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The decoded bitmap is kept in the shared ActionState so layoutPicture and
                    // saveSticker read the same source.
                    ActionState.sourceBitmap = resource
                    scheduleLayout()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure an error tip is shown and the screen closes, since nothing can be
                    // edited without a source bitmap.
                    showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar),"图片错误")
                    finish()
                }
            })
    }

    private fun loadTypefaces() {
        showLoading("")
        // Typeface files are read on a worker thread and the list is handed back through
        // runOnUiThread, because the adapter and loading indicator must be changed on the main
        // thread.
        thread {
            val result=ArrayList<Typeface>()
            // Typeface.DEFAULT is always at position 0, followed by each file under
            // assets/typeface in the order assets.list returns; if the folder lists nothing or
            // null, only the default is offered.
            result.add(Typeface.DEFAULT)
            val assets=assets.list("typeface")
            assets?.forEach {
                result.add(Typeface.createFromAsset(this@PsTxtActivity.assets,"typeface/$it"))
            }
            runOnUiThread {
                notifyTypefacesLoaded(result)
            }
        }
    }

    private fun notifyTypefacesLoaded(result: ArrayList<Typeface>) {
        hideLoading()
        mTypefaceAdapter.setList(result)
    }

    private fun showTextInputDialog() {
        val dialog=TextInputDialog(this)
        dialog.setOnConfirmListener(object : TextInputDialog.OnConfirmListener {
            override fun onConfirm(dialog: TextInputDialog) {
                val text=dialog.text
                // Empty or null text only shows a toast and leaves the dialog open for another
                // try.
                if (text.isNullOrEmpty()) {
                    Toast.makeText(this@PsTxtActivity,"请输入文字！", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    val sticker=findViewById<StickerView>(R.id.sticker)
                    // New stickers take the current textColor, the checked typeface and an alpha
                    // of progress*2+55, so progress 0 gives 55 and progress 100 gives 255, the
                    // same mapping the seek bar listener uses.
                    StickerUtils.addTextSticker(
                        sticker,
                        text,
                        textColor,
                        mTypefaceAdapter.getCheckedItem(),
                        findViewById<SeekBar>(R.id.sb_alpha).progress*2+55
                    )
                }
            }
        })
        dialog.show()
    }

    private fun saveSticker() {
        val sticker=findViewById<StickerView>(R.id.sticker)
        // Locks the sticker view while rendering it for the merge.
        sticker.setLocked(true)
        // createBitmap renders the sticker layer and mergeBitmap combines it with the source; the
        // result is stored in ActionState.resultBitmap before the save screen opens.
        ActionState.resultBitmap=BitmapUtils.mergeBitmap(ActionState.sourceBitmap,sticker.createBitmap())
        sticker.setLocked(false)
        resultLauncher?.launch(Intent(this,PsSaveActivity::class.java))
    }

    private fun onCancel(v:View) {
        finish()
    }

    private fun onConfirm(v:View) {
        val sticker=findViewById<StickerView>(R.id.sticker)
        // With no sticker placed there is nothing to save, so the screen closes without going
        // through showAd.
        if(sticker.isNoneSticker()){
            finish()
        }else{
            showAd("Wenzi")
        }
    }

    private fun onSaveResult(result: ActivityResult) {
        // Only RESULT_OK closes this screen; any other result leaves the user editing.
        if (result.resultCode== RESULT_OK) {
            finish()
        }
    }

    private fun scheduleLayout() {
        // Posting defers layoutPicture to a later main-loop turn so fl_picture's width and height
        // are read after it has been laid out.
        findViewById<FrameLayout>(R.id.fl_picture).post {
            layoutPicture()
        }
    }

    private fun layoutPicture() {
        val image=findViewById<ImageView>(R.id.image)
        val ivParams=image.layoutParams
        // The image is fitted inside the frame while keeping the bitmap's aspect ratio.
        val bitmapRatio=ActionState.sourceBitmap.width.toFloat()/ActionState.sourceBitmap.height
        val flPicture=findViewById<FrameLayout>(R.id.fl_picture)
        val flRatio=flPicture.width.toFloat()/flPicture.height
        // Example: a 1000x500 bitmap (ratio 2.0) in an 800x1000 frame (0.8) takes the width branch
        // and gets 800x400; a 500x1000 bitmap (0.5) in an 800x800 frame (1.0) gets 400x800.
        if (bitmapRatio>flRatio) {
            //使用最大宽度
            ivParams.width=flPicture.width
            ivParams.height= (flPicture.width/bitmapRatio).toInt()
        } else {
            //使用最大高度
            ivParams.width= (bitmapRatio*flPicture.height).toInt()
            ivParams.height=flPicture.height
        }
        image.layoutParams=ivParams
        image.setImageBitmap(ActionState.sourceBitmap)

        val sticker=findViewById<StickerView>(R.id.sticker)
        val stickerParams=sticker.layoutParams
        // The sticker view gets exactly the image's size so sticker positions line up with the
        // picture they are merged onto.
        stickerParams.width=ivParams.width
        stickerParams.height=ivParams.height
        sticker.layoutParams=stickerParams
    }

    private fun setupControls() {
        //修改文字
        mTypefaceAdapter= TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { adapter, view, position ->
            onTypefaceSelected(adapter, view, position)
        }
        // A horizontal list; disabling change animations stops item change notifications from
        // crossfading rows when the checked typeface moves.
        findViewById<RecyclerView>(R.id.recycler_typeface).layoutManager=
            LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        (findViewById<RecyclerView>(R.id.recycler_typeface).itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false
        findViewById<RecyclerView>(R.id.recycler_typeface).adapter=mTypefaceAdapter
        //设置文字颜色
        findViewById<ColorPickerView>(R.id.color_picker).setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            // The picked color becomes the middle entry of color_list, and textColor is then read
            // back from color_list rather than taken from color directly.
            override fun onColorChanged (picker: ColorPickerView?, color :Int) {
                //更新color_list的中间颜色
                findViewById<ColorPickerView>(R.id.color_list).setColors(Color.BLACK, color, Color.WHITE)
                textColor=findViewById<ColorPickerView>(R.id.color_list).color
                val sticker=findViewById<StickerView>(R.id.sticker)
                val currentSticker=sticker.currentSticker
                if(currentSticker is TextSticker){
                    currentSticker.setTextColor(textColor)
                    sticker.invalidate()
                }
            }
            override fun onStartTrackingTouch (picker :ColorPickerView?) {
            }
            override fun onStopTrackingTouch (picker :ColorPickerView?) {
            }
        })
        findViewById<ColorPickerView>(R.id.color_list).setColors(Color.BLACK, textColor, Color.WHITE)
        findViewById<ColorPickerView>(R.id.color_list).setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged (picker: ColorPickerView?, color : Int) {
                // Picking from color_list sets textColor directly and recolors only a selected
                // TextSticker; other sticker types are left alone.
                textColor=color
                val sticker=findViewById<StickerView>(R.id.sticker)
                val currentSticker=sticker.currentSticker
                if(currentSticker is TextSticker){
                    currentSticker.setTextColor(textColor)
                    sticker.invalidate()
                }
            }
            override fun onStartTrackingTouch (picker :ColorPickerView?) {
            }
            override fun onStopTrackingTouch (picker :ColorPickerView?) {
            }
        })
        //修改透明度
        findViewById<SeekBar>(R.id.sb_alpha).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar : SeekBar?, progress :Int, fromUser : Boolean) {
                // The label shows the raw progress, not the 55 to 255 alpha derived from it.
                findViewById<TextView>(R.id.tv_alpha).text= "${progress}%"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val sticker=findViewById<StickerView>(R.id.sticker)
                val currentSticker=sticker.currentSticker
                if (currentSticker is TextSticker) {
                    // Alpha is applied only when the drag ends, using 55 + progress*2, so the
                    // lowest alpha reachable is 55.
                    val transparency= 55+findViewById<SeekBar>(R.id.sb_alpha).progress*2
                    currentSticker.setTextAlpha(transparency)
                    sticker.invalidate()
                }
            }
        })
        //选中的贴纸发生改变
        findViewById<StickerView>(R.id.sticker).setOnCheckStickerListener {
            onStickerChecked(it)
        }
        //添加文字
        findViewById<QMUIAlphaImageButton>(R.id.qib_add).setOnClickListener {
            onAddTextClick(it)
        }
        //文字切换
        findViewById<RadioGroup>(R.id.rg_txt).setOnCheckedChangeListener { group, checkedId ->
            onTextTypeChanged(group,checkedId)
        }
        //载入字体库
        loadTypefaces()
    }

    private fun onTypefaceSelected(adapter : BaseQuickAdapter< * , * > ,
                                   view : View , position :Int ) {
        // Nothing changes unless the adapter reports the check position was updated; the selected
        // TextSticker then takes the typeface, is resized and redrawn.
        if (mTypefaceAdapter.updateCheckPosition(position)) {
            val sticker=findViewById<StickerView>(R.id.sticker)
            val currentSticker=sticker.currentSticker
            if(currentSticker is TextSticker){
                currentSticker.setTypeface(mTypefaceAdapter.getItem(position)!!)
                currentSticker.resize()
                sticker.invalidate()
            }
        }
    }

    private fun onStickerChecked(sticker: Sticker?) {
        if (sticker is TextSticker) {
            // Selecting a TextSticker syncs the controls to it: the typeface list checks its
            // typeface and the seek bar gets (textAlpha-55)/2, so alpha 255 shows as 100 and 56
            // rounds down to 0, which also updates tv_alpha through onProgressChanged.
            mTypefaceAdapter.checkItem(sticker.typeface)
            findViewById<SeekBar>(R.id.sb_alpha).progress=(sticker.textAlpha-55)/2
        }
    }

    private fun onAddTextClick(v : View) {
        showTextInputDialog()
    }

    private fun onTextTypeChanged(group : RadioGroup,
                                  checkedId : Int) {
        // Each radio button shows one control group (typeface list, color pickers, or alpha seek
        // bar with its label) and hides the others; any other id changes nothing.
        when (checkedId) {
            R.id.rb_txt1 -> {
                findViewById<RecyclerView>(R.id.recycler_typeface).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_txt).visibility=View.GONE
                findViewById<SeekBar>(R.id.sb_alpha).visibility=View.GONE
                findViewById<TextView>(R.id.tv_alpha).visibility=View.GONE
            }
            R.id.rb_txt2 -> {
                findViewById<RecyclerView>(R.id.recycler_typeface).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_txt).visibility=View.VISIBLE
                findViewById<SeekBar>(R.id.sb_alpha).visibility=View.GONE
                findViewById<TextView>(R.id.tv_alpha).visibility=View.GONE
            }
            R.id.rb_txt3 -> {
                findViewById<RecyclerView>(R.id.recycler_typeface).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_txt).visibility=View.GONE
                findViewById<TextView>(R.id.tv_alpha).visibility=View.VISIBLE
                findViewById<SeekBar>(R.id.sb_alpha).visibility=View.VISIBLE
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Saving runs on a later main-loop turn, after super.onAdClosed has returned.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            saveSticker()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("文字")
        // The left button closes without saving; the right one goes through onConfirm.
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onCancel(it)
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_ps_sure,R.id.top_bar_right_image).setOnClickListener {
            onConfirm(it)
        }
        loadPicture()
        // setupControls creates mTypefaceAdapter, which its own loadTypefaces call later fills.
        setupControls()
        // The activity result library requires registering before the activity reaches STARTED, so
        // init must run before then for this call to succeed.
        resultLauncher=registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSaveResult(it)
        }
    }

    override fun getLayoutId()=R.layout.activity_ps_txt
}
