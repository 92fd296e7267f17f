/*
 * Scrolls its content children horizontally to uncover a navigation view held by the parent
 * container, and reports drag progress to a CustomerSlidingListener. onTouchEvent turns a
 * horizontal drag into scrollTo calls clamped between minus the navigation width and 0. On release
 * it snaps fully open or closed with a 500 ms Scroller animation, which computeScroll steps
 * through frame by frame. Drag start, progress and end are posted as messages 1, 2 and 3 to a
 * SlidingMessageHandler, which calls the listener on its looper. The scroll offset, leftShown and
 * the drag fields are shared by the touch path, showLeftView and computeScroll.
 */
package com.huawei.multiscreen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.huawei.common.library.log.Logger;
import com.huawei.common.library.util.resource.ResourceUtils;
import com.huawei.multiscreen.R;

import java.util.List;

public class CustomerSlidingView extends ViewGroup
{
    /**
     * [日志标签]
     */
    private static final String TAG = "MultiScreen.CustomerSlidingView";
    
    private Context context;
    
    /**
     * 滑动监听
     */
    CustomerSlidingListener slidingListener;
    
    /**
     * The navigation view is not a child of this view, and only its width is used here.
     */
    private View leftView;
    
    /**
     * 最后可见子节点
     */
    private View lastChild;
    
    /**
     * Drives the snap animation, and computeScroll applies its current position on each frame.
     */
    private Scroller scroller;
    
    /**
     * Last touch x, updated on every dragging move so that each move scrolls only by the distance
     * since the previous event.
     */
    private float downX;
    
    private float downY;
    
    /**
     * Minimum horizontal travel in pixels before a move counts as a drag.
     */
    private int touchSlop;
    
    /**
     * Set by the move that crosses the slop and cleared on the next down. A release does nothing
     * while it is false.
     */
    private boolean dragging;
    
    /**
     * Whether the navigation view is open or being snapped open. It is sent as the boolean in
     * every listener message.
     */
    private boolean leftShown;
    
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view.
     */
    private Handler handler;
    
    public CustomerSlidingView(Context context)
    {
        super(context);
        init(context);
    }
    
    @SuppressLint("NewApi")
    private void init(Context context)
    {
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new SlidingMessageHandler(this);
        // setBackground exists from API 16, and older platforms use setBackgroundDrawable with the
        // same drawable.
        if (Build.VERSION.SDK_INT >= 16)
        {
            setBackground(ResourceUtils.getDrawable(context,
                R.drawable.bg_sliding_view));
        }
        else
        {
            setBackgroundDrawable(ResourceUtils.getDrawable(context,
                R.drawable.bg_sliding_view));
        }
    }
    
    /**
     * [清除缓存]
     */

    private void clearChildrenCache()
    {
        Logger.debug(TAG, "clearChildrenCache-----");
        int childCount = getChildCount();
        // Turns off the drawing cache on every direct child. It runs each time a drag ends.
        for (int i = 0; i < childCount; i++)
        {
            getChildAt(i).setDrawingCacheEnabled(false);
        }
    }
    
    /**
     * dx is an offset from the current scroll position, not a target. startScroll animates from
     * scrollX to scrollX + dx over 500 ms, and invalidate starts the redraws in which
     * computeScroll applies each step.
     */
    private void smoothScrollTo(int dx)
    {
        Logger.debug(TAG, "smoothScrollTo-----$" + dx);
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        scroller.startScroll(scrollX, scrollY, dx, scrollY, 500);
        scroller.computeScrollOffset();
        invalidate();
    }
    
    /**
     * Returns the navigation view's laid-out width, falling back to its measured width before the
     * first layout. Returns 0 when no navigation view is set.
     */
    private int getLeftViewWidth()
    {
        int leftViewWidth = 0;
        if (leftView != null)
        {
            leftViewWidth = leftView.getWidth();
            if (leftViewWidth == 0)
            {
                leftViewWidth = leftView.getMeasuredWidth();
            }
        }
        Logger.debug(TAG, "getLeftViewWidth-----$" + leftViewWidth);
        return leftViewWidth;
    }
    
    public void showLeftView()
    {
        Logger.debug(TAG, "showLeftView-----");
        int leftViewWidth = getLeftViewWidth();
        int scrollX = getScrollX();
        // Acts only when the content is fully closed, so calls made while it is open or opening do
        // nothing.
        if (scrollX == 0)
        {
            // The last child is looked up on every call, since the children may have been replaced.
            lastChild = getChildAt(getChildCount() - 1);
            if (lastChild != null)
            {
                lastChild.setVisibility(View.VISIBLE);
            }
            // Animates scrollX from 0 to minus the navigation width. leftShown is set at once,
            // before the animation ends.
            smoothScrollTo(-leftViewWidth);
            leftShown = true;
        }
    }
    
