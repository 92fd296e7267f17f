/*
 * A horizontal drawer container that hosts one full-size FrameLayout of content pages. It slides
 * that content right, using a negative scrollX, to uncover a left view that is not one of its
 * children. onInterceptTouchEvent decides per tab whether a horizontal move becomes a drag.
 * onTouchEvent then follows the finger, limits the offset and, on release, animates to fully open
 * or fully closed through smoothScrollTo and computeScroll. isLeftShown holds the target state,
 * and open and close results are reported to the OnSlidingListener, which must be set before
 * touches arrive.
 */
package com.huawei.multiscreen.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.huawei.common.library.log.Logger;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.activity.HomeActivity;
import com.huawei.multiscreen.bean.DisplayConfig;

import java.util.List;

/**
 * 描述: SlidingView控件
 */
public class SlidingView extends ViewGroup implements GestureDetector.OnGestureListener {

    private static final String TAG = "IShare.SlidingView";

    /**
     * 容器布局
     */
    private FrameLayout contentLayout;

    /**
     * 滑动插值器
     */
    private Scroller scroller;

    /**
     * 速度追踪器
     */
    private VelocityTracker velocityTracker;


    /**
     * System touch slop in pixels; a horizontal move must exceed it, or twice it when closing on
     * tab 0, before it counts as a drag.
     */
    private int touchSlop;


    /**
     * Pointer position from the previous step; both onInterceptTouchEvent and onTouchEvent read
     * and update lastX, so the first drag delta starts from where interception happened.
     */
    private float lastX;
    private float lastY;

    /**
     * Set by onInterceptTouchEvent once a move qualifies as a drag and cleared on its ACTION_DOWN;
     * onTouchEvent scrolls and settles only while it is true.
     */
    private boolean isBeingDragged;

    /**
     * Target state of the drawer, set as soon as an open or close animation starts rather than
     * when it ends; passed to onSlidingStateChanged and onSlidingTouchDown.
     */
    private boolean isLeftShown;

    /**
     * onTouchEvent calls this listener without a null check, so it must be set before the view
     * receives touch events.
     */
    private OnSlidingListener slidingListener;

    /**
     * Not a child of this view; only its width is used, as the open distance and as the drag
     * limit.
     */
    private View leftView;

    private GestureDetector gestureDetector;

    /**
     * 容器中最后一个子视图，左滑时显示
     */
    private View backView;

    /**
     * 当前Tab的索引
     */
    private int currentTab;


    /**
     * On tab 0, dragging the drawer open is allowed only while this is 0.
     */
    private int currentTabItemPosition;


    /**
     * When true, tab 2 may start a drag even while the drawer is closed.
     */
    private boolean remoteTabDragEnabled;

    /**
     * When it reports sliding as disabled, dispatchTouchEvent swallows every event, so neither
     * this view nor its children see touches.
     */
    private SlidingDragListener dragListener;

    /**
     * Constructor
     *
     * @param context Context
     */
    public SlidingView(Context context) {
        super(context);
        initView();
    }

