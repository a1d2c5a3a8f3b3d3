/*
 * Exercises the edit tab on pager page 3 and the editors its tools open, with native graphics so
 * bitmap pixels can be read. open() taps a tool, picks a picture and records how many dialogs are
 * showing, so that broken() can wait for the two further dialogs that follow an unreadable
 * picture. Results are judged through ActionState, whose sourceBitmap and resultBitmap the editors
 * share, and through the next PsSaveActivity start. Ad requests appear as messages logged under
 * the AdManager tag.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.*;
import com.bz.ziti.diy.util.ActionState;
import com.bz.ziti.diy.view.*;
import com.ggnin.iiijj.xya.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.MagicImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Jobs 6-9: the edit tab and its filter, graffiti and mosaic editors. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest extends AppTest {

    private static MainActivity editTab() {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        // Idles so the page switch settles before any tool is clicked.
        idle();
        return main;
    }

    /**
     * Returns the newest message logged under AdManager; it throws if nothing has been logged
     * under that tag.
     */
    private static String lastAd() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdManager");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Builds one MotionEvent with down and event times 0 and meta state 0, dispatches it to the
     * view, then idles so posted work runs.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    @Test
    public void eachToolAfterItsAdOpensItsEditorWithThePickedPicture() {
        MainActivity main = editTab();
        String pic = picture("p", 64, 48, Color.RED);
        int[] ids = {R.id.wenzi, R.id.tiezhi, R.id.lvjing, R.id.tuya, R.id.masaike, R.id.puzzle};
        String[] actions = {"Wenzi", "Tiezhi", "Lvjing", "Tuya", "Masaike", "Puzzle"};
        Class<?>[] editors = {PsTxtActivity.class, PsStickerActivity.class, PsFilterActivity.class,
                PsGraffitiActivity.class, PsMosaicActivity.class, JigsawModelActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals("interstitial " + actions[i], lastAd());
            // The puzzle tool, index 5, starts its editor without a picture pick, so its Picture
            // extra is null.
            if (i < 5) {
                pick(main, pic);
            }
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(editors[i].getName(), started.getComponent().getClassName());
            assertEquals(i < 5 ? pic : null, started.getStringExtra("Picture"));
            // ActionState.currentAction holds the action name of the last tool tapped.
            assertEquals(actions[i], ActionState.currentAction);
        }
    }

    private static <T extends Activity> T open(int tool, Class<T> cls, String pic) {
        MainActivity main = editTab();
        click(main, tool);
        pick(main, pic);
        // Taken after the pick and before the editor starts, so broken() counts only the dialogs
        // that appear afterwards.
        dialogs = ShadowDialog.getShownDialogs().size();
        return next(main, cls);
    }

    /**
     * Shared by open() and broken(); it only means something right after open() sets it.
     */
    private static int dialogs;

    /** Opens the editor on a picture that can't be read, and waits for the tip after the loading. */
    private static <T extends Activity> T broken(int tool, Class<T> cls) {
        T a = open(tool, cls, "/none.png");
        waitFor(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2 && ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * Consumes the next started activity and expects the save screen, so every save needs its own
     * call.
     */
    private static void saved(Activity a) {
        assertEquals(PsSaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterEditor() throws InterruptedException {
        PsFilterActivity f = open(R.id.lvjing, PsFilterActivity.class, picture("f", 64, 48, Color.rgb(120, 80, 40)));
        View contrast = f.findViewById(R.id.qib_contrast), original = f.findViewById(R.id.image_original);
        // The compare button is shown only once the picture has loaded.
        waitFor(() -> contrast.getVisibility() == View.VISIBLE);
        Bitmap source = ActionState.sourceBitmap;
        click(f, R.id.top_bar_right_image);
        saved(f);
        // Saving with no filter chosen passes on the source bitmap object itself.
        assertSame(source, ActionState.resultBitmap);
        MagicImageView image = f.findViewById(R.id.magic_image);
        RecyclerView list = f.findViewById(R.id.recycler_filter);
        int ads = ShadowLog.getLogsForTag("AdManager").size();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MagicFilterType.SUNSET, image.getFilterType());
        // Filter position 0 needs no ad; position 4 logs exactly one more AdManager line once
        // idle.
        assertEquals(ads, ShadowLog.getLogsForTag("AdManager").size());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertEquals(ads + 1, ShadowLog.getLogsForTag("AdManager").size());
        assertEquals(MagicFilterType.TENDER, image.getFilterType());
        // Holding the compare button shows the original image, and releasing it sets that image to
        // GONE.
        touch(contrast, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, original.getVisibility());
        touch(contrast, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, original.getVisibility());
        click(f, R.id.top_bar_right_image);
        // The loading stays up while the filter is drawn, and goes once it is done.
        Dialog loading = ShadowDialog.getLatestDialog();
        Thread.sleep(300);
        idle();
        assertTrue(loading.isShowing());
        waitFor(() -> ActionState.resultBitmap != source);
        assertFalse(loading.isShowing());
        saved(f);
        Bitmap filtered = ActionState.resultBitmap;
        // The pixel at (5, 5) of the plain brown picture changes, so the filter really drew.
        assertNotEquals(source.getPixel(5, 5), filtered.getPixel(5, 5));
        // qib_redo returns the image to the source bitmap and disables itself; qib_undo then
        // restores the filtered bitmap object.
        click(f, R.id.qib_redo);
        assertSame(source, image.getBitmap());
        assertFalse(f.findViewById(R.id.qib_redo).isEnabled());
        click(f, R.id.qib_undo);
        assertSame(filtered, image.getBitmap());
        // Saving again passes on the same filtered bitmap object.
        click(f, R.id.top_bar_right_image);
        assertSame(filtered, ActionState.resultBitmap);
        // A picture that can't be read shows the error tip and closes the editor.
        assertTrue(broken(R.id.lvjing, PsFilterActivity.class).isFinishing());
    }

    @Test
    public void graffitiEditor() {
        PsGraffitiActivity g = open(R.id.tuya, PsGraffitiActivity.class, picture("g", 64, 48, Color.BLUE));
        GraffitiView v = g.findViewById(R.id.graffiti);
        // The editor is ready once its paint bitmap exists.
        waitFor(() -> v.getPaintBit() != null);
        SeekBar size = g.findViewById(R.id.sb_size);
        TextView label = g.findViewById(R.id.tv_size);
        View list = g.findViewById(R.id.color_list);
        // Tapping the colour list at x 0 picks its first entry, which the pixel check below finds
        // to be black.
        touch(list, MotionEvent.ACTION_DOWN, 0, 1);
        touch(list, MotionEvent.ACTION_UP, 0, 1);
        // The stroke runs along the view's middle row and shows up at (32, 24) in the saved 64x48
        // result.
        int y = v.getHeight() / 2, w = v.getWidth();
        stroke(v, y);
        assertTrue(v.hasGraffiti());
        assertEquals(Color.BLACK, v.getPaintBit().getPixel(w / 2, y));
        // The eraser keeps its own width.
        click(g, R.id.rb_graffiti2);
        // The eraser shows its width of 20; pulling the seek bar to its right end sets 50 on both
        // the label and the eraser.
        assertEquals("20", label.getText().toString());
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth(), 1);
        touch(size, MotionEvent.ACTION_UP, size.getWidth(), 1);
        assertEquals("50", label.getText().toString());
        assertEquals(50f, v.getEraserWidth(), 0);
        stroke(v, y);
        // Erasing over the stroke leaves a fully transparent pixel, 0.
        assertEquals(0, v.getPaintBit().getPixel(w / 2, y));
        click(g, R.id.rb_graffiti1);
        // Back on the pen the label shows 10, so the pen and eraser widths are kept apart.
        assertEquals("10", label.getText().toString());
        stroke(v, y);
        click(g, R.id.top_bar_right_image);
        assertEquals("interstitial Tuya", lastAd());
        saved(g);
        Bitmap r = ActionState.resultBitmap;
        // The last pen stroke is in the result at the centre, while the top row keeps the
        // picture's blue.
        assertEquals(Color.BLACK, r.getPixel(32, 24));
        assertEquals(Color.BLUE, r.getPixel(32, 0));
        click(g, R.id.qib_clear);
        assertFalse(v.hasGraffiti());
        assertEquals(0, v.getPaintBit().getPixel(w / 2, y));
        // Saving with nothing drawn finishes the editor; no save start is checked here.
        click(g, R.id.top_bar_right_image);
        assertTrue(g.isFinishing());
        // The same clear-then-save path also finishes the editor opened on an unreadable picture.
        g = broken(R.id.tuya, PsGraffitiActivity.class);
        click(g, R.id.qib_clear);
        click(g, R.id.top_bar_right_image);
        assertTrue(g.isFinishing());
    }

    /**
     * Presses at x 0, moves right in 10 px steps and lifts at the right edge, all on row y, idling
     * after each event.
     */
    private static void stroke(View v, int y) {
        touch(v, MotionEvent.ACTION_DOWN, 0, y);
        for (int x = 10; x < v.getWidth(); x += 10) {
            touch(v, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(v, MotionEvent.ACTION_UP, v.getWidth(), y);
    }

    @Test
    public void mosaicEditor() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Sets each pixel to a colour computed from its index, with alpha forced opaque by the OR,
        // so the picture is not one flat colour.
        for (int i = 0; i < 64 * 48; i++) {
            b.setPixel(i % 64, i / 64, 0xFF000000 | i * 4099);
        }
        String pic = picture("m", b);
        PsMosaicActivity m = open(R.id.masaike, PsMosaicActivity.class, pic);
        MosaicView v = m.findViewById(R.id.mosaic);
        // Waits for the image and for the view's size to match the picture's 64:48 shape before
        // any touch.
        waitFor(() -> v.getImageBitmap() != null && v.getWidth() * 48 == v.getHeight() * 64);
        Bitmap source = ActionState.sourceBitmap;
        ((SeekBar) m.findViewById(R.id.sb_size)).setProgress(2);
        // Seek bar progress 2 shows a size of 12.
        assertEquals("12", ((TextView) m.findViewById(R.id.tv_size)).getText().toString());
        click(m, R.id.top_bar_right_image);
        assertEquals("interstitial Masaike", lastAd());
        saved(m);
        // Saving before any painting passes on the source bitmap object.
        assertSame(source, ActionState.resultBitmap);
        paint(v);
        Bitmap r = v.getImageBitmap();
        // A centre tap changes pixel (32, 24) and gives (30, 30) the same colour, so both lie in
        // one block; the corner (0, 47) stays as it was.
        assertNotEquals(source.getPixel(32, 24), r.getPixel(32, 24));
        assertEquals(r.getPixel(30, 30), r.getPixel(32, 24));
        assertEquals(source.getPixel(0, 47), r.getPixel(0, 47));
        click(m, R.id.qib_undo);
        // sameAs compares pixels, so undo has to restore the content, not necessarily the same
        // object.
        assertTrue(v.getImageBitmap().sameAs(source));
        paint(v);
        // Clearing after painting empties the mosaic and restores the source pixels.
        click(m, R.id.qib_clear);
        assertFalse(v.hasMosaic());
        assertTrue(v.getImageBitmap().sameAs(source));
        paint(v);
        click(m, R.id.top_bar_right_image);
        saved(m);
        assertSame(v.getImageBitmap(), ActionState.resultBitmap);
        ActionState.resultBitmap = null;
        assertTrue(broken(R.id.masaike, PsMosaicActivity.class).isFinishing());
    }

    private static void paint(View v) {
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
    }
}
