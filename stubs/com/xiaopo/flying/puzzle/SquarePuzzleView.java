/* Stand-in written for this app for the PuzzleView library's SquarePuzzleView: a square collage editor view. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays one picture into each area of a {@link PuzzleLayout}. A touch selects the piece under the
 * finger and dragging moves its picture inside the area.
 */
public class SquarePuzzleView extends View {

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final RectF rect = new RectF();
    private PuzzleLayout layout;
    private int handling = -1;
    private int lineSize = 8;
    private float pieceRadian;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private float lastX;
    private float lastY;

    /** A picture in one area; orient keeps its rotations and flips, ox/oy its drag offset. */
    public static final class PuzzlePiece {
        final Bitmap bitmap;
        final Matrix orient = new Matrix();
        float ox;
        float oy;

        PuzzlePiece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        handling = -1;
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        pieces.clear();
        for (int i = 0; i < bitmaps.size() && i < layout.getAreaCount(); i++) {
            pieces.add(new PuzzlePiece(bitmaps.get(i)));
        }
        invalidate();
    }

    public PuzzlePiece getHandlingPiece() {
        return handling < 0 ? null : pieces.get(handling);
    }

    /**
     * The path argument is ignored here, while the library keeps it on the new piece.
     */
    public void replace(Bitmap bitmap, String path) {
        pieces.set(handling, new PuzzlePiece(bitmap));
        invalidate();
    }

    public void rotate(float degrees) {
        transform(degrees, 1, 1);
    }

    public void flipHorizontally() {
        transform(0, -1, 1);
    }

    public void flipVertically() {
        transform(0, 1, -1);
    }

    private void transform(float degrees, float sx, float sy) {
        Matrix orient = pieces.get(handling).orient;
        orient.postRotate(degrees);
        orient.postScale(sx, sy);
        invalidate();
    }

    public void clearHandling() {
        handling = -1;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        float w = getWidth(), h = getHeight(), half = lineSize / 2f;
        paint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            Path path = areaPath(layout.getArea(i), w, h);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            paint.setShader(i < pieces.size() ? shader(pieces.get(i), path) : null);
            canvas.drawPath(path, paint);
            paint.setShader(null);
            if (i == handling) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6);
                paint.setColor(0xFFFF9800);
                canvas.drawPath(path, paint);
            }
        }
        // Lines run along the middle of the gaps, leaving some background on each side.
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(half);
        paint.setColor(Color.WHITE);
        for (int i = 0; needDrawLine && i < layout.getAreaCount(); i++) {
            float[] a = layout.getArea(i);
            for (int k = 0, n = a.length / 2; k < n; k++) {
                int j = (k + 1) % n;
                if (!outer(a, k, j)) {
                    canvas.drawLine(a[2 * k] * w, a[2 * k + 1] * h, a[2 * j] * w, a[2 * j + 1] * h, paint);
                }
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(half, half, w - half, h - half, paint);
        }
    }

    /** Centre-crops the piece's picture over the area's bounds, keeping the drag offset in range. */
    private Shader shader(PuzzlePiece piece, Path path) {
        Bitmap b = piece.bitmap;
        path.computeBounds(bounds, true);
        matrix.setTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
        matrix.postConcat(piece.orient);
        rect.set(0, 0, b.getWidth(), b.getHeight());
        matrix.mapRect(rect);
        float s = Math.max(bounds.width() / rect.width(), bounds.height() / rect.height());
        float mx = (rect.width() * s - bounds.width()) / 2, my = (rect.height() * s - bounds.height()) / 2;
        piece.ox = Math.max(-mx, Math.min(mx, piece.ox));
        piece.oy = Math.max(-my, Math.min(my, piece.oy));
        matrix.postScale(s, s);
        matrix.postTranslate(bounds.centerX() + piece.ox, bounds.centerY() + piece.oy);
        Shader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        return shader;
    }

    /** The area in pixels, inner edges moved in by half the line size and outer edges by all of it. */
    private Path areaPath(float[] a, float w, float h) {
        int n = a.length / 2;
        float[] l = new float[n * 4];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float x = a[2 * i] * w, y = a[2 * i + 1] * h, dx = a[2 * j] * w - x, dy = a[2 * j + 1] * h - y;
            float d = lineSize / (outer(a, i, j) ? 1f : 2f) / (float) Math.hypot(dx, dy);
            l[4 * i] = x - dy * d;
            l[4 * i + 1] = y + dx * d;
            l[4 * i + 2] = dx;
            l[4 * i + 3] = dy;
        }
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            int k = 4 * ((i + n - 1) % n), m = 4 * i;
            float t = ((l[m] - l[k]) * l[m + 3] - (l[m + 1] - l[k + 1]) * l[m + 2])
                    / (l[k + 2] * l[m + 3] - l[k + 3] * l[m + 2]);
            float x = l[k] + t * l[k + 2], y = l[k + 1] + t * l[k + 3];
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static boolean outer(float[] a, int i, int j) {
        float x = a[2 * i], y = a[2 * i + 1];
        return x == a[2 * j] && (x == 0 || x == 1) || y == a[2 * j + 1] && (y == 0 || y == 1);
    }

    private static boolean contains(float[] a, float x, float y) {
        boolean in = false;
        for (int n = a.length / 2, i = 0, j = n - 1; i < n; j = i++) {
            float xi = a[2 * i], yi = a[2 * i + 1], xj = a[2 * j], yj = a[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                in = !in;
            }
        }
        return in;
    }

    /**
     * Only a one-finger drag of the picture under the finger is handled; the library's PuzzleView
     * also zooms a piece with two fingers, drags the lines between areas and swaps pieces, none of
     * which happens here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handling = -1;
            for (int i = 0; i < pieces.size(); i++) {
                if (contains(layout.getArea(i), x / getWidth(), y / getHeight())) {
                    handling = i;
                }
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && handling >= 0) {
            PuzzlePiece piece = pieces.get(handling);
            piece.ox += x - lastX;
            piece.oy += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        return handling >= 0;
    }
}
