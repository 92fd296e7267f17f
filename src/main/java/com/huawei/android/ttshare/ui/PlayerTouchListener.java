package com.huawei.android.ttshare.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch on its view to the activity's serviceHelper and returns true, so this view
 * consumes the whole gesture.
 */
class PlayerTouchListener implements View.OnTouchListener {
	final NativePlayerActivity activity;

	PlayerTouchListener(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
		this.activity.serviceHelper.handleTouch(v, event);
		return true;
	}
}
