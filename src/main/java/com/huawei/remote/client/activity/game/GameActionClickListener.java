/*
 * Handles clicks from the game top bar's mirror switch and its state button, telling them apart by
 * view id; any other id is ignored.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;

import com.huawei.remote.client.activity.ViewIds;

class GameActionClickListener implements View.OnClickListener 
{
	final GameEventSensor game;
	
	GameActionClickListener(GameEventSensor host)
	{
		game = host;
	}
	
	@Override
	public void onClick(View v) 
	{
		if ( v.getId() == ViewIds.gameTopActionBarMirrorSwith ) {
			
			// While mirroring, a click stops it and clears mirrorStarted; otherwise
			// showMirror(true) starts it.
			if ( game.mirroring ) {
				game.stopMirror();
				game.mirrorStarted = false;
			} else {
				game.showMirror(true);
			}
		} else if ( v.getId() == ViewIds.gameActionBarStateBtn ) {
			
			// Anything other than VISIBLE, whether INVISIBLE or GONE, counts as hidden, so the
			// click shows the bar.
			if ( game.topActionBar.getVisibility() == View.VISIBLE ) {
				game.hideTopBar();
			} else {
				game.showTopBar(true);
			}
		}
	}
}
