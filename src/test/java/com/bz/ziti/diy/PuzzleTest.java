/*
 * Follows the collage path with native graphics, judging results by colours sampled from views
 * drawn into bitmaps. The first test picks a template in JigsawModelActivity and then the
 * pictures. It uses the JigsawActivity tools for replace, piece moves, border, corner and
 * background colour, then saves and returns RESULT_OK. The second test recreates the template
 * screen while the picker is open and checks that the template still reaches the next intent.
 */
package com.bz.ziti.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bz.ziti.diy.activity.*;
import com.bz.ziti.diy.util.ActionState;
import com.bz.ziti.diy.view.ColorPickerView;
import com.ggnin.iiijj.xya.R;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** Job 13: the puzzle collage, from the edit tab to the save screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest extends AppTest {

    /**
     * Searches the views in the latest dialog's window for the message; the message also serves as
     * the failure text.
     */
    private static void tip(String msg) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, msg, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(msg, found.isEmpty());
    }

    /** Drags from x0 to x1 along the view. */
    private static void drag(View v, float x0, float x1) {
        // Actions 0, 2 and 1 are MotionEvent DOWN, MOVE and UP: the press is at x0, the move and
        // lift at x1, all at y 5, with one idle at the end.
        for (int a : new int[]{0, 2, 1}) { // down, move, up
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == 0 ? x0 : x1, 5, 0));
        }
        idle();
    }

    /** The colour the view shows at the given fractions of its size. */
    private static int px(View v, float fx, float fy) {
        // Draws the whole view into a new bitmap of its size; a zero width or height makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) (fx * v.getWidth()), (int) (fy * v.getHeight()));
    }

    @Test
    public void collageFromEditTabToSave() throws Exception {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        click(main, R.id.puzzle);
        JigsawModelActivity model = next(main, JigsawModelActivity.class);
        click(model, R.id.top_bar_right_text);
        // Next with no template chosen shows a tip and starts nothing.
        tip("请先选择模板");
        assertNull(shadowOf(model).getNextStartedActivity());
        ((RecyclerView) model.findViewById(R.id.recycler_jigsaw)).getChildAt(6).performClick();
        click(model, R.id.top_bar_right_text);
        String red = picture("red", 64, 64, Color.RED), green = picture("green", 64, 64, Color.GREEN);
        // Two pictures for this template relaunch the document picker instead of opening the
        // collage; template 6 takes three, as the second test's PieceSize shows.
        pick(model, red, green);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(model).getNextStartedActivity().getAction());
        click(model, R.id.top_bar_right_text);
        // An unreadable third path still opens the collage with Type 0 and closes the template
        // screen.
        pick(model, red, green, "/missing.png");
        JigsawActivity jig = next(model, JigsawActivity.class);
        assertTrue(model.isFinishing());
        assertEquals(0, jig.getIntent().getIntExtra("Type", -1));
        SquarePuzzleView view = jig.findViewById(R.id.puzzle_view);
        // The red and green pieces may sit anywhere, so the three samples across the middle only
        // need to contain both colours.
        waitFor(() -> new HashSet<>(Arrays.asList(px(view, .15f, .5f), px(view, .5f, .5f), px(view, .85f, .5f)))
                .containsAll(Arrays.asList(Color.RED, Color.GREEN)));

        // The piece tools need a selected piece.
        click(jig, R.id.qtv_puzzle1);
        tip("请先选中要替换的图片");
        // A DOWN at the centre selects the middle piece for the tools below.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        click(jig, R.id.qtv_puzzle1);
        // A picture red on the left, blue on the right.
        int[] c = new int[4096];
        for (int i = 0; i < c.length; i++) {
            c[i] = i % 64 < 32 ? Color.RED : Color.BLUE;
        }
        String path = picture("halves", Bitmap.createBitmap(c, 64, 64, Bitmap.Config.ARGB_8888));
        pick(jig, path);
        // The replaced piece shows the new picture's halves: red at 0.4 and blue at 0.6 of the
        // width.
        waitFor(() -> px(view, .4f, .5f) == Color.RED && px(view, .6f, .5f) == Color.BLUE);
        // qtv_puzzle3 turns the left sample blue; qtv_puzzle2 and then qtv_puzzle4 turn the sample
        // at 0.3 of the height blue and then back to red.
        click(jig, R.id.qtv_puzzle3);
        assertEquals(Color.BLUE, px(view, .4f, .5f));
        click(jig, R.id.qtv_puzzle2);
        assertEquals(Color.BLUE, px(view, .5f, .3f));
        click(jig, R.id.qtv_puzzle4);
        assertEquals(Color.RED, px(view, .5f, .3f));

        // Border 0..30 and corner 0..100 share the seek bar.
        View bar = jig.findViewById(R.id.degree_seek_bar);
        click(jig, R.id.qtv_puzzle5);
        // Dragging right to left sets the border to its maximum of 30, and left to right sets it
        // back to 0.
        drag(bar, bar.getWidth(), 0);
        assertEquals(30, view.getLineSize());
        drag(bar, 0, bar.getWidth());
        assertEquals(0, view.getLineSize());
        click(jig, R.id.qtv_puzzle6);
        assertFalse(jig.findViewById(R.id.qtv_puzzle5).isSelected());
        // Three full drags take the corner to 100 and leave the border at 0, so the two tools keep
        // separate values.
        for (int i = 0; i < 3; i++) {
            drag(bar, bar.getWidth(), 0);
        }
        assertEquals(100f, view.getPieceRadian(), 0);
        assertEquals(0, view.getLineSize());

        // The colour tool closes the seek bar and colours the background.
        click(jig, R.id.qtv_puzzle7);
        // The colour tool shows its panel and hides the seek bar.
        assertEquals(View.VISIBLE, jig.findViewById(R.id.cl_jigsaw).getVisibility());
        assertNotEquals(View.VISIBLE, bar.getVisibility());
        ColorPickerView list = jig.findViewById(R.id.color_list);
        // A tap on the picker and then one a quarter of the way across the list set the background
        // to the list's colour, which is not cyan.
        drag(jig.findViewById(R.id.color_picker), 0, 0);
        drag(list, list.getWidth() / 4f, list.getWidth() / 4f);
        assertEquals(list.getColor(), ((ColorDrawable) view.getBackground()).getColor());
        assertNotEquals(Color.rgb(0, 255, 255), list.getColor());

        // Write permission is granted before saving; the saved bitmap is as wide as the collage
        // view.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(jig, R.id.top_bar_right_image);
        idle();
        next(jig, PsSaveActivity.class);
        assertEquals(view.getWidth(), ActionState.resultBitmap.getWidth());
        // Delivering RESULT_OK for the activity started for result finishes the collage.
        shadowOf(jig).receiveResult(shadowOf(jig).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(jig.isFinishing());
    }

    @Test
    public void templateIsKeptWhenTheScreenIsRecreatedDuringThePick() {
        ActivityController<JigsawModelActivity> c = Robolectric.buildActivity(JigsawModelActivity.class).setup();
        idle();
        ((RecyclerView) c.get().findViewById(R.id.recycler_jigsaw)).getChildAt(6).performClick();
        click(c.get(), R.id.top_bar_right_text);
        // The recreate falls between Next and the pick, so the pick result goes to the new
        // instance.
        c.recreate();
        String red = picture("red", 64, 64, Color.RED);
        pick(c.get(), red, red, red);
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        // Type 0, three pieces and a theme id that is set show that the template survived the
        // recreate.
        assertEquals(0, intent.getIntExtra("Type", -1));
        assertEquals(3, intent.getIntExtra("PieceSize", -1));
        assertNotEquals(-1, intent.getIntExtra("ThemeId", -1));
    }
}
