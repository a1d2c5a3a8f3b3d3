/* Stand-in written for this app for the PuzzleView library's NumberSlantLayout: a slanted template. */
package com.xiaopo.flying.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

public class NumberSlantLayout extends SlantPuzzleLayout {

    public NumberSlantLayout(int theme, float[]... areas) {
        super(theme, areas);
    }
}
