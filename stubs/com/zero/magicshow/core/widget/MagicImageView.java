// Stand-in written for this app for the filter editor's image view of the unserved
// com.zero.magicshow library: shows a picture with a CPU filter and renders the full-size result.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Draws the picture with the current filter, scaled to the view. The shown image is filtered at
 * view size; commit() renders the full-size result.
 */
public class MagicImageView extends SurfaceView {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private MagicFilterType filter = MagicFilterType.NONE;
    private Bitmap image;
    private Bitmap shown;
    private Bitmap result;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        refresh();
    }

    public void setFilter(MagicFilterType type) {
        filter = type;
        refresh();
    }

    public MagicFilterType getFilterType() {
        return filter;
    }

    /** Renders the full-size image with the current filter into the result. */
    public void commit() {
        result = filter.apply(image);
    }

    public Bitmap getBitmap() {
        return result != null ? result : image;
    }

    /** Clears the filter after a history image was set. */
    public void restore() {
        setFilter(MagicFilterType.NONE);
    }

    private void refresh() {
        shown = null;
        result = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;
        if (shown == null) {
            shown = filter == MagicFilterType.NONE ? image
                    : filter.apply(Bitmap.createScaledBitmap(image, getWidth(), getHeight(), true));
        }
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(shown, null, bounds, paint);
    }
}
