/*
 * Click listener that closes its VoiceDialog through dismiss, which also notifies that dialog's
 * listener.
 */
package com.huawei.iptv.asr.client.view;

import android.view.View;

class CloseClickHandler implements View.OnClickListener {
	final VoiceDialog dialog;

	CloseClickHandler(VoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
