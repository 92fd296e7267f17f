/*
 * Turns a user action on the voice view into AsrService.cancel, which asks the engine to stop.
 */
package com.huawei.iptv.asr.client.service;

import com.huawei.iptv.asr.client.view.VoiceViewListener;

class ViewListener  implements VoiceViewListener
{
	final AsrService service;
	ViewListener(AsrService service){
		this.service = service;
	}
	
	@Override
	public void onAction() {
	  service.cancel();	
	}

}
