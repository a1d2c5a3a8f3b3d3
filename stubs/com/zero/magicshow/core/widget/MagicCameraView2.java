// Stand-in written for this app for the camera view of the unserved com.zero.magicshow library.
// There is no camera device: the preview is a generated frame (different for back and front
// camera) with the chosen filter applied, and a photo is that frame.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Filtered camera preview with its engine (flash, shutter, focus).
 */
public class MagicCameraView2 extends SurfaceView {

    public interface InitFilterListener {
        void onInit();
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    public interface FocusCallback {
        void onFocus();
    }

    private final CameraEngine2 engine = new CameraEngine2();
    private MagicFilterType filter = MagicFilterType.NONE;
    private float ratio;
    private boolean back = true;
    private boolean flash;
    private InitFilterListener initListener;
    private TakePhotoListener photoListener;
    /** The filtered preview frame, rebuilt after a change. */
    private Bitmap frame;

    public MagicCameraView2(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Height divided by width. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setIsBackCamera(boolean isBack) {
        back = isBack;
        refresh();
    }

    public void setFilter(MagicFilterType type) {
        filter = type;
        refresh();
    }

    public void setInitFilterListener(InitFilterListener listener) {
        initListener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        photoListener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    /** Switches between back and front camera; returns whether it was the back camera. */
    public boolean switchCamera() {
        boolean wasBack = back;
        back = !back;
        flash = false;
        refresh();
        return wasBack;
    }

    private void refresh() {
        frame = null;
        invalidate();
    }

    /** The camera picture: a sky with a sun at the back, a face-like circle at the front. */
    private Bitmap preview(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(back ? new LinearGradient(0, 0, 0, h, 0xFF4FA3E0, 0xFF3C8D3F, Shader.TileMode.CLAMP)
                : new LinearGradient(0, 0, w, h, 0xFFF2C6A0, 0xFF8E5BA8, Shader.TileMode.CLAMP));
        c.drawRect(0, 0, w, h, p);
        p.setShader(null);
        p.setColor(back ? 0xFFFFE08A : 0xFFE9B48F);
        c.drawCircle(w / 2f, h * (back ? 0.3f : 0.45f), Math.min(w, h) / (back ? 8f : 3f), p);
        return filter.apply(b);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> initListener.onInit());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(w, ratio > 0 ? (int) (w * ratio)
                : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) frame = preview(getWidth(), getHeight());
        canvas.drawBitmap(frame, 0, 0, null);
    }

    /** The camera device: flash, shutter and focus. */
    public class CameraEngine2 {

        /** Sets the flash; returns the new state, always off on the front camera. */
        public boolean setFlash(boolean on) {
            flash = back && on;
            return flash;
        }

        /** Takes a photo of the shown preview on a background thread. */
        public void takePhoto() {
            new Thread(() -> {
                boolean laidOut = getWidth() > 0;
                photoListener.onTakePhoto(preview(laidOut ? getWidth() : 1080, laidOut ? getHeight() : 1440));
            }).start();
        }

        /** Focuses at x, y; calls back on the main thread shortly after. */
        public void focusOnTouch(float x, float y, FocusCallback callback) {
            postDelayed(callback::onFocus, 300);
        }
    }
}
