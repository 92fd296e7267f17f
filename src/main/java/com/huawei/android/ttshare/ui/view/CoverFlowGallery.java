/*
 * A Gallery that holds cover-flow display settings and turns each fling into a single directional
 * key step. The four settings are plain fields with getters and setters, and nothing else in this
 * class reads them.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CoverFlowGallery extends Gallery
{
    
    public boolean getAlphaMode()
    {
        return alphaMode;
    }
    
    public boolean getCircleMode()
    {
        return circleMode;
    }
    
    public int getMaxRotationAngle()
    {
        return maxRotationAngle;
    }
    
    public int getMaxZoom()
    {
        return maxZoom;
    }
    
    public void setAlphaMode(boolean alphaMode)
    {
        this.alphaMode = alphaMode;
    }
    
    public void setCircleMode(boolean isCircle ) {
        this.circleMode = isCircle;
    }
    
    public void setMaxRotationAngle(int maxRotationAngle)
    {
        this.maxRotationAngle = maxRotationAngle;
    }
    
    public void setMaxZoom(int maxZoom)
    {
        this.maxZoom = maxZoom;
    }
    
    /**
     * Defaults: a rotation limit of 50, a zoom of -100, and both alpha and circle modes on.
     */
    private int maxRotationAngle = 50;
    private int maxZoom = -100;
    private boolean alphaMode = true;
    private boolean circleMode = true;
    
    public CoverFlowGallery(Context context)
    {
        super(context);
    }
    
    public CoverFlowGallery(Context context , AttributeSet attrs)
    {
        super(context , attrs);
    }
    
    public CoverFlowGallery(Context context , AttributeSet attrs , int defStyle)
    {
        super(context , attrs , defStyle);
    }
    
    private boolean isMovingRight(MotionEvent start , MotionEvent end)
    {
        return end.getX() > start.getX();
    }
    
    @Override
    public boolean onFling(MotionEvent e1 , MotionEvent e2 , float velocityX , float velocityY)
    {
        // A finger moving right (end x greater than start x) maps to DPAD_LEFT, the previous item.
        // Every other fling, including one with no horizontal movement, maps to DPAD_RIGHT.
        int keyCode = isMovingRight(e1 , e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        // Velocity is ignored and the Gallery's own fling scrolling is skipped; returning true
        // marks the fling as handled.
        onKeyDown(keyCode , null);
        return true;
    }
    
}
