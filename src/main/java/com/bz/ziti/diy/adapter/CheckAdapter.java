package com.bz.ziti.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** List with at most one checked item; position -1 means none is checked. */
public abstract class CheckAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private int checkPosition;

    CheckAdapter(int layoutResId, List<T> data, int checkPosition) {
        super(layoutResId, data);
        this.checkPosition = checkPosition;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int position) {
        updateCheckPosition(position);
    }

    /** Checks position (-1 clears) and redraws the old and new items; false when unchanged. */
    public boolean updateCheckPosition(int position) {
        if (position == checkPosition) {
            return false;
        }
        int old = checkPosition;
        checkPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
        return true;
    }

    boolean isChecked(T item) {
        return getItemPosition(item) == checkPosition;
    }
}