    /**
     * 只显示指定位置的子View，其余隐藏
     * 
     * @param index
     *            [index]
     */
    public void setVisibleChild(int index)
    {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            // Only the child at index stays visible, and an index out of range hides them all.
            if (i == index)
            {
                child.setVisibility(View.VISIBLE);
            }
            else
            {
                child.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void computeScroll()
    {
        // The framework calls this while drawing. Each invalidate requests another frame until the
        // scroller finishes, and scrollTo is skipped when the position has not changed.
        if (!scroller.isFinished() && scroller.computeScrollOffset())
        {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            if (scrollX != currX || scrollY != currY)
            {
                Logger.debug(TAG, "scrollTo-----$" + currX + "," + currY);
                scrollTo(currX, currY);
            }
            awakenScrollBars();
            invalidate();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        Logger.debug(TAG, "dispatchTouchEvent-----$" + event);
        // When a listener reports slides disabled, every event is consumed here and neither this
        // view nor its children see it. With no listener, events pass through normally.
        if (slidingListener != null && (!slidingListener.isSlideEnabled()))
        {
            Logger.debug(TAG, "drop-----");
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
    
    public View getLeftView()
    {
        return leftView;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        Logger.debug(TAG, "onInterceptTouchEvent-----$" + event);
        return super.onInterceptTouchEvent(event);
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Logger.debug(TAG, "onTouchEvent-----$" + event);
        int dx;
        float x = event.getX();
        float y = event.getY();
        // scrollX is read once per event, before any scroll this event performs.
        int scrollX = getScrollX();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap at its current position, so the drag continues
                // from there.
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A tap, or a move that never passed the slop, leaves the scroll position
                // unchanged.
                if (!dragging)
                {
                    break;
                }
                
                if (scrollX < 0)
                {
                    // Snaps open when more than half the navigation width is uncovered. With width
                    // 810 and scrollX -500, -500 is below -405, so dx = -810 + 500 = -310 and the
                    // content ends at -810. At scrollX -300, dx = 300 and the content returns to
                    // 0. The half uses integer division, which rounds toward zero.
                    if (scrollX < -getLeftViewWidth() / 2)
                    {
                        dx = -getLeftViewWidth() - scrollX;
                        leftShown = true;
                    }
                    else if (scrollX >= -getLeftViewWidth() / 2)
                    {
                        dx = -scrollX;
                        leftShown = false;
                    }
                    else
                    {
                        dx = 0;
                    }
                }
                else if (scrollX > 0)
                {
                    leftShown = false;
                    dx = -scrollX;
                }
                else if (scrollX <= 0)
                {
                    dx = -scrollX;
                    leftShown = false;
                }
                else
                {
                    dx = 0;
                }
                
                smoothScrollTo(dx);
                // Pending delayed progress messages are removed so that no onSliding call arrives
                // after onSlideEnd.
                handler.removeMessages(2);
                // leftShown is boxed now, so the end message carries the state chosen by this
                // release.
                Message msgEnd = Message.obtain(handler, 3, leftShown);
                handler.sendMessage(msgEnd);
                clearChildrenCache();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging)
                {
                    final float xDiff = Math.abs(x - downX);
                    final float yDiff = Math.abs(y - downY);
                    // A drag starts only when horizontal travel reaches the slop and is at least
                    // the vertical travel, so mostly vertical gestures never scroll.
                    if (xDiff >= touchSlop && xDiff >= yDiff)
                    {
                        dragging = true;
                        // Carries leftShown as it was before the drag, that is, the state the drag
                        // starts from.
                        Message msgStart = Message.obtain(handler, 1, leftShown);
                        handler.sendMessage(msgStart);
                    }
                }
                
                if (dragging)
                {
                    // Moving the finger right lowers the scroll position: scrollX -100, downX 300
                    // and x 350 give -100 + (300 - 350) = -150.
                    dx = (int) (scrollX + (downX - x));
                    downX = x;
                    downY = y;
                    float leftBorder = -getLeftViewWidth();
                    // Clamps the position to the range from minus the navigation width to 0, so
                    // the content never moves left of its rest position or beyond the full
                    // navigation width.
                    if (dx > 0.0F)
                    {
                        dx = 0;
                    }
                    else if (dx < leftBorder)
                    {
                        dx = (int) leftBorder;
                    }
                    scrollTo(dx, getScrollY());
                    awakenScrollBars();
                    invalidate();
                    // Progress is posted 50 ms late, with the truncated touch point as arg1 and
                    // arg2. A release removes any that are still pending.
                    Message msgSliding = Message.obtain(handler, 2, (int) downX, (int) downY, leftShown);
                    handler.sendMessageDelayed(msgSliding, 50);
                }
                break;
            default:
                break;
        }
        // Returns true for every action so that this view keeps receiving the rest of the gesture
        // after the down.
        return true;
    }
    
    public void setContentView(List view)
    {
        // Previous children are removed first. A null list leaves the view empty, and null entries
        // are skipped.
        if (getChildCount() > 0)
        {
            removeAllViews();
        }
        if (view == null)
        {
            return;
        }
        final int size = view.size();
        for (int i = 0; i < size; i++)
        {
            final View child = (View) view.get(i);
            if (child != null)
            {
                // Width and height of -1 mean MATCH_PARENT.
                addView(child, -1, -1);
            }
        }
    }
    
    public void setContentView(View[] views)
    {
        if (getChildCount() > 0)
        {
            removeAllViews();
        }
        // Follows the same rules as the list variant: existing children are removed, a null array
        // leaves none, and null elements are skipped.
        if (views == null)
        {
            return;
        }
        for (int i = 0; i < views.length; i++)
        {
            final View view = views[i];
            if (view != null)
            {
                addView(view, -1, -1);
            }
        }
    }
    
    public void setLeftView(View view)
    {
        leftView = view;
    }
    
    /**
     * 设置滑动监听
     * 
     * @param listener
     *            [Listener]
     */
    public void setOnSlidingListener(CustomerSlidingListener listener)
    {
        this.slidingListener = listener;
    }
}
