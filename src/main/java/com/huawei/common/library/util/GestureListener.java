package com.huawei.common.library.util;

import android.view.View;

/**
 * GestureCallback with empty bodies, so subclasses override only what they use. onDown,
 * onSingleTap and onGesture are the same events under the names some callers use.
 */
public abstract class GestureListener implements GestureCallback {

	@Override
	public void onTouchDown(View view, float x, float y) {
		onDown(view, x, y);
	}

	public void onDown(View view, float x, float y) {
	}

	@Override
	public void onPress(View view, float x, float y) {
	}

	@Override
	public void onMove(View view, float x, float y) {
	}

	@Override
	public void onRelease(View view, float x, float y) {
	}

	@Override
	public void onTap(View view, float x, float y) {
		onSingleTap(view, x, y);
	}

	public void onSingleTap(View view, float x, float y) {
	}

	@Override
	public void onSwipe(View view, int direction) {
		onGesture(view, direction);
	}

	public void onGesture(View view, int gestureType) {
	}
}
