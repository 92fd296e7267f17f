package com.huawei.common.library.util;

import android.view.View;

/**
 * Receives the gestures ServiceHelper recognises on a touched view. Coordinates are in the
 * view's own pixels. Swipe directions: 1 up, 2 down, 3 left, 4 right.
 */
public interface GestureCallback {

	/** The finger went down; a new gesture starts. */
	void onTouchDown(View view, float x, float y);

	/** The finger stayed still long enough (or lifted without moving): a press on that point. */
	void onPress(View view, float x, float y);

	void onMove(View view, float x, float y);

	/** The finger lifted; called once at the end of every gesture. */
	void onRelease(View view, float x, float y);

	/** A quick touch without movement. */
	void onTap(View view, float x, float y);

	/** A fast stroke that never became a press. */
	void onSwipe(View view, int direction);
}
