/*
 * Loads the path from the Picture extra with Glide, keeps the bitmap in ActionState.sourceBitmap
 * and hands it to CropView. CropView fits the picture inside itself and keeps a crop frame in view
 * coordinates. When the check button is pressed, crop() maps that frame back to bitmap pixels. The
 * result goes to ActionState.resultBitmap before PsSaveActivity is launched, and an OK result from
 * that screen closes this one.
 */
package com.bz.ziti.diy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bz.ziti.diy.ad.AdActivity;
import com.bz.ziti.diy.util.ActionState;
import com.ggnin.iiijj.xya.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/** Crops the picture to a frame the user moves and resizes, then opens the save screen. */
public class PsCropActivity extends AdActivity {

    /**
     * Companion holds no state, so one shared instance serves every caller.
     */
    public static final Companion Companion = new Companion();

    private CropView mCropView;
    /**
     * Registered in init, which BaseActivity runs during onCreate; registerForActivityResult must
     * be called before the activity is started.
     */
    private ActivityResultLauncher<Intent> mSaveLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("裁剪");
        topBar.addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(v -> finish());
        topBar.addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(v -> confirm());
        mCropView = findViewById(R.id.crop);
        // A successful save closes this screen too.
        mSaveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                finish();
            }
        });
        // The loading dialog stays up until Glide reports either success or failure, and both
        // callbacks hide it.
        showLoading("");
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("Picture")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                hideLoading();
                ActionState.sourceBitmap = resource;
                mCropView.setBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                hideLoading();
                showErrorTip(topBar, "图片错误");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void confirm() {
        // Until the picture has loaded there is nothing to crop, so the button does nothing.
        if (mCropView.mBitmap != null) {
            ActionState.resultBitmap = mCropView.crop();
            // The cropped bitmap travels through ActionState, since this intent carries no extras.
            mSaveLauncher.launch(new Intent(this, PsSaveActivity.class));
        }
    }

    /** Started as PsCropActivity.Companion.start(context, path), like the Kotlin screens. */
    public static final class Companion {
        public void start(Context context, String picture) {
            context.startActivity(new Intent(context, PsCropActivity.class).putExtra("Picture", picture));
        }
    }

    /** The picture fitted in the view under a frame dragged to move and by its corners to resize. */
    public static class CropView extends View {

        /**
         * One Paint serves the bitmap, the dimming fill, the corner dots and the frame stroke;
         * onDraw sets the style and colour before each use.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final RectF mImage = new RectF(), mCrop = new RectF();
        /**
         * This is 24 dp in pixels, the touch reach of a corner. It also derives the dot radius (6
         * dp), the stroke width (2 dp) and the minimum frame side (48 dp).
         */
        private final float mTouch = 24 * getResources().getDisplayMetrics().density;
        private Bitmap mBitmap;
        /** What a drag moves: corner 0..3 (bit 0 right, bit 1 bottom), 4 the frame, -1 nothing. */
        private int mHandle;
        /**
         * The previous touch point, used to turn ACTION_MOVE positions into offsets for the frame.
         */
        private float mLastX, mLastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint.setStrokeWidth(mTouch / 12);
        }

        void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            // Reruns the fit at the current size. If the view is not measured yet (width 0),
            // onSizeChanged returns early and the later real size change fits the picture.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }

        /** Centres the picture and puts the frame a tenth inside each edge. */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (mBitmap == null || w == 0) {
                return;
            }
            // One scale for both axes keeps the aspect ratio. For example, a 2000x1000 bitmap in a
            // 1080x1920 view gives s = min(0.54, 1.92) = 0.54 and a 1080x540 picture at top 690.
            // The frame then becomes 108..972 by 744..1176.
            float s = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
            float bw = mBitmap.getWidth() * s, bh = mBitmap.getHeight() * s;
            mImage.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            mCrop.set(mImage);
            mCrop.inset(bw / 10, bh / 10);
            invalidate();
        }

        private float cornerX(int i) {
            // Bit 0 of the index picks left or right, so corners 0 and 2 are on the left.
            return (i & 1) == 0 ? mCrop.left : mCrop.right;
        }

        private float cornerY(int i) {
            // Bit 1 picks top or bottom, giving 0 top-left, 1 top-right, 2 bottom-left and 3
            // bottom-right.
            return (i & 2) == 0 ? mCrop.top : mCrop.bottom;
        }

        private static float clamp(float v, float min, float max) {
            // Expects min <= max; if min is larger, min is returned.
            return Math.max(min, Math.min(max, v));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap == null) {
                return;
            }
            // A null source rect draws the whole bitmap scaled into mImage.
            canvas.drawBitmap(mBitmap, null, mImage, mPaint);
            // Dims the picture outside the frame.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x99000000);
            // The strips above and below the frame span the full width, and the side strips only
            // the frame's height, so no area is dimmed twice.
            canvas.drawRect(mImage.left, mImage.top, mImage.right, mCrop.top, mPaint);
            canvas.drawRect(mImage.left, mCrop.bottom, mImage.right, mImage.bottom, mPaint);
            canvas.drawRect(mImage.left, mCrop.top, mCrop.left, mCrop.bottom, mPaint);
            canvas.drawRect(mCrop.right, mCrop.top, mImage.right, mCrop.bottom, mPaint);
            mPaint.setColor(Color.WHITE);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(cornerX(i), cornerY(i), mTouch / 4, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mCrop, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press inside the frame selects a move. Any corner within mTouch on both axes
                // then overrides it, and the highest-numbered nearby corner wins because it is
                // checked last.
                mHandle = mCrop.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cornerX(i)) < mTouch && Math.abs(y - cornerY(i)) < mTouch) {
                        mHandle = i;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Frame sides never shrink below twice mTouch (48 dp).
                float min = mTouch * 2;
                if (mHandle == 4) {
                    // The offset is clamped so the frame stays inside the picture. For example,
                    // with 10 px between the frame and the picture's left edge, a drag of -30
                    // moves the frame only -10.
                    mCrop.offset(clamp(x - mLastX, mImage.left - mCrop.left, mImage.right - mCrop.right),
                            clamp(y - mLastY, mImage.top - mCrop.top, mImage.bottom - mCrop.bottom));
                } else if (mHandle >= 0) {
                    // Only the edges of the held corner move. Each is clamped between the
                    // picture's edge and the opposite edge less the minimum size.
                    if ((mHandle & 1) == 0) {
                        mCrop.left = clamp(x, mImage.left, mCrop.right - min);
                    } else {
                        mCrop.right = clamp(x, mCrop.left + min, mImage.right);
                    }
                    if ((mHandle & 2) == 0) {
                        mCrop.top = clamp(y, mImage.top, mCrop.bottom - min);
                    } else {
                        mCrop.bottom = clamp(y, mCrop.top + min, mImage.bottom);
                    }
                }
                invalidate();
            }
            // Updated on every event, including the press, so the first move's delta starts from
            // the press point.
            mLastX = x;
            mLastY = y;
            // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this view.
            return true;
        }

        /** The part of the picture inside the frame, at full resolution. */
        Bitmap crop() {
            // Bitmap pixels per view pixel. The fit used one scale for both axes, so the same s
            // also serves heights.
            float s = mBitmap.getWidth() / mImage.width();
            // Continuing the example, s = 2000 / 1080 ≈ 1.852. Frame offsets of 108 and 54 px from
            // the picture's corner give x = 200 and y = 100, and the 864x432 frame becomes
            // 1600x800.
            int x = (int) ((mCrop.left - mImage.left) * s), y = (int) ((mCrop.top - mImage.top) * s);
            // The min keeps the rounded size inside the bitmap, since createBitmap rejects a
            // region past its edge.
            return Bitmap.createBitmap(mBitmap, x, y,
                    Math.min(Math.round(mCrop.width() * s), mBitmap.getWidth() - x),
                    Math.min(Math.round(mCrop.height() * s), mBitmap.getHeight() - y));
        }
    }
}
