package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.activity.StartActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its start as a user would, and answers the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds (background work such as Glide posts back). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Starts StartActivity as the system does, and waits for its privacy check to show or go on. */
    protected static ActivityController<StartActivity> launch() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> c.get().isFinishing()
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    /** A later run: the agreement was accepted before, so the start opens the main screen. */
    protected static MainActivity startMain() {
        app().getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        return next(launch().get(), MainActivity.class);
    }

    /** Opens the screen that from started last, and checks it is of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return null;
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Answers the picker that the activity launched last with the given files. */
    protected static void pick(Activity activity, String... paths) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        if (paths.length == 1) {
            data.setData(Uri.fromFile(new File(paths[0])));
        } else {
            android.content.ClipData clip = null;
            for (String path : paths) {
                android.content.ClipData.Item item = new android.content.ClipData.Item(Uri.fromFile(new File(path)));
                if (clip == null) {
                    clip = new android.content.ClipData("pick", new String[]{"image/*"}, item);
                } else {
                    clip.addItem(item);
                }
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** A picture file of one colour. */
    protected static String picture(String name, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return picture(name, bitmap);
    }

    /** The bitmap written as a picture file. */
    protected static String picture(String name, Bitmap bitmap) {
        File file = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Presses a button of the dialog shown last. */
    protected static void press(String text) {
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Grants what the activity asked the system for last. */
    protected static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        grant(r.requestedPermissions);
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        idle();
    }

    protected static void grant(String... permissions) {
        shadowOf((android.app.Application) app()).grantPermissions(permissions);
    }
}
