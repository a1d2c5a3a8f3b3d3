/*
 * Robolectric tests for the sticker editor PsStickerActivity. editor() is shared with SaveTest and
 * TextTest: it switches the main screen to its edit tab, presses an editor button, picks a picture
 * and returns the opened editor. tap() clicks one list row and lets 300 ms of main-looper time
 * pass, so that work queued by the click runs. Each confirm is judged by ActionState.resultBitmap
 * against ActionState.sourceBitmap, and each ad shown is judged by "AdManager" log lines.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.*;
import com.bz.ziti.diy.adapter.StickerAdapter;
import com.bz.ziti.diy.entity.StickerModel;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Job 10: the sticker editor from the edit tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest extends AppTest {

    /** Opens an editor from the edit tab's button with the picture, once it is shown. */
    static <T extends Activity> T editor(int button, Class<T> cls, String picture) {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        click(main, button);
        pick(main, picture);
        T a = next(main, cls);
        // Waits for either a shown picture or a finishing editor, so an unreadable file returns a
        // closing editor instead of waiting for a picture that never comes.
        waitFor(() -> a.isFinishing() || ((ImageView) a.findViewById(R.id.image)).getDrawable() != null);
        return a;
    }

    private static RecyclerView tap(Activity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped.
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper's clock by 300 ms and runs whatever was due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return view;
    }

    @Test
    public void stickersAreAddedAndMerged() {
        PsStickerActivity a = editor(R.id.tiezhi, PsStickerActivity.class, picture("s", 64, 48, Color.BLUE));
        // Opening the sticker editor logs an interstitial ad for Tiezhi.
        assertTrue(ShadowLog.getLogsForTag("AdManager").toString().contains("interstitial Tiezhi"));
        // No sticker: the picture goes on unchanged.
        click(a, R.id.top_bar_right_image);
        Bitmap src = ActionState.sourceBitmap;
        // With no sticker, the result is the source bitmap object itself.
        assertSame(src, ActionState.resultBitmap);
        next(a, PsSaveActivity.class);
        StickerView sticker = a.findViewById(R.id.sticker);
        View panel = a.findViewById(R.id.fl_sticker);
        // Type 1 loads a list of 4 stickers and opens the panel.
        assertEquals(4, tap(a, R.id.recycler_sticker_type, 1).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(StickerModel.stickerModel2, ((StickerAdapter) ((RecyclerView) a.findViewById(R.id.recycler_sticker)).getAdapter()).getData());
        // Tapping the same type again closes the panel.
        tap(a, R.id.recycler_sticker_type, 1);
        assertEquals(View.GONE, panel.getVisibility());
        ShadowLog.clear();
        tap(a, R.id.recycler_sticker_type, 0);
        // Picking sticker 2 of type 0 places a sticker, closes the panel and logs no ad.
        tap(a, R.id.recycler_sticker, 2);
        assertNotNull(sticker.getCurrentSticker());
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AdManager").isEmpty());
        tap(a, R.id.recycler_sticker_type, 0);
        // Back with the panel open only closes the panel and leaves the editor running.
        a.onBackPressed();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(a.isFinishing());
        tap(a, R.id.recycler_sticker_type, 0);
        Object first = sticker.getCurrentSticker();
        tap(a, R.id.recycler_sticker, 3);
        // Picking sticker 3 logs one ad, and the new sticker becomes the current one.
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
        assertNotSame(first, sticker.getCurrentSticker());
        click(a, R.id.top_bar_right_image);
        // With stickers placed, confirm merges them into a new bitmap that differs from the
        // source.
        assertFalse(src.sameAs(ActionState.resultBitmap));
        next(a, PsSaveActivity.class);
        // Back with the panel closed finishes the editor.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // A picture that can't be read closes the editor.
        assertTrue(editor(R.id.tiezhi, PsStickerActivity.class, "/none.png").isFinishing());
    }
}
