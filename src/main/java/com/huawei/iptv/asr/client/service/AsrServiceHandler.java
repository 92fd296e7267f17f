/*
 * Dismisses the voice view on message 4097, the delayed hide that AsrService schedules after each
 * report.
 */
package com.huawei.iptv.asr.client.service;

import android.os.Handler;
import android.os.Message;

class AsrServiceHandler implements Handler.Callback{
	final AsrService service;
	
	AsrServiceHandler(AsrService service){
		this.service = service;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 4097:// hide Voice View
			// Detaching during dismiss keeps the closing dialog from reaching ViewListener's
			// cancel.
			service.voiceView.setListener(null);
			service.voiceView.dismiss();
			service.voiceView.setListener(service.viewListener);
			break;
		}
		return true;
	}

}
