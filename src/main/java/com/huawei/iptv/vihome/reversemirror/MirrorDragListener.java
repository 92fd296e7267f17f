/*
 * Gesture callback for the mirror control panel: taps on its buttons trigger actions, and movement
 * starts a drag of the whole panel. It shares STBMirror's dragging flag. onMove sets the flag once
 * a drag starts and onRelease clears it, so only one drag starts per touch.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.huawei.common.library.util.GestureListener;
import com.huawei.iptv.vihome.reversemirror.view.TouchDragShadowBuilder;

class MirrorDragListener extends GestureListener {
	final STBMirror mirror;

	MirrorDragListener(STBMirror owner) {
		mirror = owner;
	}

	@Override
	public void onTap(View view, float x, float y) {
		int id = view.getId();
		// Close finishes the activity. More opens a full-screen menu wired to the remote sender.
		// TV Back sends a key click through the remote sender.
		if (id == IdRes.mirror_btnClose)
			mirror.finish();
		else
		if (id == IdRes.mirror_btnMore) {
			MenuFragment directionFragment = new MenuFragment();
			directionFragment.setFullScreen(true);
			directionFragment.setRemoteController(mirror.remoteSender);
			directionFragment.show(mirror.fragmentManager, "menu");
		} else
		if (id == IdRes.mirror_btnTVBack)
			mirror.remoteSender.sendKeyClick(4);
	}

	@Override
	public void onRelease(View view, float x, float y) {
		mirror.dragging = false;
	}

	@Override
	@SuppressLint("NewApi")
	public void onMove(View view, float x, float y) {
		// Platform drag and drop needs API 11. The dragging check stops every later move event
		// from starting another drag.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && !mirror.dragging) {
			Log.v("ReverseMirror.STBMirror", "###  startDrag");
			android.content.ClipData.Item item = new android.content.ClipData.Item((CharSequence)mirror.dragPanel.getTag());
			ClipData data = new ClipData((CharSequence)view.getTag(), new String[] {
					"text/plain"
				}
				, item);
			int location[] = new int[2];
			view.getLocationInWindow(location);
			// The shadow is built from the whole drag panel and anchored at half the touched
			// view's width and at its vertical position in the window.
			TouchDragShadowBuilder builder = new TouchDragShadowBuilder(mirror.dragPanel, view.getWidth() / 2, location[1]);
			mirror.dragPanel.startDrag(data, builder, null, 0);
			mirror.dragging = true;
		}
	}
}
