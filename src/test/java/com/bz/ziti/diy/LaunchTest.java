/*
 * Starts StartActivity through launch() and answers the privacy dialog shown on a first run.
 * Agreeing opens MainActivity, closes the splash and leaves log lines under the UMConfigure tag.
 * Refusing closes the splash and starts nothing.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.bz.ziti.diy.activity.MainActivity;
import com.bz.ziti.diy.activity.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/** Job 1: the splash, the privacy agreement on the first run, and later runs. */
public class LaunchTest extends AppTest {

    @Test
    public void firstRunAgreeOpensMainScreenAndReportsGrant() {
        StartActivity start = launch().get();
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the dialog is waiting for an answer.
        assertNull(shadowOf(start).getNextStartedActivity());
        press("同意");
        next(start, MainActivity.class);
        assertTrue(start.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").size() > 0);
        // The agreement is remembered: the next run goes straight on.
        StartActivity again = launch().get();
        next(again, MainActivity.class);
    }

    @Test
    public void refusingLeavesTheApp() {
        StartActivity start = launch().get();
        press("不同意");
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
