/*
 * Lists every MagicFilterType except NONE, with none checked at first. Each item shows a sample
 * image run through that filter, the filter's name, and a check mark only on the checked item. The
 * filtered previews are cached in a static map shared by all instances.
 */
package com.bz.ziti.diy.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ggnin.iiijj.xya.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/** Every filter but NONE, each shown as the sample picture with that filter applied. */
public class FilterAdapter extends CheckAdapter<MagicFilterType> {

    /** Filtered samples, made once per filter. */
    private static final Map<MagicFilterType, Bitmap> PREVIEWS = new EnumMap<>(MagicFilterType.class);

    public FilterAdapter() {
        // complementOf iterates in enum declaration order, so the items follow MagicFilterType's
        // order.
        super(R.layout.item_filter, new ArrayList<>(EnumSet.complementOf(EnumSet.of(MagicFilterType.NONE))), -1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        Bitmap preview = PREVIEWS.get(item);
        // A filter is applied to the sample only the first time its preview is needed; later binds
        // reuse the cached bitmap.
        if (preview == null) {
            preview = item.apply(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.filter_sample));
            PREVIEWS.put(item, preview);
        }
        holder.setImageBitmap(R.id.iv_preview, preview)
                .setText(R.id.tv_name, item.getName())
                .setGone(R.id.iv_check, !isChecked(item));
    }
}
