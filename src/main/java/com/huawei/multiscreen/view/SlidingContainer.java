/*
 * Container built in code that places a navigation view and a SlidingView in a RelativeLayout and
 * forwards open, close, tab and listener calls to the SlidingView. setLeftView fixes the
 * navigation width from navWidthType and navWidthValue against the screen width read at
 * construction, so those setters must be called first. The sliding view is added after the
 * navigation view and follows it in child order. It is placed with a 32 px negative left margin.
 */
package com.huawei.multiscreen.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * SlidingView的容器，以代码方式定义时候使用，可以设置左面view的宽度
 */
public class SlidingContainer extends RelativeLayout
{
    /**
     * Selects the width rule in updateLeftWidth: 1 is a fraction of the screen, 2 pixels, 3 dip,
     * 17 the screen minus a fraction, 18 the screen minus pixels, and 19 the screen minus dip.
     */
    private int navWidthType = 1;
    
    /**
     * Read as a fraction, a pixel count or a dip count depending on navWidthType. The default is
     * 0.75 of the screen width.
     */
    private float navWidthValue = 0.75F;
    
    private SlidingView slidingView;
    
    private int leftViewWidth;
    
    private DisplayMetrics displayMetrics;
    
    private int screenWidth;
    
    public SlidingContainer(Context context)
    {
        super(context);
        initView(context);
    }
    
    public SlidingContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public SlidingContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context)
    {
        this.slidingView = new SlidingView(context);
        Resources resources = context.getResources();
        this.displayMetrics = resources.getDisplayMetrics();
        // Read once, so computed widths do not follow later changes in screen width.
        this.screenWidth = this.displayMetrics.widthPixels;
    }
    
    /**
     * Type values outside the listed cases leave leftViewWidth unchanged. With screenWidth 1440
     * and value 0.25, type 1 gives 360 and type 17 gives 1080.
     */
    private void updateLeftWidth()
    {
        switch (this.navWidthType)
        {
            case 1:
                this.leftViewWidth = ((int) (this.screenWidth * this.navWidthValue));
                break;
            case 2:
                this.leftViewWidth = ((int) this.navWidthValue);
                break;
            case 17:
                int tmp = (int) (this.screenWidth * this.navWidthValue);
                this.leftViewWidth = (this.screenWidth - tmp);
                break;
            
            case 3:
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by the display
                // density.
                this.leftViewWidth = ((int) TypedValue.applyDimension(1,
                    this.navWidthValue,
                    this.displayMetrics));
                break;
                
            case 18:
                this.leftViewWidth = (this.screenWidth - (int) this.navWidthValue);
                break;
            // Keeps navWidthValue dip free on the right: 48 dip at density 2.0 leaves screenWidth
            // - 96.
            case 19:
                int rightSize = (int) TypedValue.applyDimension(1,
                    this.navWidthValue,
                    this.displayMetrics);
                this.leftViewWidth = (this.screenWidth - rightSize);
        }
    }

    public void showLeftView()
    {
        this.slidingView.showLeftView();
    }
    
    public void showContentItem(int postion)
    {
        this.slidingView.showChildAt(postion);
    }
    
    public void setLeftAndContent(View leftView, View[] contentViews)
    {
        setLeftView(leftView);
        setContentView(contentViews);
    }
    
    public void hideLeftView()
    {
        this.slidingView.showRightView();
    }

    /**
     * Opens the left view when it is hidden, and shows the content when the left view is open.
     */
    public void toggle()
    {
        if (getIsLeftShow())
        {
            hideLeftView();
        }
        else
        {
            showLeftView();
        }
    }

    /**
     * Lays out and redraws the sliding view after its current tab changed.
     */
    public void refresh()
    {
        this.slidingView.requestLayout();
        this.slidingView.invalidate();
    }
    
    public boolean getIsLeftShow()
    {
        return this.slidingView.getIsmIsLeftShow();
    }
    
    public int getNavWidthType()
    {
        return this.navWidthType;
    }
    
    public float getNavWidthValue()
    {
        return this.navWidthValue;
    }
    
    public void setContentView(List viewList)
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // COMPLEX_UNIT_PX returns the value unchanged, so shadowWidth is 32 pixels at any density.
        int shadowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
            32.0F,
            getContext().getResources().getDisplayMetrics());

        // The negative margin pushes the sliding view 32 px past the container's left edge.
        lp.leftMargin = -shadowWidth;

        // Added after the navigation view, so it follows it in child order.
        addView(this.slidingView, lp);
        this.slidingView.setContentView(viewList);
        this.slidingView.invalidate();
    }
    
    public void setContentView(View[] contentView)
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        int shadowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
            32.0F,
            getContext().getResources().getDisplayMetrics());

        lp.leftMargin = -shadowWidth;

        addView(this.slidingView, lp);
        this.slidingView.setContentView(contentView);
        this.slidingView.invalidate();
    }
    
    public void setCurrentTab(int curindex)
    {
        this.slidingView.setCurrentTab(curindex);
        // Content views sit in tab order, so the current tab's view is the one shown.
        this.slidingView.showChildAt(curindex);
    }

    public void setCurrentTabItemPosition(int curindex)
    {
        this.slidingView.setCurrentTabItemPosition(curindex);
    }

    /**
     * The width is computed at call time, so later type or value changes do not resize a
     * navigation view that is already added.
     */
    public void setLeftView(View leftView)
    {
        updateLeftWidth();
        // -1 is MATCH_PARENT, so the navigation view is leftViewWidth wide and as tall as the
        // container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.leftViewWidth, -1);

        addView(leftView, params);
        this.slidingView.setLeftView(leftView);
    }
    
    public void setNavWidthType(int navWidthType)
    {
        this.navWidthType = navWidthType;
    }
    
    public void setNavWidthValue(float navWidthValue)
    {
        this.navWidthValue = navWidthValue;
    }
    
    public void setOnSlidingListener(OnSlidingListener listener)
    {
        this.slidingView.setOnSlidingListener(listener);
    }

    public void setRemoteTabDragId(boolean isRemoteTabDragEnabled)
    {
        slidingView.setRemoteTabDragId(isRemoteTabDragEnabled);
    }

    public void setSlidingDragListener(SlidingDragListener slidingDragListener){
        slidingView.setSlidingDragListener(slidingDragListener);
    }
}
