/* Stand-in written for this app for the PuzzleView library's SlantPuzzleLayout: templates with slanted lines. */
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {

    protected SlantPuzzleLayout(int theme, float[]... areas) {
        super(theme, areas);
    }
}
