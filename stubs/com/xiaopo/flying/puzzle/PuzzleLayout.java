/* Stand-in written for this app for the PuzzleView library's PuzzleLayout: a collage template. */
package com.xiaopo.flying.puzzle;

/**
 * A collage template: convex areas given as x,y corner pairs in unit coordinates (0..1), clockwise.
 */
public abstract class PuzzleLayout {

    private final int theme;
    private final float[][] areas;

    protected PuzzleLayout(int theme, float[]... areas) {
        this.theme = theme;
        this.areas = areas;
    }

    public int getTheme() {
        return theme;
    }

    public int getAreaCount() {
        return areas.length;
    }

    public float[] getArea(int index) {
        return areas[index];
    }
}
