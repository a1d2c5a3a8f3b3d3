/*
 * Drives the camera screen under Robolectric: each test opens CameraActivity from the main screen,
 * taps its buttons and filter strip, then checks views, preview fields read by reflection, and the
 * filter index kept in shared preferences. The first test takes a photo after a countdown and
 * counts the RefreshWorkEvent posts that reach it while it is registered on the default EventBus.
 * The second opens the camera before the permission is given, then reopens it to check the kept
 * settings. Main-looper time moves only when later() advances it.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.CameraActivity;
import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.activity.PsFilterActivity;
import com.bz.ziti.diy.adapter.CheckAdapter;
import com.bz.ziti.diy.entity.RefreshWorkEvent;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Job 5: the camera screen: permission, filter strip, remembered settings, shutter and album. */
public class CameraTest extends AppTest {

    /**
     * Counts RefreshWorkEvent posts; it only grows while the test is registered with EventBus.
     */
    private int events;
    private CameraActivity camera;

    @Subscribe
    public void on(RefreshWorkEvent event) {
        events++;
    }

    private void open(MainActivity main) {
        click(main, R.id.qib_camera);
        camera = next(main, CameraActivity.class);
    }

    private boolean shown(int id) {
        return camera.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private RecyclerView strip() {
        return camera.findViewById(R.id.recycler_camera_filter);
    }

    /**
     * Reads the checked position from the strip's adapter; the cast expects a CheckAdapter.
     */
    private int checked() {
        return ((CheckAdapter<?>) strip().getAdapter()).getCheckPosition();
    }

    /** A field of the preview (a MagicCameraView2) in fl_camera. */
    private Object preview(String field) {
        return ReflectionHelpers.getField(((ViewGroup) camera.findViewById(R.id.fl_camera)).getChildAt(0), field);
    }

    /**
     * The stored filter as a strip position: 2 after tapping child 2, -1 after choosing the
     * original; 9 is only the fallback when the key is absent. Mode 0 is Context.MODE_PRIVATE.
     */
    private static int remembered() {
        return app().getSharedPreferences("sp_camear", 0).getInt("camera_filter", 9);
    }

    /**
     * Runs the main-looper tasks that fall due within the next ms milliseconds of Robolectric's
     * clock.
     */
    private static void later(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shutterSavesThePhotoAndOpensTheFilterEditor() {
        EventBus.getDefault().register(this);
        grant(Manifest.permission.CAMERA);
        open(startMain());
        click(camera, R.id.qib_filter);
        assertTrue(shown(R.id.cl_filter));
        strip().getChildAt(2).performClick();
        assertFalse(shown(R.id.qiv2_filter_original_check));
        assertEquals(2, remembered());
        click(camera, R.id.qiv2_filter_original);
        assertTrue(shown(R.id.qiv2_filter_original_check));
        assertEquals(MagicFilterType.NONE, preview("filter"));
        assertEquals(-1, remembered());
        // The first back press only closes the open filter panel; the activity keeps running.
        camera.onBackPressed();
        assertFalse(shown(R.id.cl_filter));
        assertFalse(camera.isFinishing());
        click(camera, R.id.qib_flash);
        assertTrue(camera.findViewById(R.id.qib_flash).isSelected());
        click(camera, R.id.qib_count_down);
        click(camera, R.id.qib_take_photo);
        press("确定");
        allow(camera);
        // One countdown tap gives the 3 that the second test reads back: after 2 s of looper time
        // nothing has finished, and after the third second waitFor sees the camera close.
        later(2000);
        assertFalse(camera.isFinishing());
        later(1000);
        waitFor(camera::isFinishing);
        // Exactly one refresh event comes from the saved photo; unregistering before the last step
        // stops later posts reaching this instance.
        assertEquals(1, events);
        EventBus.getDefault().unregister(this);
        assertTrue(new File(next(camera, PsFilterActivity.class).getIntent().getStringExtra("Picture")).exists());
    }

    @Test
    public void cameraPermissionAndRememberedSettings() {
        MainActivity main = startMain();
        ((RecyclerView) HomeTest.home(main).findViewById(R.id.btnList)).getChildAt(1).performClick();
        camera = next(main, CameraActivity.class);
        assertTrue(((QMUIEmptyView) camera.findViewById(R.id.empty_view)).isShowing());
        // The home tab's filter is checked before the camera is allowed, and used once it starts.
        later(300);
        assertEquals(1, checked());
        assertFalse(shown(R.id.qiv2_filter_original_check));
        TextView button = camera.findViewById(com.qmuiteam.qmui.R.id.empty_view_button);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        press("确定");
        allow(camera);
        // The filter from home button 1 reaches the preview once the permission is allowed.
        assertEquals(MagicFilterType.NOSTALGIA, preview("filter"));
        click(camera, R.id.qib_count_down);
        click(camera, R.id.qib_switch);
        click(camera, R.id.qib_filter);
        // findViewHolderForAdapterPosition picks adapter position 3 whichever children the strip
        // has laid out.
        strip().findViewHolderForAdapterPosition(3).itemView.performClick();
        click(camera, R.id.qib_album);
        String path = picture("pick", 64, 64, 0xFF3366CC);
        pick(camera, path);
        // Picking from the album closes the camera and passes the picked path unchanged to the
        // filter editor.
        assertTrue(camera.isFinishing());
        assertEquals(path, next(camera, PsFilterActivity.class).getIntent().getStringExtra("Picture"));

        // Reopening shows the kept settings: countdown 3, strip position 3 with filter values()[4]
        // (positions count from the filter after NONE), and the front camera (back false) from the
        // switch tap.
        open(main);
        assertEquals("3", ((TextView) camera.findViewById(R.id.count_down)).getText().toString());
        assertEquals(3, checked());
        assertEquals(MagicFilterType.values()[4], preview("filter"));
        assertEquals(false, preview("back"));
        click(camera, R.id.qib_back);
        assertTrue(camera.isFinishing());
    }
}
