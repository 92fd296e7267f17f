/*
 * When Back is pressed, it closes the dialog and finishes its InfoCShareReceiveActivity; returning
 * false leaves the key event unconsumed for other handlers.
 */
package com.huawei.stb.cloud;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.stb.cloud.util.CloudLog;

class ReceiveActivityKeyListener implements DialogInterface.OnKeyListener {
	final InfoCShareReceiveActivity activity;

	ReceiveActivityKeyListener(InfoCShareReceiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloudLog.debugTag("InfoCShareReceiveActivity", "Back pressed !");
			dialog.dismiss();
			activity.finish();
		}
		return false;
	}
}
