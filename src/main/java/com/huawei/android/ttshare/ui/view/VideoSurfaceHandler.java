/*
 * Handler that calls the owning VideoSurface's refresh() for messages whose what is 0, and ignores
 * every other message code.
 */
package com.huawei.android.ttshare.ui.view;

import android.os.Handler;
import android.os.Message;

class VideoSurfaceHandler extends Handler
{

	final VideoSurface owner;

	VideoSurfaceHandler(VideoSurface owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				owner.refresh();
				break;
		}
	}

}
