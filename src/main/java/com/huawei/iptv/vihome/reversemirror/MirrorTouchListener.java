/*
 * Passes every touch on a control to the activity's dragHelper and returns false, so the event is
 * not consumed.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.view.MotionEvent;
import android.view.View;

class MirrorTouchListener implements View.OnTouchListener {
	final STBMirror mirror;

	MirrorTouchListener(STBMirror mirror) {
		this.mirror = mirror;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mirror.dragHelper.handleTouchEvent(v, event);
		return false;
	}
}
