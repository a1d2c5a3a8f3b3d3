package com.bz.ziti.diy.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

/**
 * Grid of all puzzle templates. Each item previews its template; the checked one gets a coloured frame.
 */
public class JigsawModelAdapter extends CheckAdapter<PuzzleLayout> {

    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts(), -1);
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        holder.<SquarePuzzleView>getView(R.id.puzzle_item).setPuzzleLayout(item);
        holder.itemView.setBackgroundColor(isChecked(item) ? 0xFFFF9800 : 0);
    }

    /** The checked template, or null when none is checked. */
    public PuzzleLayout getCheckItem() {
        return getItemOrNull(getCheckPosition());
    }
}
