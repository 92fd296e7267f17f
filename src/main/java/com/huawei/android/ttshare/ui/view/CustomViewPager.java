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

	public TouchListener getTouchListen() {
		return touchListen;
	}

	public GestureDetector getmGestureDetector() {
		return gestureDetector;
	}

	private boolean horizontalScroll = false;
	private float mCurrentY;
	private float mCurrentX;

	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	private int lastPointCount;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean conSumed = true;
		// This records the pointer count of every event, including those that are later not
		// consumed.
		lastPointCount = ev.getPointerCount();
		// horizontalScroll is cleared on DOWN. It turns true once a MOVE is farther from the down
		// point in X than in Y, and stays true until the next DOWN.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(mCurrentX - ev.getX()) > (Math.abs(mCurrentY
					- ev.getY()))) {
				horizontalScroll = true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mCurrentX = ev.getX();
			mCurrentY = ev.getY();
			horizontalScroll = false;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// UP forces horizontalScroll true before dispatch, so onTouchEvent always passes UP to
			// the pager and lets it settle.
			horizontalScroll = true;
		}

		// With one pointer the pager dispatches first, but a non-null gestureDetector's result
		// replaces the pager's return value.
		if (ev.getPointerCount() == 1) {
			singleTouch = true;
			conSumed = super.dispatchTouchEvent(ev);
			if (gestureDetector != null) {
				try {
					conSumed = gestureDetector.onTouchEvent(ev);
				} catch (NullPointerException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				} catch (IllegalArgumentException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				}

			}
		} else if (ev.getPointerCount() == 2 && singleTouch) {
			if (doubleTapListener != null) {
				try {
					conSumed = doubleTapListener.onDoubleTap(ev);
				} catch (NullPointerException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				} catch (IllegalArgumentException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"dispatchTouchEvent:error", e);
				}

			}
		} else {
			// Three or more pointers, or two without a prior single touch, clear singleTouch and
			// go undispatched.
			singleTouch = false;
			conSumed = false;
		}

		return conSumed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The pager only intercepts single-pointer gestures while swipe is on and zoom is off.
		if (!swipeEnabled || zoomEnabled || ev.getPointerCount() != 1) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean conSumed = true;
		// an event taken by the touch listener stays consumed
		if (touchListen == null || !touchListen.onTouch(event)) {
			// Paging needs a gesture already judged horizontal, swipe on, zoom off and exactly one
			// pointer.
			if ((horizontalScroll) && (swipeEnabled)
					&& (!zoomEnabled)
					&& (event.getPointerCount() == 1)) {
				try {
					conSumed = super.onTouchEvent(event);
				} catch (IllegalArgumentException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"onTouchEvent:error", e);
				}
			} else if ((horizontalScroll)
					&& ((MotionEvent.ACTION_UP == event.getAction()))) {
				try {
					conSumed = super.onTouchEvent(event);
				} catch (IllegalArgumentException e) {
					conSumed = false;
					LogUtil.warn(
							ImagePlayerActivity.class.getSimpleName(),
							"onTouchEvent:error", e);
				}
			} else {
				conSumed = false;
			}
		}
		return conSumed;
	}

	public void setDoubleTapListener(
			GestureDetector.OnDoubleTapListener doubleTapListener) {
		this.doubleTapListener = doubleTapListener;
	}

	public void setmGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setSwipEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public void setTouchListen(TouchListener touchListen) {
		this.touchListen = touchListen;
	}

	public void setZoomEnable(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	private boolean singleTouch = false;

	private TouchListener touchListen;

	private boolean swipeEnabled = true;

	private boolean zoomEnabled = false;
}
