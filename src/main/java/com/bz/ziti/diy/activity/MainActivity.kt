/*
 * Home screen with five tabs bound to a pager that cannot be swiped, plus a camera button whose
 * clicks go through an ad before CameraActivity opens. Tab order in setupTabs must match fragment
 * order in setupViewPager, and init builds the tabs before linking them to the pager. A camera
 * click runs TakePhotoClickListener, then showPage, then showAd("TakePhoto"), and the screen opens
 * CameraActivity in onAdClosed. Each onResume clears the banner when the user is ad-free.
 */
package com.bz.ziti.diy.activity

import android.content.Intent
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bz.ziti.diy.ad.AdActivity
import com.bz.ziti.diy.adapter.FragmentAdapter
import com.bz.ziti.diy.base.BaseFragment
import com.bz.ziti.diy.fragment.ArticleFrament
import com.bz.ziti.diy.fragment.EditFrament
import com.bz.ziti.diy.fragment.EmptyFrament
import com.bz.ziti.diy.fragment.HomeFrament
import com.bz.ziti.diy.manager.AdManager
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.CheckVersionUtils
import com.bz.ziti.diy.util.EventTracker
import com.ggnin.iiijj.xya.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import kotlinx.android.synthetic.main.activity_main.*
import pictrue.qokghi.editor.fragment.SettingFragment

class MainActivity : AdActivity() {
    /**
     * One builder is shared by every tab, so each call overwrites drawables and text while the
     * typeface and icon settings from setupTabs carry over.
     */
    private fun createTab(builder: QMUITabBuilder, normalResId: Int, selectedResId: Int, text: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedResId))
        builder.setText(text)
        return builder.build(this)
    }

    private fun setupViewPager() {
        val fragments = arrayListOf<BaseFragment>().apply {
            add(ArticleFrament())
            add(HomeFrament())
            add(EmptyFrament())
            add(EditFrament())
            add(SettingFragment())
        }
        val pagerAdapter = FragmentAdapter(supportFragmentManager, fragments)
        pager.adapter = pagerAdapter
        // Setting the limit to the page count (5) keeps every fragment alive, so switching tabs
        // never rebuilds a page.
        pager.offscreenPageLimit = fragments.size
        // Passing false keeps the tabs added in setupTabs instead of taking titles from the
        // adapter.
        tabs.setupWithViewPager(pager, false)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Only the last page, SettingFragment at index 4, uses bg_mine; reordering the
                // fragments means updating these indices.
                if(position==0||position==1||position==2||position==3){
                    iv_bg.setBackgroundResource(R.mipmap.main_bg)
                }else{
                    iv_bg.setBackgroundResource(R.mipmap.bg_mine)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}

        })
    }

    private fun setupTabs() {
        pager.setSwipeable(false)
        val iconSize = QMUIDisplayHelper.sp2px(this, 11)
        val builder = tabs.tabBuilder()
        builder.setTypeface(null, Typeface.DEFAULT_BOLD)
        builder.setSelectedIconScale(1f)
        builder.setNormalIconSizeInfo(iconSize, iconSize)
        builder.setAllowIconDrawOutside(false)
        builder.setDynamicChangeIconColor(false)

        tabs.addTab(createTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel,"首页"))
        tabs.addTab(createTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel,"相机滤镜"))
        // The third tab has an empty drawable and no text, and it pairs with EmptyFrament at pager
        // index 2.
        tabs.addTab(createTab(builder, R.drawable.empty_tab, R.drawable.empty_tab,""))
        tabs.addTab(createTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel,"图片编辑"))
        tabs.addTab(createTab(builder, R.mipmap.tab5_nor, R.mipmap.tab5_sel,"我的"))

        // Applies the tabs added above to the segment.
        tabs.notifyDataChanged()
    }

    override fun onAdClosed() {
        // ActionState.currentAction is set before CameraActivity starts.
        qib_camera.post {
            ActionState.currentAction = "TakePhoto"
            startActivity(Intent(mContext, CameraActivity::class.java))
        }
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTabs()
        setupViewPager()
        // Starts loading ads early so showAd has one ready when the camera button is pressed.
        AdManager.getInstance().load()
        EventTracker.start()

        CheckVersionUtils.check()

        qib_camera.run {
            // Inside run, this is qib_camera, so clicks are debounced per button with a 200 ms
            // gap.
            setOnClickListener(TakePhotoClickListener(this, 200, this@MainActivity))
        }

    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so a banner is removed as soon as ad-free status turns
        // on.
        if (AdManager.getInstance().isAdFree()) {
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }

    companion object {
        @JvmStatic
        fun showPage(activity: MainActivity, action: String) {
            activity.showAd(action)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

}
