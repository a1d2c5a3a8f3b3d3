// Stand-in written for this app: replaces com.zero.magicshow.stickers.StickerView.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers. A tap selects the top sticker under the finger, one finger drags it and two
 * fingers scale and rotate it.
 */
public class StickerView extends View {

    public interface OnCheckStickerListener {
        void onCheck(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private boolean locked;
    private OnCheckStickerListener listener;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void setOnCheckStickerListener(OnCheckStickerListener listener) {
        this.listener = listener;
    }

    /** A locked view draws no border and ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** Adds the sticker in the middle of the view, at most half the view's size, and selects it. */
    public void addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
        sticker.matrix.setTranslate((getWidth() - w) / 2, (getHeight() - h) / 2);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        select(sticker);
    }

    /** The stickers alone on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        return bitmap;
    }

    private void select(Sticker sticker) {
        if (sticker != current) {
            current = sticker;
            if (listener != null) {
                listener.onCheck(sticker);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && current != null) {
            float w = current.getWidth(), h = current.getHeight();
            float[] p = {0, 0, w, 0, w, h, 0, h};
            current.matrix.mapPoints(p);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker hit = null;
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(e.getX(), e.getY())) {
                        hit = stickers.get(i);
                    }
                }
                if (hit != null) {
                    // The touched sticker comes to the front.
                    stickers.remove(hit);
                    stickers.add(hit);
                }
                select(hit);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(e);
                lastAngle = angle(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    break;
                }
                if (e.getPointerCount() > 1) {
                    float d = distance(e), a = angle(e);
                    float cx = (e.getX(0) + e.getX(1)) / 2, cy = (e.getY(0) + e.getY(1)) / 2;
                    current.matrix.postScale(d / lastDistance, d / lastDistance, cx, cy);
                    current.matrix.postRotate(a - lastAngle, cx, cy);
                    lastDistance = d;
                    lastAngle = a;
                } else {
                    current.matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
                }
                invalidate();
                break;
        }
        // When the first finger lifts, the one left behind carries on the drag.
        int keep = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
        lastX = e.getX(keep);
        lastY = e.getY(keep);
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
