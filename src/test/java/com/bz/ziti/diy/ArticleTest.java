/*
 * Drives the video tips the way a user would. It taps a tip in the home grid and in the full list,
 * and checks that the player receives that tip's title and the bundled video path. Then it opens
 * the camera from its button, checks the order of the ad log entries, and checks that the deferred
 * action cannot run a second time.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.activity.MoreArticleActivity;
import com.bz.ziti.diy.activity.SimplePlayer;
import com.bz.ziti.diy.ad.AdFragment;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/** Job 3: the video tips tab, all tips, the player, the camera button. */
public class ArticleTest extends AppTest {

    /** Taps the cell at position, then checks the player opened that tip and plays it. */
    private static void play(Activity from, RecyclerView list, int position, String title) {
        // Measures and lays out the list at a phone screen size so that view holders exist for the
        // positions to tap.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        // Covers load off the main thread, so the test idles until the picture arrives before
        // tapping.
        waitFor(() -> ((ImageView) cell.findViewById(R.id.iv_cover)).getDrawable() != null);
        cell.performClick();
        SimplePlayer player = next(from, SimplePlayer.class);
        assertEquals(title, player.getIntent().getStringExtra("title"));
        assertEquals("file:///android_asset/video/tip.mp4", player.getIntent().getStringExtra("url"));
        assertNotNull(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void tipsPlayAndButtonsOpenScreens() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.list1);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        play(main, list, 1, "对称构图技巧");
        // Exactly one Video event is logged, so one tap tracks once.
        assertEquals(1, ShadowLog.getLogsForTag("EventTracker").stream().filter(l -> l.msg.equals("track Video")).count());

        click(main, R.id.qib1);
        MoreArticleActivity more = next(main, MoreArticleActivity.class);
        RecyclerView all = more.findViewById(R.id.list);
        assertEquals(32, all.getAdapter().getItemCount());
        play(more, all, 31, "多图拼图排版");

        click(main, R.id.qib2);
        next(main, CameraActivity.class);
        assertEquals("TakePhoto", ActionState.currentAction);
        // (?s) lets the dot match across line breaks in the joined log text, and the pattern
        // requires the Video interstitial to come before the TakePhoto one.
        assertTrue(ShadowLog.getLogsForTag("AdManager").toString().matches("(?s).*interstitial Video.*interstitial TakePhoto.*"));
        // The action was used up: running it again starts nothing.
        Method run = AdFragment.class.getDeclaredMethod("runPendingAction");
        run.setAccessible(true);
        // findFragment returns the fragment that holds the list; invoking the AdFragment method on
        // it works only if that fragment is an AdFragment.
        run.invoke(FragmentManager.findFragment(list));
        idle();
        // next has already taken the camera intent, so any further start would show up here.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
