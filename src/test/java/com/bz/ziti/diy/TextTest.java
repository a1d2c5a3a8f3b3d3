/*
 * Robolectric tests for the text editor PsTxtActivity, opened through StickerTest.editor. drawn()
 * renders the sticker view to a bitmap and looks for one exact ARGB value, which is how the tests
 * confirm a text's colour and alpha. alpha() moves the alpha seek bar and delivers the
 * stop-tracking event the editor reacts to. Merging is judged by comparing
 * ActionState.resultBitmap with ActionState.sourceBitmap after confirm.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bz.ziti.diy.activity.*;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.stickers.TextSticker;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

/** Job 11: the text editor from the edit tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest extends AppTest {

    private static boolean drawn(StickerView view, int color) {
        Bitmap b = view.createBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Matches all four channels exactly, so only fully opaque-coloured glyph pixels count and
        // blended edge pixels don't.
        return IntStream.of(px).anyMatch(p -> p == color);
    }

    private static void alpha(PsTxtActivity a, int progress) {
        SeekBar bar = a.findViewById(R.id.sb_alpha);
        bar.setProgress(progress);
        // setProgress reports only a progress change, so the stop-tracking callback is called by
        // hand through the shadow's listener.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void textBecomesAStickerAndIsMerged() {
        PsTxtActivity a = StickerTest.editor(R.id.wenzi, PsTxtActivity.class, picture("t", 64, 48, Color.BLUE));
        // Without text, confirm just closes (the screen stays usable here).
        click(a, R.id.top_bar_right_image);
        assertTrue(a.isFinishing());
        // Only one typeface is offered.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_typeface)).getAdapter().getItemCount());
        click(a, R.id.rb_txt2);
        a.findViewById(R.id.color_picker).dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 1, 0));
        // The alpha set here applies to text added later. The asserts imply alpha = 55 + 2 ×
        // progress: 50 gives 155, and 0 gives 55.
        alpha(a, 50);
        click(a, R.id.qib_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's form holds the text field first and the confirm button second.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Confirming empty text shows a toast and keeps the dialog open.
        form.getChildAt(1).performClick();
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) form.getChildAt(0)).setText("Hi");
        form.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        StickerView sticker = a.findViewById(R.id.sticker);
        TextSticker text = (TextSticker) sticker.getCurrentSticker();
        assertEquals(Typeface.DEFAULT, text.getTypeface());
        // A red text at alpha 155 follows from the colour touched at x 0 and the alpha set
        // earlier.
        assertTrue(drawn(sticker, Color.argb(155, 255, 0, 0)));
        // Colour and alpha change the selected text.
        a.findViewById(R.id.color_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 999, 1, 0));
        alpha(a, 0);
        assertEquals(55, text.getTextAlpha());
        assertTrue(drawn(sticker, Color.argb(55, 255, 255, 255)));
        ShadowLog.clear();
        click(a, R.id.top_bar_right_image);
        // Confirming with a text in place logs one ad and gives a merged picture that differs from
        // the source.
        assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
        assertFalse(ActionState.sourceBitmap.sameAs(ActionState.resultBitmap));
        next(a, PsSaveActivity.class);
        // Back from the save screen: the text can still be moved.
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, sticker.getWidth() / 2f, sticker.getHeight() / 2f, 0)));
    }
}
