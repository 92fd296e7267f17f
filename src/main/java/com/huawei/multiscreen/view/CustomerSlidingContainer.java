/*
 * Hosts a navigation view and a CustomerSlidingView in a RelativeLayout and forwards show, select
 * and listener calls to the sliding view. setLeftView computes the navigation view's width from
 * navWidthType and navWidthValue, measured against the screen width read once at construction.
 * Both setters must therefore be called before setLeftView to have any effect. setLeftAndContent
 * adds the navigation view before the sliding view, so the sliding view comes later in child order
 * and is drawn above it.
 */
package com.huawei.multiscreen.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 带左侧导航View的滑动容器
 */
public class CustomerSlidingContainer extends RelativeLayout
{
    /**
     * Type code that reads navWidthValue as a size in dip. The other codes used in updateLeftWidth
     * (1, 2, 17, 18, 19) are plain literals.
     */
    private static final int DIMENSION_ENUM = 3;
    
    /**
     * 左边view宽度的计算方式
     */
    private int navWidthType = 1;
    
    /**
     * 左边view的宽
     */
    private float navWidthValue = 0.75F;
    
    /**
     * 幻灯片滑动view
     */
    private CustomerSlidingView slidingView;
    
    /**
     * 左边view宽
     */
    private int leftViewWidth;
    
    /**
     * 屏幕度量
     */
    private DisplayMetrics displayMetrics;
    
    /**
     * 屏幕宽
     */
    private int screenWidth;
    
    public CustomerSlidingContainer(Context context)
    {
        super(context);
        initView(context);
    }
    
    public CustomerSlidingContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }
    
    public CustomerSlidingContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    /**
     * Runs from every constructor and creates the sliding view. screenWidth is the pixel width at
     * this moment and is not read again by this class.
     */
    private void initView(Context context)
    {
        slidingView = new CustomerSlidingView(context);
        Resources resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }
    
    /**
     * Sets leftViewWidth from the current type and value, and an unknown type leaves the previous
     * width in place (0 before any call). With screenWidth 1080 and value 0.75, type 1 gives 810
     * and type 17 gives 1080 - 810 = 270. With value 200, type 2 gives 200 and type 18 gives 880.
     */
    private void updateLeftWidth()
    {
        switch (navWidthType)
        {
            case 1:
                leftViewWidth = (int) (screenWidth * navWidthValue);
                break;
            case 2:
                leftViewWidth = (int) navWidthValue;
                break;
            case 17:
                // 屏幕宽减去按比例计算的宽度
                int tmp = (int) (screenWidth * navWidthValue);
                leftViewWidth = screenWidth - tmp;
                break;
            
            // Scales navWidthValue by the display density, for example 200 dip at density 2.0
            // gives 400 px.
            case DIMENSION_ENUM:
                // 以dip来表示
                leftViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    navWidthValue,
                    displayMetrics);
                break;
                
            case 18:
                // 屏幕宽减去给定的像素值
                leftViewWidth = screenWidth - (int) navWidthValue;
                break;
            // Keeps navWidthValue dip free on the right: at density 3.0 and value 60, 1080 - 180 =
            // 900 px.
            case 19:
                // 屏幕宽减去给定的dip值
                int rightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    navWidthValue,
                    displayMetrics);
                leftViewWidth = screenWidth - rightSize;
                break;
            default:
                break;
        }
    }
    
    public void showLeftView()
    {
        slidingView.showLeftView();
    }
    
    /**
     * The index is passed straight on, and a value outside the sliding view's child range leaves
     * every child hidden.
     */
    public void showContentItem(int postion)
    {
        slidingView.setVisibleChild(postion);
    }
    
    /**
     * [Set the left and content view]
     * 
     * @param leftView
     *            [leftView]
     * @param list
     *            [contentView]
     */
    public void setLeftAndContent(View leftView, List list)
    {
        // The navigation view is added first so that the sliding view, added next, follows it in
        // child order.
        setLeftView(leftView);
        setContentView(list);
    }
    
    public int getNavWidthType()
    {
        return navWidthType;
    }
    
    public float getNavWidthValue()
    {
        return navWidthValue;
    }
    
    /**
     * [Set the content view]
     * 
     * @param viewList
     *            [viewList]
     */
    
    public void setContentView(List viewList)
    {
        // The sliding view fills the container and is added to it here, after which its children
        // are replaced by the given list.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(slidingView, lp);
        slidingView.setContentView(viewList);
        slidingView.invalidate();
    }
    
    /**
     * [Set the content view] 设置界面主体View
     * 
     * @param contentView
     *            [contentView]
     */
    public void setContentView(View[] contentView)
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(slidingView, lp);
        slidingView.setContentView(contentView);
        slidingView.invalidate();
    }
    
    /**
     * [Set the left view] 设置导航View
     * 
     * @param leftView
     *            [leftView]
     */
    public void setLeftView(View leftView)
    {
        // The width is computed at call time, so later calls to setNavWidthType or
        // setNavWidthValue do not resize a navigation view that is already added.
        updateLeftWidth();
        LayoutParams lp = new LayoutParams(leftViewWidth, LayoutParams.MATCH_PARENT);
        addView(leftView, lp);
        // The sliding view keeps this reference only to read the navigation width when it scrolls
        // and snaps.
        slidingView.setLeftView(leftView);
    }
    
    /**
     * [Set the left view width type 设置导航左侧view宽度的计算方式]
     * 
     * @param navWidthType
     *            [navWidthType]
     */
    public void setNavWidthType(int navWidthType)
    {
        this.navWidthType = navWidthType;
    }
    
    /**
     * [Set the left view width value]
     * 
     * @param navWidthValue
     *            [navWidthValue]
     */
    public void setNavWidthValue(float navWidthValue)
    {
        this.navWidthValue = navWidthValue;
    }
    
    /**
     * [Set the sliding listener] 设置滑动监听
     * 
     * @param listener
     *            [Listener]
     */
    public void setOnSlidingListener(CustomerSlidingListener listener)
    {
        slidingView.setOnSlidingListener(listener);
    }
}
