/*
 * Maps clicks on the five direction-pad buttons to D-pad key clicks sent through the fragment's
 * remote controller: OK sends center, and up, down, right and left send their matching key codes.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * OnClickListener for direction
 */
class DirectionClickListener implements View.OnClickListener
{

	final DirectionFragment fragment;

	DirectionClickListener(DirectionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// A view whose id matches none of the five buttons is ignored, since no branch handles it.
		int id = view.getId();
		if (id == IdRes.mirror_btnDirectionOk)
		{
			Log.i("ReverseMirror.DirectionFragment", "OK pressed");
			// The remote controller is read at click time, so setRemoteController must have been
			// called on the fragment before any button is pressed.
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_DPAD_CENTER);
		}
		else if (id == IdRes.mirror_btnDirectionUp)
		{
			Log.i("ReverseMirror.DirectionFragment", "up pressed");
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_DPAD_UP);
		}
		else if (id == IdRes.mirror_btnDirectionDown)
		{
			Log.i("ReverseMirror.DirectionFragment", "down pressed");
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		else if (id == IdRes.mirror_btnDirectionRight)
		{
			Log.i("ReverseMirror.DirectionFragment", "right pressed");
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		else if (id == IdRes.mirror_btnDirectionLeft)
		{
			Log.i("ReverseMirror.DirectionFragment", "left pressed");
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_DPAD_LEFT);
		}
	}
}
