/*
 * On/off switch drawn as a background image, which handles its own touches by registering itself
 * as its touch listener. The new state is decided by where the finger is released. isOn holds the
 * current state and lastState the state last reported, so OnSwitchChangedListener fires only on an
 * actual change. The size of the bg_on image, read once at construction, bounds the area that
 * accepts a press and sets the on/off midpoint.
 */
package com.huawei.multiscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.multiscreen.R;

/**
 * [The on/off switch view]
 */
public class SlidingSwitch extends ImageView implements View.OnTouchListener
{
    
    private Paint paint;
    
    public boolean isOn;
    
    private OnSwitchChangedListener changeListener;
    
    private boolean enabled = true;
    
    public boolean touchHandled;
    
    private boolean lastState;
    
    private float lastThumbX;
    
    private float thumbX;
    
    private float downY;
    
    private float lastY;
    
    private boolean dragged;
    
    private int offset;
    
    private int bitmapWidth;
    
    private int bitmapHeight;
    
    /**
     * Constructor of SlidingSwitch
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     */
    public SlidingSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        offset = 0;
        paint = new Paint();
        isOn = false;
        touchHandled = false;
        lastState = false;
        lastThumbX = 0.0F;
        thumbX = 0.0F;
        downY = 0.0F;
        lastY = 0.0F;
        dragged = false;
        loadBitmapSize();
    }
    
    public SlidingSwitch(Context context)
    {
        super(context);
        offset = 0;
        paint = new Paint();
        isOn = false;
        touchHandled = false;
        lastState = false;
        lastThumbX = 0.0F;
        thumbX = 0.0F;
        downY = 0.0F;
        lastY = 0.0F;
        dragged = false;
        loadBitmapSize();
    }
    
    private void loadBitmapSize()
    {
        // The bitmap is decoded only to read its width and height.
        Bitmap valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_on);
        bitmapWidth = valueBitmap.getWidth();
        bitmapHeight = valueBitmap.getHeight();
        // Both constructors reach this line, so every instance listens to its own touches.
        setOnTouchListener(this);
        invalidate();
    }
    
    /**
     * Return status
     * 
     * @return Return status
     */
    public boolean getIsOn()
    {
        return isOn;
    }
    
    /**
     * Return last status
     * 
     * @return Return last status
     */
    public boolean getLastState()
    {
        return lastState;
    }
    
    /**
     * Overridden onLayout method
     * 
     * @param changed
     *            boolean value
     * @param left
     *            Left
     * @param top
     *            Top
     * @param right
     *            Right
     * @param bottom
     *            Bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    /**
     * Overridden onMeasure method
     * 
     * @param widthMeasureSpec
     *            Used to specified width
     * @param heightMeasureSpec
     *            Used to specified height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Overridden onTouch method
     * 
     * @param v
     *            View view
     * @param event
     *            Event
     * @return whether the event was handled
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // When disabled, the listener returns false for every event and the state never changes.
        if (enabled)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    
                    // A press beyond the image's width or height returns false, so this listener
                    // does not claim it.
                    if (event.getX() > bitmapWidth || event.getY() > bitmapHeight)
                    {
                        return false;
                    }
                    dragged = false;
                    thumbX = event.getX();
                    break;
                
                case MotionEvent.ACTION_UP:
                    
                    lastThumbX = thumbX;
                    dragged = false;
                    // The state follows the release point, not the press or the drag. With
                    // bitmapWidth 100 the midpoint is 50, so a release at x 50 turns the switch on
                    // and one at 49 turns it off. For an odd width such as 101, integer division
                    // still gives 50.
                    if (event.getX() >= (bitmapWidth / 2))
                    {
                        isOn = true;
                        setBackgroundResource(R.drawable.bg_on);
                    }
                    else
                    {
                        isOn = false;
                        setBackgroundResource(R.drawable.bg_off);
                    }
                    // Notifies only when the state differs from the last reported one, so repeated
                    // releases on the same side report nothing.
                    if (changeListener != null && lastState != isOn)
                    {
                        changeListener.onChanged(this, isOn);
                    }
                    lastState = isOn;
                    invalidate();
                    break;
            }
            // Moves and all other actions are consumed without changing the state.
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Set whether it is enabled
     * 
     * @param enabled
     *            Mouse clicking effective
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // Changes only the flag that onTouch reads. View.setEnabled is not called, so the view's
        // own enabled state stays as it was.
        if (enabled)
        {
            this.enabled = true;
        }
        else
        {
            this.enabled = false;
        }
    }
    
    /**
     * Set status to ON or OFF
     * 
     * @param isOn
     *            The slideswitch is on or not
     */
    public void setIsOn(boolean isOn)
    {
        // lastState is set as well, so a programmatic change never calls the listener and a later
        // release on the same side stays silent.
        if (isOn)
        {
            this.isOn = true;
            // thumbX goes to the image's right edge when on and to 0 when off.
            thumbX = bitmapWidth;
            lastState = true;
            setBackgroundResource(R.drawable.bg_on);
        }
        else
        {
            this.isOn = false;
            thumbX = 0.0F;
            lastState = false;
            setBackgroundResource(R.drawable.bg_off);
        }
    }
    
    /**
     * Adds listener
     * 
     * @param listener
     *            Listener
     */
    public void setOnChangedListener(OnSwitchChangedListener listener)
    {
        changeListener = listener;
    }
    
}
