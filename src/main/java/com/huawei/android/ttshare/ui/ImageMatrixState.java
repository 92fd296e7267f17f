/*
 * Holds the zoom state shared by the image player's touch listeners: a stored matrix, pending pan
 * offsets and the last scale factor, each set and read through plain accessors.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.Matrix;

/**
 * 存储矩阵当前的状态
 */
public class ImageMatrixState
{
    /**
     * 当前的矩阵
     */
    private Matrix matrix;

    /**
     * X轴移动方向
     */
    private float panX;

    /**
     * Y轴移动方向
     */
    private float panY;

    /**
     * 最后一次的比例
     */
    private float scale;

    final ImagePlayerActivity activity;

    public ImageMatrixState(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Null until the first setMatrix; applyZoom in ZoomGestureListener fills it from the
     * activity's base matrix.
     */
    public Matrix getMatrix()
    {
        return matrix;
    }

    /**
     * @param panX panX
     */
    public void setPanX(float panX)
    {
        // The inequality check only skips writing an equal value, so the result matches a plain
        // assignment.
        if (panX != this.panX)
        {
            this.panX = panX;
        }
    }

    /**
     * @param matrix matrix
     */
    public void setMatrix(Matrix matrix)
    {
        this.matrix = matrix;
    }

    public float getPanX()
    {
        return panX;
    }

    /**
     * @param panY panY
     */
    public void setPanY(float panY)
    {
        if (panY != this.panY)
        {
            this.panY = panY;
        }
    }

    public float getPanY()
    {
        return panY;
    }

    /**
     * @param scale scale
     */
    public void setScale(float scale)
    {
        if (scale != this.scale)
        {
            this.scale = scale;
        }
    }

    public float getScale()
    {
        return scale;
    }

}
