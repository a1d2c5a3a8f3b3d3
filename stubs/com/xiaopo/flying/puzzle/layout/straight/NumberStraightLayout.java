/* Stand-in written for this app for the PuzzleView library's NumberStraightLayout: a straight grid template. */
package com.xiaopo.flying.puzzle.layout.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {

    public NumberStraightLayout(int theme, float[]... areas) {
        super(theme, areas);
    }
}
