package com.bz.ziti.diy.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;

/** Sample text in each typeface; the first one is checked at start. */
public class TypefaceAdapter extends CheckAdapter<Typeface> {

    public TypefaceAdapter() {
        super(R.layout.item_text, null, 0);
    }

    public Typeface getCheckedItem() {
        return getItemOrNull(getCheckPosition());
    }

    /** Checks the item equal to typeface, or none when it is not listed. */
    public void checkItem(Typeface typeface) {
        updateCheckPosition(getItemPosition(typeface));
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {
        TextView text = holder.getView(R.id.tv_text);
        text.setTypeface(item);
        text.setText("字体");
        text.setTextColor(isChecked(item) ? 0xFFFF5A5F : 0xFF333333);
    }
}
