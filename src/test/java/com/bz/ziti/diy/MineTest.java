/*
 * Covers the 我的 tab on pager page 4: the feedback screen, the two text screens behind the
 * agreement and policy rows, and the personalised-ads toggle whose state AdPrefs keeps. mine()
 * starts a new main screen on every call, which lets the toggle test see the stored choice after a
 * restart.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.FeedbackActivity;
import com.bz.ziti.diy.activity.PrivacyActivity;
import com.bz.ziti.diy.ad.AdPrefs;
import com.bz.ziti.diy.manager.AdManager;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the 我的 tab: feedback, agreement and policy, the ad toggle, the banner. */
public class MineTest extends AppTest {

    private static View mine() {
        ViewPager pager = startMain().findViewById(R.id.pager);
        pager.setCurrentItem(4);
        idle();
        // The fragment's view is taken from the adapter's item 4.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
    }

    /**
     * The resource id that the toggle's current drawable was made from.
     */
    private static int icon(View mine) {
        return shadowOf(((ImageView) mine.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsOpenScreens() {
        View mine = mine();
        Activity main = (Activity) mine.getContext();
        assertEquals("我的", ((QMUITopBarLayout) mine.findViewById(R.id.topbar)).getTitleView().getText().toString());
        click(main, R.id.feedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        // Submitting empty text shows a dialog; with text, submit shows a toast and finishes the
        // screen.
        click(feedback, R.id.submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) feedback.findViewById(R.id.content)).setText("好用");
        click(feedback, R.id.submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        String text = "";
        for (int i = 0; i < 2; i++) {
            click(main, i == 0 ? R.id.layoutPrivacy : R.id.policy);
            PrivacyActivity p = next(main, PrivacyActivity.class);
            assertEquals(i, p.getIntent().getIntExtra("type", -1));
            // Assigns the new text while comparing it with the previous one, so the first screen's
            // text must not be empty and the two screens must differ; types 0 and 1 belong to the
            // agreement and policy rows.
            assertNotEquals(text, text = ((TextView) p.findViewById(R.id.content)).getText().toString());
        }
    }

    @Test
    public void toggleFlipsAndIsRemembered() {
        for (String toast : new String[]{"个性化推荐已关闭", "个性化推荐已开启"}) {
            // The second run is ad-free and starts from the choice the first one remembered.
            AdManager.getInstance().setAdFree(toast.endsWith("启"));
            View mine = mine();
            AdManager.getInstance().setAdFree(false);
            boolean on = AdPrefs.isPersonalized();
            // The container fl holds one child exactly when personalised ads are on.
            assertEquals(on ? 1 : 0, ((ViewGroup) mine.findViewById(R.id.fl)).getChildCount());
            assertEquals(View.VISIBLE, mine.findViewById(R.id.qib_user_notice).getVisibility());
            assertEquals(on ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close, icon(mine));
            click((Activity) mine.getContext(), R.id.qib_user_notice);
            // Each tap flips the stored flag, shows the matching toast and swaps the icon.
            assertEquals(!on, AdPrefs.isPersonalized());
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertEquals(on ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open, icon(mine));
        }
    }
}
