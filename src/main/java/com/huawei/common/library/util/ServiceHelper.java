/*
 * A press fires once per gesture, either from pressRunnable on the main looper after the tap
 * timeout or on ACTION_UP if the finger lifts without moving. The moved and pressed flags shared
 * by both paths keep it single. touchedView marks a gesture in progress: ACTION_DOWN sets it, UP
 * and CANCEL clear it, and MOVE or UP without it do nothing. Whenever a callback and event are
 * present, the event is consumed so the view keeps getting the stream.
 */
package com.huawei.common.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the raw touch events of a view into GestureCallback calls: touch down, press (held still
 * for the tap timeout, or lifted before it without moving), move, tap, swipe and release.
 */
public class ServiceHelper {
	private final GestureCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int touchSlop;
	private final int minFlingVelocity;
	private final long pressDelay;

	private View touchedView;
	private float downX, downY, lastX, lastY;
	private long downTime;
	private boolean moved;
	private boolean pressed;

	private final Runnable pressRunnable = new Runnable() {
		@Override
		public void run() {
			// Checked again at run time, so a late run after the finger moved, lifted or was
			// already pressed does nothing.
			if (touchedView != null && !moved && !pressed) {
				pressed = true;
				callback.onPress(touchedView, downX, downY);
			}
		}
	};

	public ServiceHelper(Context context, GestureCallback callback) {
		this.callback = callback;
		ViewConfiguration config = ViewConfiguration.get(context);
		this.touchSlop = config.getScaledTouchSlop();
		this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
		this.pressDelay = ViewConfiguration.getTapTimeout();
	}

	public boolean handleTouch(View view, MotionEvent event) {
		return handleTouchEvent(view, event);
	}

	public boolean handleTouchEvent(View view, MotionEvent event) {
		if (callback == null || event == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Drops a press still pending from an earlier gesture.
			handler.removeCallbacks(pressRunnable);
			touchedView = view;
			downX = lastX = x;
			downY = lastY = y;
			downTime = event.getEventTime();
			moved = false;
			pressed = false;
			callback.onTouchDown(view, x, y);
			handler.postDelayed(pressRunnable, pressDelay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchedView == null) {
				break;
			}
			// Slop is measured per axis from the down point: with slop 8, two moves of 5 px right
			// count as moved at 10.
			if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
				moved = true;
				handler.removeCallbacks(pressRunnable);
			}
			lastX = x;
			lastY = y;
			callback.onMove(view, x, y);
			break;
		case MotionEvent.ACTION_UP:
			if (touchedView == null) {
				break;
			}
			handler.removeCallbacks(pressRunnable);
			// A jump past the slop between the last move and the lift still counts as moved.
			if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
				moved = true;
			}
			if (!moved) {
				if (!pressed) {
					pressed = true;
					callback.onPress(view, downX, downY);
				}
				callback.onTap(view, x, y);
			} else if (!pressed) {
				int direction = swipeDirection(x - downX, y - downY, event.getEventTime() - downTime);
				if (direction != 0) {
					callback.onSwipe(view, direction);
				}
			}
			callback.onRelease(view, x, y);
			touchedView = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(pressRunnable);
			if (touchedView != null) {
				callback.onRelease(view, lastX, lastY);
			}
			touchedView = null;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The longer axis decides the direction; the stroke must be faster than the minimum fling
	 * velocity (pixels per second).
	 */
	private int swipeDirection(float dx, float dy, long durationMs) {
		float distance = Math.max(Math.abs(dx), Math.abs(dy));
		// Duration floors at 1 ms to avoid dividing by zero; 120 px in 100 ms gives 1200 px/s.
		float velocity = distance * 1000f / Math.max(1L, durationMs);
		if (velocity < minFlingVelocity) {
			return 0;
		}
		// Ties go vertical: dx = dy = 50 gives down (2).
		if (Math.abs(dy) >= Math.abs(dx)) {
			return dy < 0 ? 1 : 2;
		}
		return dx < 0 ? 3 : 4;
	}
}
