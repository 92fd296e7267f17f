/*
 * Handles messages for the game sensor panel on the thread of the looper it was created with: what
 * 1 hides the top bar, what 2 carries a mirror status in arg1, and other values are ignored.
 */
package com.huawei.remote.client.activity.game;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.remote.client.activity.StringIds;

class GameMessageHandler extends Handler {

	final GameEventSensor game;
	
	GameMessageHandler(GameEventSensor host)
	{
		game = host;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch(msg.what) {
		
		case 1:
			game.hideTopBar();
			break;
			
		case 2:
			
			// Status messages that arrive after mirroring has stopped are dropped.
			if ( game.mirroring ) {
				int errorCode = msg.arg1;
				
				// Codes -2 and -3 show a toast, dismiss any showing progress dialog and end
				// mirroring. Code 2 dismisses the dialog and calls scheduleHide with 3000 ms while
				// mirroring continues. Any other code does nothing.
				if ( errorCode == -2 ) {
					// network error.
					Toast.makeText(game.context, 
							StringIds.mirror_network_error, Toast.LENGTH_SHORT).show();
					if ( game.progressDialog != null && game.progressDialog.isShowing() ) {
						game.progressDialog.dismiss();
					}
					game.stopMirror();
					game.mirrorStarted = false;
				} else if ( errorCode == 2 ) {
					game.scheduleHide(3000L);
					if ( game.progressDialog != null && game.progressDialog.isShowing() ) {
						game.progressDialog.dismiss();
					}
					
				} else if ( errorCode == -3 ) {
					// decode error. 
					Toast.makeText(game.context, 
							StringIds.mirror_decode_error, Toast.LENGTH_SHORT).show();
					if ( game.progressDialog != null && game.progressDialog.isShowing() ) {
						game.progressDialog.dismiss();
					}
					game.stopMirror();
					game.mirrorStarted = false;
				}
			}
			break;
		}
	}
}
