/*
 * Records the visible range from its own scroll callbacks and uses it in overScrollBy to tell when
 * the grid is at its top or end, starting a Scroller that brings scrollY back to 0. computeScroll
 * steps that Scroller each frame. Scroll callbacks are also passed on to one GridScrollListener.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Scroller;

/**
 * GridView that bounces back when pulled past its top or end (the grid twin of OversrollListView).
 */
public class OverScrollGridView extends GridView implements AbsListView.OnScrollListener {

	private int maxOverScroll;
	private Scroller scroller;
	private GridScrollListener scrollListener;

	private int firstVisibleItem = 0, lastVisibleItem = 0, totalItemCount = 0;

	public OverScrollGridView(Context context) {
		super(context);
		init();
	}

	public OverScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OverScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Density is capped at 2, so the over-scroll limit is 100 px per density unit, up to 200
		// px. Density 1.5 gives 150 and density 3 gives 200.
		float scale = getContext().getResources().getDisplayMetrics().density;
		scale = scale > 2 ? 2 : scale;
		maxOverScroll = (int) (100 * scale);
		scroller = new Scroller(getContext());
		setOnScrollListener(this);
	}

	@Override
	public void computeScroll() {
		// At offset 0 the bounce is over, so the scroller is stopped instead of stepped.
		if (getScrollY() == 0) {
			scroller.forceFinished(true);
		} else if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			awakenScrollBars();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible position, so it equals totalItemCount when the end of the grid
		// is shown.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A new touch stops a running bounce, so the finger takes over from the current offset.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && !scroller.isFinished())
			scroller.abortAnimation();
		return super.onTouchEvent(ev);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (firstVisibleItem == 0) {
			if (!scroller.isFinished()) return true;
			if (deltaY > 0 && scrollY != 0) {
				// Scrolls by |scrollY|, which brings a negative offset back to 0; for example, -60
				// moves by 60. Returning true consumes this over-scroll.
				scroller.startScroll(0, scrollY, 0, Math.abs(scrollY), 500);
				return true;
			}
		} else if (lastVisibleItem == totalItemCount) {
			if (!scroller.isFinished()) return true;
			if (deltaY < 0 && scrollY != 0) {
				// The same case at the end of the grid: an offset of 60 moves by -60 back to 0.
				scroller.startScroll(0, scrollY, 0, -Math.abs(scrollY), 500);
				return true;
			}
		}
		// A non-touch over-scroll, such as a fling, with the grid displaced and no bounce running
		// also starts the return to 0.
		if (!isTouchEvent && getScrollY() != 0 && scroller.isFinished()) {
			scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
		}
		// The caller's maxOverScrollY is replaced by maxOverScroll, which caps how far the grid
		// can be pulled.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScroll, isTouchEvent);
	}

	public void setOnScrollListner(GridScrollListener l) {
		scrollListener = l;
	}
}
