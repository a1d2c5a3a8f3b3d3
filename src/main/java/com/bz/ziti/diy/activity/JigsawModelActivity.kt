/*
 * Shows puzzle templates in a three-column grid and, once one is chosen, opens an image picker
 * that demands exactly as many images as the template has areas, then passes the template and
 * images to JigsawActivity. A click on the next button stores the type, piece count and theme id
 * in three local variables, and the picker result callback reads them afterwards. The adapter is
 * built in a runnable posted to the grid view.
 */
package com.bz.ziti.diy.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.JigsawModelAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.ggnin.iiijj.xya.R
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import kotlinx.android.synthetic.main.activity_jigsaw_model.*

class JigsawModelActivity : AdActivity() {

    // Holds the checked template; assigned only inside the runnable posted at the end of init.
    private lateinit var mAdapter: JigsawModelAdapter

    override fun getLayoutId() = R.layout.activity_jigsaw_model

    override fun init() {

        topBar.setTitle("拼图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // These stay -1 until a template is chosen; the result callback reads whatever the last
        // click on the next button stored. They are kept in the saved state, so a pick that comes
        // back to a recreated screen still finds them.
        val saved = savedStateRegistry.consumeRestoredStateForKey("Template")?.getIntArray("Template")
        var puzzleType = saved?.get(0) ?: -1
        var puzzlePieceSize = saved?.get(1) ?: -1
        var puzzleThemeId = saved?.get(2) ?: -1
        savedStateRegistry.registerSavedStateProvider("Template") {
            Bundle().apply { putIntArray("Template", intArrayOf(puzzleType, puzzlePieceSize, puzzleThemeId)) }
        }

        // Registered during init because activity result launchers must be registered before the
        // activity is started.
        val launcher =
            registerForActivityResult(MediaPickerContract()) { result ->
                if (result.isPicker) {
                    JigsawActivity.start(
                        this,
                        puzzleType,
                        puzzlePieceSize,
                        puzzleThemeId,
                        result.data
                    )
                    // Finishing here means going back from the puzzle editor skips this template
                    // screen.
                    finish()
                }
            }

        topBar.addRightTextButton("下一步", R.id.top_bar_right_text).setOnClickListener {
            val puzzleLayout = mAdapter.getCheckItem()
            if (puzzleLayout == null) {
                showTip(topBar, "请先选择模板")
                return@setOnClickListener
            }

            // Only the two Number layouts carry a theme; any other layout leaves the theme id as
            // it already was, which may be -1.
            if (puzzleLayout is NumberSlantLayout) {
                puzzleThemeId = puzzleLayout.theme
            } else if (puzzleLayout is NumberStraightLayout) {
                puzzleThemeId = puzzleLayout.theme
            }

            // Example: a slant template with 3 areas gives type 0 and piece count 3, so the picker
            // accepts exactly 3 images.
            puzzleType = if (puzzleLayout is SlantPuzzleLayout) 0 else 1
            puzzlePieceSize = puzzleLayout.areaCount
            val parameter = MediaPickerParameter()
                .image()
                .min(puzzlePieceSize)
                .max(puzzlePieceSize)

            launcher.launch(parameter)
        }

        recycler_jigsaw.post {

            mAdapter = JigsawModelAdapter()

            // The adapter tracks the checked position, and the next button reads it back through
            // getCheckItem.
            mAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                mAdapter.updateCheckPosition(position)
            }

            recycler_jigsaw.layoutManager = GridLayoutManager(this, 3)

            (recycler_jigsaw.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            recycler_jigsaw.adapter = mAdapter
        }
    }

}
