/* Stand-in written for this app for the PuzzleView library's PuzzleUtils: the template catalogue. */
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.Arrays;
import java.util.List;

public final class PuzzleUtils {

    private static final float T = 1 / 3f;
    /**
     * Only eight templates exist here, a small part of the library's catalogue, and both
     * getAllPuzzleLayouts and getPuzzleLayout hand out these same shared instances on every call.
     */
    private static final List<PuzzleLayout> ALL = Arrays.asList(
            new NumberStraightLayout(0, r(0, 0, .5f, 1), r(.5f, 0, 1, 1)),
            new NumberStraightLayout(1, r(0, 0, 1, .5f), r(0, .5f, 1, 1)),
            new NumberStraightLayout(0, r(0, 0, T, 1), r(T, 0, 2 * T, 1), r(2 * T, 0, 1, 1)),
            new NumberStraightLayout(1, r(0, 0, 1, .5f), r(0, .5f, .5f, 1), r(.5f, .5f, 1, 1)),
            new NumberStraightLayout(0, r(0, 0, .5f, .5f), r(.5f, 0, 1, .5f),
                    r(0, .5f, .5f, 1), r(.5f, .5f, 1, 1)),
            new NumberSlantLayout(0, p(0, 0, .6f, 0, .4f, 1, 0, 1), p(.6f, 0, 1, 0, 1, 1, .4f, 1)),
            new NumberSlantLayout(0, p(0, 0, .4f, 0, .27f, 1, 0, 1),
                    p(.4f, 0, .73f, 0, .6f, 1, .27f, 1), p(.73f, 0, 1, 0, 1, 1, .6f, 1)),
            new NumberSlantLayout(0, p(0, 0, .55f, 0, .5f, .5f, 0, .45f),
                    p(.55f, 0, 1, 0, 1, .55f, .5f, .5f), p(.5f, .5f, 1, .55f, 1, 1, .45f, 1),
                    p(0, .45f, .5f, .5f, .45f, 1, 0, 1)));

    private PuzzleUtils() {
    }

    private static float[] p(float... corners) {
        return corners;
    }

    private static float[] r(float l, float t, float r, float b) {
        return p(l, t, r, t, r, b, l, b);
    }

    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        return ALL;
    }

    /** type 0 is a slant template, any other value a straight one. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int theme) {
        for (PuzzleLayout layout : ALL) {
            if ((layout instanceof SlantPuzzleLayout) == (type == 0)
                    && layout.getAreaCount() == pieceSize && layout.getTheme() == theme) {
                return layout;
            }
        }
        return null;
    }
}
