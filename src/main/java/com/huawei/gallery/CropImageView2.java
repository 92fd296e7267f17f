/*
 * Shows a bitmap scaled by an explicit matrix that fits it into the view, and paints a list of
 * HighlightView boxes over it. setImageBitmapResetBase stores the bitmap and calls center, which
 * builds the fit matrix and copies it into each box's mMatrix so the picture and the boxes share
 * one mapping. onLayout runs center again once the view has a size. Touch moves are turned into
 * deltas and passed to the boxes that report focus.
 */
package com.huawei.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.gallery.view.HighlightView;

import java.util.ArrayList;

/**
 * The picture of the crop screen with its crop boxes: the picture is fitted into the view, a drag
 * moves the focused box.
 */
public class CropImageView2 extends ImageView {
    /**
     * Raw list of HighlightView objects; center, onTouchEvent and onDraw cast every element, so
     * adding any other type throws ClassCastException there.
     */
    public ArrayList mHighlightViews = new ArrayList();
    /**
     * Kept so center can rebuild the fit matrix on each later layout; null until
     * setImageBitmapResetBase runs.
     */
    private Bitmap mBitmap;
    /**
     * Previous touch point, so each move event can be turned into a delta.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView2(Context context) {
        super(context);
        // The MATRIX scale type is needed for the matrix set in center to be used; other scale
        // types ignore the image matrix.
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void add(HighlightView hv) {
        mHighlightViews.add(hv);
        invalidate();
    }

    /** Shows bitmap fitted into the view; with resetBase the old crop boxes go away. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetBase) {
        mBitmap = bitmap;
        if (resetBase) {
            mHighlightViews.clear();
        }
        setImageBitmap(bitmap);
        // Before the first layout the view size is zero and center returns early; onLayout then
        // does the fitting.
        center(true, true);
    }

    /** Fits the picture into the view and centres it. */
    public void center(boolean horizontal, boolean vertical) {
        // A zero width or height would give an empty target rect, so fitting waits for a real
        // size.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio: a 1000x500 bitmap in a 400x400 view scales by 0.4 to
        // 400x200 and is shifted down 100 pixels.
        m.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(m);
        for (Object o : mHighlightViews) {
            HighlightView hv = (HighlightView) o;
            hv.mMatrix.set(m);
            hv.invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        center(true, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (Object o : mHighlightViews) {
                    HighlightView hv = (HighlightView) o;
                    if (hv.hasFocus()) {
                        // Deltas are in view pixels: last point (100,50) and new point (110,45)
                        // give moveBy(10,-5).
                        hv.moveBy(event.getX() - mLastX, event.getY() - mLastY);
                    }
                }
                // Updated after forwarding, so the next move is measured from this point and not
                // from the down point.
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            default:
                // Every action returns true, so after ACTION_DOWN the view keeps receiving the
                // gesture's moves.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn first and the boxes on top of it, in list order.
        super.onDraw(canvas);
        for (Object o : mHighlightViews) {
            ((HighlightView) o).draw(canvas);
        }
    }
}
