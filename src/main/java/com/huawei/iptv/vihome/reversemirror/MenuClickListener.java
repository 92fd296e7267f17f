/*
 * Handles clicks in the menu dialog. The backing panel closes the menu, and volume sends an
 * immediate volume-up then volume-down key event. Gyro toggles sensor listening on the host
 * STBMirror's touch handler, home and menu send key clicks, and voice starts voice control when
 * present. Every click then dismisses the fragment.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.view.KeyEvent;
import android.view.View;

/**
 * OnClickListener for menu
 */
class MenuClickListener implements View.OnClickListener
{

	final MenuFragment fragment;

	MenuClickListener(MenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == IdRes.layMenuPanel)
		{
			fragment.dismiss();
		}
		else if (id == IdRes.btnTVVolume)
		{
			// Both key events go out immediately with 0 as the second argument, up first and down
			// second.
			fragment.remoteController.sendKeyEventNow(KeyEvent.KEYCODE_VOLUME_UP, 0);
			fragment.remoteController.sendKeyEventNow(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
		}
		else if (id == IdRes.btnTVGyro)
		{
			// Casts the host activity, so this fragment must be shown from an STBMirror or the
			// click throws ClassCastException.
			STBMirror mirror = (STBMirror) fragment.getActivity();
			if (mirror.touchHandler.isListening())
			{
				mirror.touchHandler.stopListening();
			}
			else
			{
				mirror.touchHandler.startListening();
			}
		}
		else if (id == IdRes.btnTVHome)
		{
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_HOME);
		}
		else if (id == IdRes.btnTVMenu)
		{
			fragment.remoteController.sendKeyClick(KeyEvent.KEYCODE_MENU);
		}
		else if (id == IdRes.btnTVGame)
		{
			// the game button has no action
		}
		else if (id == IdRes.btnTVVoice)
		{
			STBMirror mirror = (STBMirror) fragment.getActivity();
			// When voiceControl is null, a voice click does nothing but dismiss the menu.
			if (mirror.voiceControl != null)
			{
				mirror.voiceControl.start();
			}
		}
		// Runs after every branch, including the panel branch, so a panel click calls fragment.dismiss()
		// twice.
		fragment.dismiss();
	}

}
