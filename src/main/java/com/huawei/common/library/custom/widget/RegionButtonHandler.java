/*
 * Handles messages for a RegionButton. A message with what 0 sets bit value 2 in the button's
 * flags and then replays any pending region; any other message is ignored.
 */
package com.huawei.common.library.custom.widget;

import android.os.Handler;
import android.os.Message;

class RegionButtonHandler extends Handler {
	final RegionButton button;

	RegionButtonHandler(RegionButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 0:
			button.flags = button.flags | 2;
			break;
		}
		// A value of -1 means no region is pending, so handleRegion is not called.
		if (button.pendingRegion != -1)
			button.handleRegion(button.pendingRegion);
		return;
	}
}
