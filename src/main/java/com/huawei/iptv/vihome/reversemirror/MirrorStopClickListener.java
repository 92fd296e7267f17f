/*
 * On click, sends a heartbeat through the device manager, dismisses the device popup and finishes
 * the mirror activity, in that order.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.view.View;

/**
 * OnClickListener
 */
class MirrorStopClickListener implements View.OnClickListener
{

	final STBMirror mirror;

	MirrorStopClickListener(STBMirror mirror)
	{
		this.mirror = mirror;
	}

	@Override
	public void onClick(View view)
	{
		mirror.deviceManager.sendHeartbeat();
		mirror.devicePopup.dismiss();
		mirror.finish();
	}
}
