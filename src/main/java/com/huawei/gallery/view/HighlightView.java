/*
 * Moves and resizes a crop box and draws its outline on screen. setup must run before any other
 * method, because it fills the matrix, the crop box and the picture bounds that everything else
 * reads. mCropRect is the RectF the caller passed in, so moveBy and growBy change that object in
 * place. After each change the screen rectangle mDrawRect is rebuilt through the matrix. Call
 * invalidate after changing the public mMatrix from outside.
 */
package com.huawei.gallery.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box drawn over a picture: a rectangle (or circle) in picture coordinates that can be moved
 * and resized, shown through the view's image matrix.
 */
public class HighlightView {
    public static final int GROW_NONE = 1;
    public static final int MOVE = 32;

    private final View mContext;
    public Rect mDrawRect;
    public RectF mCropRect;
    public Matrix mMatrix;
    private RectF mImageRect;
    private boolean mCircle;
    private boolean mMaintainAspectRatio;
    private float mInitialAspectRatio;
    private boolean mIsFocused;
    private final Paint mOutlinePaint = new Paint();

    public HighlightView(View context) {
        mContext = context;
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3f);
        mOutlinePaint.setAntiAlias(true);
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // The matrix and the picture bounds are copied, but the crop rectangle is kept by
        // reference.
        mMatrix = new Matrix(m);
        mCropRect = cropRect;
        mImageRect = new RectF(imageRect);
        mCircle = circle;
        // A circle always keeps its aspect ratio, whatever flag is passed.
        mMaintainAspectRatio = circle || maintainAspectRatio;
        // The aspect is taken from the starting box, for example 200 by 100 gives 2, and stays
        // fixed for all later growBy calls.
        mInitialAspectRatio = cropRect.width() / cropRect.height();
        mDrawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(mCropRect);
        mMatrix.mapRect(r);
        // Each edge is rounded to the nearest pixel, so 10.5 becomes 11.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void setFocus(boolean f) {
        mIsFocused = f;
    }

    public boolean hasFocus() {
        return mIsFocused;
    }

    public void invalidate() {
        // Only rebuilds the screen rectangle; it does not redraw the view.
        mDrawRect = computeLayout();
    }

    /** Moves the box by (dx, dy) screen pixels, kept inside the picture. */
    public void moveBy(float dx, float dy) {
        float[] v = { dx, dy };
        Matrix inv = new Matrix();
        mMatrix.invert(inv);
        // mapVectors ignores translation, so only scale and rotation turn the screen delta into
        // picture pixels. At scale 2, a 10-pixel drag moves the box 5 picture pixels.
        inv.mapVectors(v);
        mCropRect.offset(v[0], v[1]);
        // A box pushed past the left or top edge is shifted back, for example left at -3 is offset
        // by +3.
        mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left), Math.max(0, mImageRect.top - mCropRect.top));
        // The right and bottom edges are clamped after the left and top ones.
        mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right),
                Math.min(0, mImageRect.bottom - mCropRect.bottom));
        mDrawRect = computeLayout();
        mContext.invalidate();
    }

    /** Grows the box by (dx, dy) picture pixels on each side, keeping its aspect when required. */
    public void growBy(float dx, float dy) {
        if (mMaintainAspectRatio) {
            if (dx != 0) {
                // When both deltas are nonzero, dx wins: with ratio 2, dx 10 gives dy 5.
                dy = dx / mInitialAspectRatio;
            } else {
                dx = dy * mInitialAspectRatio;
            }
        }
        RectF r = new RectF(mCropRect);
        // A negative inset grows every side, so the width grows by 2·dx.
        r.inset(-dx, -dy);
        // A change that is too small or leaves the picture is dropped completely rather than
        // clamped, and the view is not redrawn.
        if (r.width() >= 25f && r.height() >= 25f && mImageRect.contains(r)) {
            mCropRect.set(r);
            mDrawRect = computeLayout();
            mContext.invalidate();
        }
    }

    /** The box in picture pixels. */
    public Rect getCropRect() {
        // Casting truncates toward zero, so 10.9 becomes 10, unlike the rounding in computeLayout.
        return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
    }

    public void draw(Canvas canvas) {
        mOutlinePaint.setColor(mIsFocused ? Color.rgb(255, 136, 0) : Color.WHITE);
        if (mCircle) {
            // The oval is inscribed in the draw rectangle.
            canvas.drawOval(new RectF(mDrawRect), mOutlinePaint);
        } else {
            canvas.drawRect(mDrawRect, mOutlinePaint);
        }
    }
}
