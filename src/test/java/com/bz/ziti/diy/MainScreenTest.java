/*
 * Walks the main screen: the five tabs and their fragments, the background that changes on the
 * last page, the camera button with its ad and its tap throttle, and the banner that a resume in
 * ad-free mode empties.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.manager.AdManager;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 2: the main screen: tabs, background, camera button, banner. */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsBackgroundCameraAndBanner() throws Exception {
        MainActivity main = startMain();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        // Each entry is the tab text followed by the fragment's class name; the third tab has no
        // text.
        String[] names = {"首页ArticleFrament", "相机滤镜HomeFrament", "EmptyFrament", "图片编辑EditFrament", "我的SettingFragment"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabs.getTab(i).getText()
                    + ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        View bg = main.findViewById(R.id.iv_bg);
        // Page 4 uses bg_mine and every other page main_bg; the order 4, 3, 4, 0 also checks that
        // switching back restores main_bg.
        for (int i : new int[]{4, 3, 4, 0}) {
            pager.setCurrentItem(i);
            idle();
            assertEquals(i == 4 ? R.mipmap.bg_mine : R.mipmap.main_bg, shadowOf(bg.getBackground()).getCreatedFromResId());
        }
        click(main, R.id.qib_camera);
        // A second tap within 200 ms of the accepted one is dropped; a later one counts again.
        click(main, R.id.qib_camera);
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").stream().filter(l -> l.msg.equals("interstitial TakePhoto")).count());
        next(main, CameraActivity.class);
        assertEquals("TakePhoto", ActionState.currentAction);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A real pause just past the 200 ms window, after which the next tap starts the camera
        // again.
        Thread.sleep(201);
        click(main, R.id.qib_camera);
        next(main, CameraActivity.class);

        ViewGroup banner = main.findViewById(R.id.bannerView);
        // The dummy child shows that the resume removes whatever the banner holds.
        banner.addView(new View(main));
        AdManager.getInstance().setAdFree(true);
        // The resume runs while ad-free; the flag is set back before the assertion, and the banner
        // stays empty.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AdManager.getInstance().setAdFree(false);
        assertEquals(0, banner.getChildCount());
    }
}
