/*
 * Robolectric tests, drawn with native graphics, for the save screen PsSaveActivity and for the
 * crop screen PsCropActivity that leads to it. The screens hand pictures to each other through the
 * static fields ActionState.sourceBitmap and ActionState.resultBitmap, so a test either sets
 * resultBitmap before building the save screen or reads it after a confirm click. share() presses
 * the share button and digs the picture out of the chooser it starts. Gallery writes are counted
 * through the shadow content resolver's insert statements. Ad and event calls are checked through
 * the logs tagged "AdManager" and "EventTracker".
 */
package com.bz.ziti.diy;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bz.ziti.diy.activity.*;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** Job 12: the save screen; job 14: the crop screen that leads to it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest extends AppTest {

    /** Shares and returns the picture the share sheet was given. */
    private static Object share(PsSaveActivity save) {
        click(save, R.id.qtv_share);
        // peekNextStartedActivity leaves the intent queued for this check, and
        // getNextStartedActivity then removes it, so a second share() call sees only its own
        // chooser.
        waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the picture travels as that
        // inner intent's EXTRA_STREAM.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void saveWritesToGalleryAndClosesTheEditor() {
        // Granted before the click, so the save runs the write itself rather than stopping at a
        // permission request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PsStickerActivity editor = StickerTest.editor(R.id.tiezhi, PsStickerActivity.class, picture("v", 64, 48, Color.GREEN));
        // With no sticker placed, confirming passes the picture on unchanged and opens the save
        // screen.
        click(editor, R.id.top_bar_right_image);
        PsSaveActivity save = next(editor, PsSaveActivity.class);
        // assertSame checks that the screen shows the very bitmap object held in
        // ActionState.resultBitmap, not an equal copy.
        assertSame(ActionState.resultBitmap, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.image)).getDrawable()).getBitmap());
        // Cleared so that get(0) below is the first event logged by the save, not one logged while
        // the editor opened.
        ShadowLog.clear();
        click(save, R.id.qtv_save);
        waitFor(save::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RESULT_OK, shadowOf(save).getResultCode());
        // Exactly one row is inserted through the content resolver, which is the single gallery
        // entry.
        assertEquals(1, shadowOf(app().getContentResolver()).getInsertStatements().size());
        // The event names the function the editor was opened for, Tiezhi from the sticker button.
        assertEquals("function Tiezhi", ShadowLog.getLogsForTag("EventTracker").get(0).msg);
        assertEquals("", ActionState.currentAction);
        // Feeding the save screen's RESULT_OK back to the editor must finish it, so the editor
        // closes behind a successful save.
        shadowOf(editor).receiveResult(save.getIntent(), RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareSavesOnceThenReusesTheFile() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Builds the save screen directly with an 8 by 8 picture, skipping the editor.
        ActionState.resultBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PsSaveActivity save = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        // Cleared so that the ad count at the end covers only the two shares and the save.
        ShadowLog.clear();
        // Both shares must hand out an equal stream value, meaning the second share reuses the
        // file written by the first.
        assertEquals(share(save), share(save));
        click(save, R.id.qtv_save);
        assertEquals(RESULT_OK, shadowOf(save).getResultCode());
        // The later save still reports RESULT_OK, but the insert count stays at 1, so nothing is
        // written again.
        assertEquals(1, shadowOf(app().getContentResolver()).getInsertStatements().size());
        // One ad log across two shares and a save.
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
    }

    @Test
    public void aFailedGalleryWriteIsNeitherSavedNorShared() {
        // The gallery refuses the new picture.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            // Returning a null uri from insert is the refusal; the other methods only satisfy the
            // abstract class.
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActionState.resultBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PsSaveActivity save = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        // The same failure is checked for save and then for share.
        for (int id : new int[]{R.id.qtv_save, R.id.qtv_share}) {
            // Dialogs from the first pass stay in the shown list, so the count is taken fresh
            // before each click.
            int shown = ShadowDialog.getShownDialogs().size();
            click(save, id);
            // The loading, then the tip.
            waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
            ArrayList<View> found = new ArrayList<>();
            // The tip is found by searching the latest dialog's views for its failure text.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "保存失败", View.FIND_VIEWS_WITH_TEXT);
            assertFalse(found.isEmpty());
        }
        // After both failures the screen stays open, shows no success toast and starts no share
        // chooser.
        assertFalse(save.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
    }

    @Test
    public void cropTakesTheFramedPart() {
        // A red picture, its right half transparent, opened as the home tab's picker result would.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Writes 5000 zeros with stride 50 into x 50 to 99, y 0 to 99, so the right half becomes
        // fully transparent (50 × 100 = 5000 pixels).
        b.setPixels(new int[5000], 0, 50, 50, 0, 50, 100);
        String path = picture("c", b);
        MainActivity main = startMain();
        // Cleared so that the wait below passes only once the crop screen has loaded this picture.
        ActionState.sourceBitmap = null;
        PsCropActivity.Companion.start(main, path);
        PsCropActivity a = next(main, PsCropActivity.class);
        waitFor(() -> ActionState.sourceBitmap != null);
        // Drags the frame's top left corner (a tenth inside the picture) to (60, 30).
        View crop = a.findViewById(R.id.crop);
        // The picture is fitted to the view's smaller side and centred. For example, a 400 by 600
        // view gives s = 4, x = 0 and y = (600 − 400) / 2 = 100.
        float s = Math.min(crop.getWidth(), crop.getHeight()) / 100f;
        float x = (crop.getWidth() - 100 * s) / 2, y = (crop.getHeight() - 100 * s) / 2;
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 10 * s, y + 10 * s, 0));
        // Moving the corner from picture point (10, 10) to (60, 30) while the opposite corner
        // stays a tenth inside, at (90, 90), gives the asserted 30 wide by 60 tall.
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 60 * s, y + 30 * s, 0));
        click(a, R.id.top_bar_right_image);
        Bitmap out = ActionState.resultBitmap;
        assertEquals(30, out.getWidth());
        assertEquals(60, out.getHeight());
        // Output pixel (0, 0) is source pixel (60, 30), which lies in the transparent half, hence
        // 0.
        assertEquals(0, out.getPixel(0, 0));
        // The home button.
        PsSaveActivity save = next(a, PsSaveActivity.class);
        click(save, R.id.top_bar_right_image);
        // On the save screen the top bar's right button also ends it with RESULT_OK.
        assertEquals(RESULT_OK, shadowOf(save).getResultCode());
    }
}
