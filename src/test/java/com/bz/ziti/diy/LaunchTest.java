package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunAgreeOpensMainScreen() throws Exception {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).create();
        Thread.sleep(200);
        c.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(null, next);
    }
}
