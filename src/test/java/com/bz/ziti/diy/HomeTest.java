/*
 * Checks the home tab: its pictures, its banner and the row of filter buttons that open the
 * camera. home() is package-visible, and CameraTest uses it to reach those buttons. A tap on a
 * picture opens ImagePreviewActivity only once the storage permission is settled, and opens()
 * checks the list and index that the preview receives.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.fragment.HomeFrament;
import com.ggnin.iiijj.xya.R;
import com.hjq.permissions.Permission;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/** Job 4: the home tab's pictures, its filter buttons and the preview behind the storage permission. */
public class HomeTest extends AppTest {

    /** Switches to the home tab and returns its view. */
    static View home(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Idles so the page switch attaches the fragment before its view is looked up; get()
        // throws if no HomeFrament is attached.
        idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFrament).findFirst().get().getView();
    }

    /**
     * The preview's list must have size entries, and the entry at its index extra must be asset
     * pic/<pic>.png; a missing index gives -1, and list.get then fails.
     */
    private static void opens(MainActivity main, int pic, int size) {
        Intent intent = next(main, ImagePreviewActivity.class).getIntent();
        List<String> list = intent.getStringArrayListExtra("list");
        assertEquals(size, list.size());
        assertEquals("file:///android_asset/pic/" + pic + ".png", list.get(intent.getIntExtra("index", -1)));
    }

    @Test
    public void filterButtonsOpenTheCameraWithTheirFilter() {
        MainActivity main = startMain();
        View home = home(main);
        assertEquals("相机滤镜", ((QMUITopBarLayout) home.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        assertEquals(20, ((Banner) home.findViewById(R.id.banner)).getRealCount());
        RecyclerView grid = home.findViewById(R.id.list1);
        assertEquals(30, grid.getAdapter().getItemCount());
        // Waits until the first grid item's image has loaded.
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        RecyclerView buttons = home.findViewById(R.id.btnList);
        // Buttons 0-4: SUNSET, NOSTALGIA, ROMANCE, SKINWHITEN, TENDER, the filters after NONE.
        for (int i = 0; i < 5; i++) {
            // Clearing the log first makes get(0) the ad logged by this tap.
            ShadowLog.clear();
            buttons.getChildAt(i).performClick();
            idle();
            assertEquals("interstitial TakePhoto", ShadowLog.getLogsForTag("AdManager").get(0).msg);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
            // Button i hands values()[i + 1] to the camera, so button 1 gives NOSTALGIA.
            assertEquals(MagicFilterType.values()[i + 1], intent.getSerializableExtra("filterType"));
        }
    }

    @Test
    public void pictureTapsOpenThePreviewWithStorageAllowed() {
        // All-files access is off: the app-op defers to the (ungranted) permission.
        ShadowEnvironment.addExternalDir("sd");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        MainActivity main = startMain();
        View home = home(main);
        RecyclerView grid = home.findViewById(R.id.list1);
        // Cancelling the dialog after a grid tap starts nothing.
        grid.getChildAt(2).performClick();
        press("取消");
        assertNull(shadowOf(main).getNextStartedActivity());
        ((RecyclerView) ((Banner) home.findViewById(R.id.banner)).getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        // The first banner item opens picture 1 of the banner's 20 after two confirmations and the
        // allowed permission.
        press("确定");
        press("确定");
        allow(main);
        opens(main, 1, 20);
        // With all-files access granted, the same grid tap goes straight to picture 23 of the 30,
        // with no dialog.
        grant(Permission.MANAGE_EXTERNAL_STORAGE);
        grid.getChildAt(2).performClick();
        opens(main, 23, 30);
    }
}