    /**
     * 执行SlidingView滑动
     *
     * @param dx int
     */
    private void smoothScrollTo(int dx) {
        Logger.debug(TAG, "smoothScrollTo-----$" + dx);
        // dx is a distance from the current offset, not a target: from -300 a dx of 300 ends at 0.
        // The animation runs 500 ms.
        scroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY(),
                500);
        scroller.computeScrollOffset();
        // Invalidating schedules a redraw, and each redraw calls computeScroll, which keeps moving
        // the offset until the Scroller finishes.
        invalidate();
    }

    /**
     * 描述: 初始化
     *
     */
    private void initView() {
        contentLayout = new FrameLayout(getContext());
        contentLayout.setBackgroundResource(R.drawable.bg_sliding_view);
        // This is the only child added to the view itself; onMeasure and onLayout size it to fill
        // the whole view.
        addView(contentLayout);
        // The padding is in raw pixels, not dp.
        contentLayout.setPadding(32, 0, 0, 0);
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The detector is fed from onTouchEvent and reports back to this view, which acts only on
        // flings.
        gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * 关闭子视图的绘制缓存
     *
     */
    private void clearChildrenCache() {
        Logger.debug(TAG, "clearChildrenCache-----");

        // Only direct children are reached, and the one added here is contentLayout, so the pages
        // inside it keep their own cache setting.
        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            child.setDrawingCacheEnabled(false);
        }
    }

    /**
     * 描述: 获取滑动时背景alpha值
     *
     * @return Alpha值
     */
    private float getBlackBoardAlphaValue() {
        float slideDistance = (float) getScrollX();

        int toLeftDistance = -getLeftViewWidth();

        float percentage = slideDistance / ((float) toLeftDistance);

        // Scales 0..158 by how far the content is slid open: with a 400 px left view and scrollX
        // -200, the ratio is 0.5 and the result is 79.
        return 158F * percentage;
    }

    /**
     * 描述: 获取左侧视图宽度
     *
     * @return 左视图宽度
     */
    private int getLeftViewWidth() {
        // Without a left view the width is 0, which makes showLeftView fall back to a computed
        // width.
        if (leftView == null) {
            return 0;
        }

        Logger.debug(TAG, "leftViewWidth-----$" + leftView.getWidth());
        Logger
            .debug(TAG, "mLeftView.getMeasuredWidth-----$" + leftView.getMeasuredWidth());

        // getWidth只有在布局完成之后才能获取到宽度
        return leftView.getWidth();
    }

    /**
     * 描述：显现左视图
     *
     */
    public void showLeftView() {
        Logger.debug(TAG, "showLeftView-----");

        int leftViewWidth = getLeftViewWidth();

        Logger.debug(TAG, "leftViewWidth-----$" + leftViewWidth);

        // Before layout the width is still 0, so a width is derived from
        // DisplayConfig.currentMode. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so applyDimension
        // returns the value unchanged: 400 gives 300 px.
        if (leftViewWidth == 0) {
            float baseDensity = (float) (DisplayConfig.currentMode * 0.75);

            leftViewWidth =
                (int) TypedValue.applyDimension(0, baseDensity, getContext()
                    .getResources().getDisplayMetrics());
        }

        // Opens only from the fully closed position; at any other offset the call does nothing and
        // no callback fires.
        if (getScrollX() == 0) {
            if (backView == null) {
                // Cached as the last content child; setContentView clears it so it is looked up
                // again.
                backView =
                    contentLayout.getChildAt(contentLayout.getChildCount() - 1);
            }

            // Made visible before the animation starts, so it shows during the slide instead of
            // waiting for onScrollChanged.
            backView.setVisibility(View.VISIBLE);

            // 开始滑动
            smoothScrollTo(-leftViewWidth);

            isLeftShown = true;

            if (slidingListener != null) {
                slidingListener.onSlidingStateChanged(isLeftShown, currentTab);
            }
        }
    }

    /**
     * 显示指定位置子视图
     *
     * @param index 子视图的位置
     */
    public void showChildAt(int index) {
        int count = contentLayout.getChildCount();

        // Shows exactly one content page and sets the rest to GONE; an index outside 0..count-1
        // hides all of them. The last page is also backView, so onScrollChanged may show it again
        // while the content is slid open.
        for (int i = 0; i < count; ++i) {
            View child = contentLayout.getChildAt(i);

            if (i == index) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显现右视图
     *
     */
    public void showRightView() {
        Logger.debug(TAG, "showRightView-----");

        // Unlike showLeftView, there is no fallback width or null check here, so leftView must be
        // set.
        int leftViewWidth = leftView.getWidth();

        Logger.debug(TAG, "leftViewWidth-----$" + leftViewWidth);

        int currentScroll = getScrollX();

        // From an open offset such as -300, this scrolls by 300 back to 0 and marks the drawer
        // closed.
        if (currentScroll >= -leftViewWidth) {
            smoothScrollTo(Math.abs(currentScroll));
            isLeftShown = false;

            if (slidingListener != null) {
                slidingListener.onSlidingStateChanged(isLeftShown, currentTab);
            }
        }

    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw; returning once the Scroller has finished ends the
        // redraw loop that smoothScrollTo started.
        if (scroller.isFinished()) {
            return;
        }

        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();

            int oldY = getScrollY();

            int newX = scroller.getCurrX();

            int newY = scroller.getCurrY();

            // scrollTo is called only on a real change, which avoids extra onScrollChanged calls
            // that toggle backView.
            if (oldX != newX || oldY != newY) {
                Logger.debug(TAG, "scrollTo-----$" + newX + "," + newY);
                scrollTo(newX, newY);
            }

            awakenScrollBars();
            // Requests the next frame so the animation keeps advancing.
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 不允许拖动时消耗所有触摸事件
        if (dragListener != null && !dragListener.isSlidingEnabled()) {
            // The check runs on each event, so disabling in the middle of a gesture takes effect
            // on the next event.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取是否显示左侧视图标志
     *
     * @return 是否显示左侧视图
     */
    public boolean getIsmIsLeftShow() {
        // True from the moment an open starts until a close starts, including while the animation
        // is still running.
        return isLeftShown;
    }

    /**
     * 获取左侧视图
     *
     * @return 左侧视图
     */
    public View getLeftView() {
        return leftView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug(TAG, "onDown-----$" + e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        Logger.debug(TAG, "onFling-----$" + e1 + "," + e2 + "," + velocityX + ","
            + velocityY);
        // velocityX comes from GestureDetector in pixels per second: a rightward fling faster than
        // 700 opens a closed drawer, and a leftward one faster than 700 closes an open one.
        if (velocityX > 700 && !isLeftShown) {
            showLeftView();
        } else if (velocityX < -700 && isLeftShown) {
            showRightView();
        }
        // The fling is always reported as consumed, and this becomes the return value of
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture starts undragged, and the down position is the reference point for the
            // first move.
            lastX = x;
            lastY = y;
            isBeingDragged = false;
            break;

        case MotionEvent.ACTION_MOVE: {
            // On tab 2 a closed drawer cannot be dragged unless remote tab dragging has been
            // enabled.
            if (currentTab == 2 && !isLeftShown
                && !remoteTabDragEnabled) {
                isBeingDragged = false;
                return isBeingDragged;
            }

            // Tab 0 has its own rules. It opens only on a rightward, mostly horizontal move while
            // the first item is shown and HomeActivity reports no touch down; once open, it closes
            // on a large horizontal move.
            if (currentTab == 0) {
                float deltaX = x - lastX;

                // getContext() must be a HomeActivity here, or the cast throws. With a slop of 16,
                // a 20 px rightward step with 5 px of vertical movement is intercepted.
                if (deltaX > 0
                    && Math.abs(x - lastX) > touchSlop
                    && Math.abs(x - lastX) > Math.abs(y - lastY)
                    && currentTabItemPosition == 0
                    && !((HomeActivity) getContext()).isTouchDown()) {
                    // 向右滑动触发SlidingView效果
                    isBeingDragged = true;
                    lastX = x;
                    return isBeingDragged;
                }

                // Direction is not checked here, so once the drawer is open, a horizontal move
                // either way beyond twice the slop is intercepted.
                if (isLeftShown && Math.abs(x - lastX) > touchSlop * 2) {
                    // 左侧菜单显示的情况下，支持拖动关闭左侧菜单
                    isBeingDragged = true;
                    lastX = x;
                    return isBeingDragged;
                }
                isBeingDragged = super.onInterceptTouchEvent(event);
                // lastX is refreshed on every move on tab 0, so its slop tests compare consecutive
                // move events rather than the distance from the down point.
                lastX = x;
                return isBeingDragged;
            }

            // 计算这个移动的差值

            float dx = Math.abs(x - lastX);

            float dy = Math.abs(y - lastY);

            // Other tabs intercept any move, in either direction, that is farther horizontally
            // than vertically and beyond the slop. The distance is measured from the down point,
            // because lastX changes only on interception.
            if (dx > touchSlop && dx > dy) {
                // 横向的拖动行为
                isBeingDragged = true;
                lastX = x;
                return isBeingDragged;
            }
        }
            break;

        default:
            break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content sits at the origin and fills the view; the left side is exposed only by
        // scrolling this content to a negative X.
        contentLayout.layout(0, 0, r - l, b - t);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.debug(TAG, "onLongPress-----$" + e);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The content is measured with this view's own specs, so it takes the full size.
        contentLayout.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
        Logger.debug(TAG, "onScroll-----$" + e1 + "," + e2 + "," + distanceX + ","
            + distanceY);

        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.debug(TAG, "onScrollChanged-----$" + l + "," + t + "," + oldl + ","
            + oldt);

        // Looked up lazily, because setContentView clears the cached view.
        if (backView == null) {
            backView = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
        }

        // A non-negative offset means closed, so backView is hidden, while any negative offset,
        // from a drag or an animation, shows it. The visibility checks avoid redundant
        // setVisibility calls.
        if (getScrollX() >= 0) {
            if (backView != null && backView.getVisibility() == View.VISIBLE) {
                backView.setVisibility(View.GONE);
            }
        } else if (backView != null && backView.getVisibility() == View.GONE) {
            backView.setVisibility(View.VISIBLE);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.debug(TAG, "onShowPress-----$" + e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.debug(TAG, "onSingleTapUp-----$" + e);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        float y = event.getY();

        float newX = x;
        int scrollX = getScrollX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A touch during an animation stops it where it is, so the drag continues from the
            // current offset.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }

            // Called without a null check, so slidingListener must be set.
            slidingListener.onSlidingTouchDown(isLeftShown);

            lastX = x;
            lastY = y;

            break;

        case MotionEvent.ACTION_MOVE:
            if (isBeingDragged) {

                // 拖动中

                // scrollTo函数移动的是视图内容

                // 拖动的x点跟最后的x点做的偏移量

                float deltaX = lastX - newX;

                lastX = newX;

                // 当前的ScrollX，即原来的x位置

                float oldX = scrollX;

                // 原来的x位置+手指拖动的偏移量为现在新位置

                newX = oldX + deltaX;

                // 如果拖动到左边，控制mScrollX不能小于负的leftviewwidth

                if (deltaX < 0 && oldX < 0) {
                    // Moving the finger right gives a negative deltaX. From an offset already
                    // below 0, the result stops at -leftViewWidth: with width 400, offset -380 and
                    // a 50 px move give -430, which is clamped to -400.
                    final float leftBound = -getLeftViewWidth();

                    if (!(newX > 0.0f)) {
                        newX = newX < leftBound ? leftBound : newX;
                    }
                } else if ((deltaX > 0 && oldX == 0.0f) || newX > 0.0f) {
                    // 不能越过初始位置向右滚动，只能是0
                    newX = 0;
                }

                // A rightward move starting from offset 0 matches neither branch above, so it is
                // applied as is: a 30 px move gives -30.
                scrollTo((int) newX, getScrollY());
                awakenScrollBars();
                invalidate();

                // Fired on each drag step, after the offset has changed.
                slidingListener.onSliding();
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            if (isBeingDragged) {
                final VelocityTracker vTracker = velocityTracker;

                vTracker.computeCurrentVelocity(1000);

                int mXVelocity = (int) vTracker.getXVelocity();

                // On release the drawer settles fully open past half the left width and closed
                // otherwise. With width 400, offset -250 is below -200, so dx is -400 + 250 = -150
                // and it ends at -400; offset -150 gives dx 150 and ends at 0.
                if (scrollX < 0) {
                    // 往左拉开的情况

                    if (scrollX < -getLeftViewWidth() / 2) {
                        // 1.超过一半的位置，自动打开
                        newX = -getLeftViewWidth() - scrollX;
                        isLeftShown = true;
                    } else if (scrollX >= -getLeftViewWidth() / 2) {
                        // 2.没超过一半位置，自动关闭
                        newX = -scrollX;
                        isLeftShown = false;
                    } else {
                        newX = 0;
                    }
                } else if (scrollX > 0) {
                    // A positive or zero offset scrolls back to 0 and counts as closed.
                    isLeftShown = false;
                    newX = -scrollX;
                } else if (scrollX <= 0) {
                    newX = -scrollX;
                    isLeftShown = false;
                } else {
                    newX = 0;
                }

                smoothScrollTo((int) newX);

                // The state is reported as the settling animation starts.
                slidingListener.onSlidingStateChanged(isLeftShown, currentTab);

                // 清除子视图的绘制缓存
                clearChildrenCache();
            }

            break;

        default:
            break;
        }

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        // Every event is also fed to the gesture detector so onFling can open or close the drawer;
        // the detector's result is what this method returns.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 容器子视图
     *
     * @param childViews 子视图（列表）
     */
    public void setContentView(List<View> childViews) {
        // Clearing backView makes the next lookup pick the new last child. Null entries are
        // skipped, so backView ends up as the last non-null view, and an empty list leaves no
        // content.
        backView = null;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        for (int i = 0, count = childViews.size(); i < count; ++i) {
            View child = childViews.get(i);

            if (child != null) {
                contentLayout.addView(child);
            }
        }
    }

    /**
     * 容器子视图
     *
     * @param childViews  子视图（数组）
     */
    public void setContentView(View[] childViews) {
        // Behaves like the List overload: it clears backView, replaces the content and skips null
        // entries.
        backView = null;
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        for (int i = 0; i < childViews.length; ++i) {
            if (childViews[i] != null) {
                contentLayout.addView(childViews[i]);
            }
        }
    }

    /**
     * Tabs 0 and 2 get their own drag rules in onInterceptTouchEvent; other values use the general
     * horizontal rule.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void setCurrentTabItemPosition(int currentTabItemPosition) {
        this.currentTabItemPosition = currentTabItemPosition;
    }

    /**
     * Must be set before showRightView runs, because that method reads the width directly.
     */
    public void setLeftView(View leftView) {
        this.leftView = leftView;
    }

    public void setOnSlidingListener(OnSlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    /**
     * Sets remoteTabDragEnabled, which is read only for tab 2.
     */
    public void setRemoteTabDragId(boolean remoteTabDragEnabled) {
        this.remoteTabDragEnabled = remoteTabDragEnabled;
    }

    /**
     * SlidingView拖动监听
     *
     * @param slidingDragListener SlidingDragListener
     */
    public void setSlidingDragListener(SlidingDragListener slidingDragListener) {
        this.dragListener = slidingDragListener;
    }

}
