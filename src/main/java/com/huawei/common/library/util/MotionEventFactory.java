package com.huawei.common.library.util;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Builds single-pointer touch events to replay a gesture onto another view. The caller recycles
 * the event.
 */
public final class MotionEventFactory {
	private MotionEventFactory() {
	}

	public static MotionEvent obtain(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}
}
