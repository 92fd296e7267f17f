/*
 * A ViewPager for an image viewer that decides, per gesture, whether to page, pass the touch to a
 * gesture detector, treat a two-finger touch as a double tap, or leave it alone.
 * dispatchTouchEvent records the gesture's direction and pointer count in fields that
 * onInterceptTouchEvent and onTouchEvent then read, so both rely on it running first. Paging
 * happens only for one-pointer horizontal gestures while swipe is enabled and zoom is off. The
 * touch listener can claim an event before paging is considered.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.util.LogUtil;

public class CustomViewPager extends ViewPager {
	private GestureDetector gestureDetector;
	private GestureDetector.OnDoubleTapListener doubleTapListener;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureDetector.OnDoubleTapListener getDoubleTapListener() {
		return doubleTapListener;
	}

	public int getLastPointCount() {
		return lastPointCount;
	}

	public TouchListener getTouchListener() {
		return touchListener;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	private boolean horizontalScroll = false;
	private float downY;
	private float downX;

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	/**
	 * Pointer count of the most recent event. It is set before any branch, so swallowed events
	 * update it too.
	 */
	private int lastPointCount;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consumed = true;
		lastPointCount = ev.getPointerCount();
		// Once a move goes further sideways than up or down from the down point, the gesture stays
		// horizontal until the next ACTION_DOWN. Example: dx 30 and dy 10 set it.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(downX - ev.getX()) > (Math.abs(downY
					- ev.getY()))) {
				horizontalScroll = true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			horizontalScroll = false;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Setting this on ACTION_UP lets onTouchEvent pass the up event to the pager even when
			// no horizontal move was seen.
			horizontalScroll = true;
		}

		if (ev.getPointerCount() == 1) {
			singleTouch = true;
			consumed = super.dispatchTouchEvent(ev);
			if (gestureDetector != null) {
				try {
					// When a gesture detector is set, its result replaces the pager's, although
					// the pager has already handled the event.
					consumed = gestureDetector.onTouchEvent(ev);
				} catch (NullPointerException e) {
					// A NullPointerException or IllegalArgumentException from the detector is
					// logged, and the event counts as not consumed.
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				} catch (IllegalArgumentException e) {
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				}

			}
		} else if (ev.getPointerCount() == 2 && singleTouch) {
			// This branch is reached for two pointers only after a one-pointer event. singleTouch
			// stays true while two pointers are down, so each such event goes to onDoubleTap and
			// not to the pager.
			if (doubleTapListener != null) {
				try {
					consumed = doubleTapListener.onDoubleTap(ev);
				} catch (NullPointerException e) {
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				} catch (IllegalArgumentException e) {
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				}

			}
		} else {
			// Three or more pointers, or two without a prior single touch, clear singleTouch and
			// are not dispatched at all.
			singleTouch = false;
			consumed = false;
		}

		return consumed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts while swiping is off, zoom is on, or several pointers are down, so
		// child views keep those touches.
		if (!swipeEnabled || zoomEnabled || ev.getPointerCount() != 1) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		// an event taken by the touch listener stays consumed
		if (touchListener == null || !touchListener.onTouch(event)) {
			// The pager handles the event only for a horizontal one-pointer gesture with swipe on
			// and zoom off.
			if ((horizontalScroll) && (swipeEnabled)
					&& (!zoomEnabled)
					&& (event.getPointerCount() == 1)) {
				try {
					consumed = super.onTouchEvent(event);
				} catch (IllegalArgumentException e) {
					// An IllegalArgumentException from the pager is logged, and the event counts
					// as not consumed.
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"onTouchEvent:error", e);
				}
			} else if ((horizontalScroll)
					&& ((MotionEvent.ACTION_UP == event.getAction()))) {
				// An up event still reaches the pager here when horizontalScroll is set, so the
				// pager can end a drag it started.
				try {
					consumed = super.onTouchEvent(event);
				} catch (IllegalArgumentException e) {
					consumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"onTouchEvent:error", e);
				}
			} else {
				// Any other event is left to the parent by returning false.
				consumed = false;
			}
		}
		return consumed;
	}

	public void setDoubleTapListener(
			GestureDetector.OnDoubleTapListener doubleTapListener) {
		this.doubleTapListener = doubleTapListener;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	private boolean singleTouch = false;

	private TouchListener touchListener;

	private boolean swipeEnabled = true;

	private boolean zoomEnabled = false;
}
