/*
 * A ListView that lets its content be dragged past either end by at most maxOverScroll pixels and
 * eases it back with a Scroller. It registers itself as its own scroll listener to track the
 * visible item range and forwards those callbacks to an optional ListEditListener. overScrollBy
 * uses that range to start the return animation, computeScroll applies it frame by frame, and a
 * touch-down aborts any return still running.
 */
package com.huawei.android.ttshare.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 会弹的ListView（OverScroll）
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OversrollListView extends ListView implements AbsListView.OnScrollListener {

	private Context context;
	private int maxOverScroll;
	private Scroller scroller;
	private int overScrollOffset = 0;
	private OverScrollState state;
	private ListEditListener scrollListener;
	private SmoothScrollFinishedListener smoothScrollFinishedListener;
	
	/**
	 * Set in onScroll. lastVisibleItem is one past the last visible position, so it equals
	 * totalItemCount when the end of the list is on screen.
	 */
	private int firstVisibleItem = 0, lastVisibleItem = 0, totalItemCount = 0;

	public OversrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public OversrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	public OversrollListView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	private void init() {
    	float scale = context.getResources().getDisplayMetrics().density;
    	// Density is capped at 2, so the limit is at most 200 pixels: density 1.5 gives 150, and
    	// density 3 gives 200.
    	scale = scale > 2 ? 2 : scale;
		maxOverScroll = (int) (100 * scale);
		scroller = new Scroller(getContext());
		// An AbsListView holds one scroll listener, so callers use setOnScrollListner; replacing
		// this one would stop the range tracking.
		setOnScrollListener(this);
	}

	private int getMaximumPullScroll() {
		return Math.round(getHeight() / 2f);
	}
	
	@Override
	public void computeScroll() {
		// At rest, any pending animation is dropped. Otherwise each frame applies the scroller's
		// position and posts another redraw until it finishes.
		if (getScrollY() == 0) {
			scroller.forceFinished(true);
		} else {
			if (scroller.computeScrollOffset()) {
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				scrollTo(x, y);
				postInvalidate();
				awakenScrollBars();
			}
		}
	}
	
	public OverScrollState getState() {
		return state;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			overScrollOffset = 0;
		}
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction()==MotionEvent.ACTION_DOWN) {
			if (!scroller.isFinished())
				scroller.abortAnimation();
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,int scrollRangeX, int scrollRangeY, 
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		
		// At the top, a downward delta while displaced starts a 500 ms return to 0; for example,
		// scrollY -60 animates by +60. The bottom case mirrors this for a positive scrollY. While
		// a return runs, the event is reported as handled.
		if (firstVisibleItem == 0) {
			if (!scroller.isFinished()) return true;
			if (deltaY > 0 && scrollY != 0) {
				scroller.startScroll(0, scrollY, 0, Math.abs(scrollY), 500);
				return true;
			}
		} else if (lastVisibleItem == totalItemCount) {
			if (!scroller.isFinished()) return true;
			if (deltaY < 0 && scrollY != 0) {
				scroller.startScroll(0, scrollY, 0, -Math.abs(scrollY), 500);
				return true;
			}
		}
		
		// For motion that is not a touch, such as a fling, any displacement starts a return to 0
		// if none is running, and the delta still reaches the base call.
		if (!isTouchEvent && getScrollY() > 0) {
			if (scroller.isFinished()) {
				scroller.startScroll(0, getScrollY(), 0, -Math.abs(getScrollY()), 500);
			}
		} else if (!isTouchEvent && getScrollY() < 0) {
			if (scroller.isFinished()) {
				scroller.startScroll(0, getScrollY(), 0, Math.abs(getScrollY()), 500);
			}
		}

		// maxOverScroll replaces the vertical limit passed in.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,scrollRangeY, maxOverScrollX, maxOverScroll, isTouchEvent);
	}
	
	public void setOnScrollListner(ListEditListener listener){
		scrollListener=listener;
	}
	public void setOnSmoothScrollFinishedListener(SmoothScrollFinishedListener listener){
		smoothScrollFinishedListener = listener;
	}
}
