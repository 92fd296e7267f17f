/*
 * Maps each message code posted by GoogleVoiceEngine to one RecognitionListener call: 1
 * onCreate(true), 2 onStart, 3 onError(-1, text), 4 onResults(matches, true), 5 onStop, 6
 * onDestroy.
 */
package com.huawei.iptv.asr.client.service.google;

import android.os.Handler;
import android.os.Message;

import java.util.List;

// Forwards the engine's messages to its recognition listener on the main thread.
class GoogleVoiceHandler implements Handler.Callback{
	final GoogleVoiceEngine engine;
	GoogleVoiceHandler(GoogleVoiceEngine engine){
		this.engine = engine;
	}
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// The listener is read at dispatch time, so one set after create but before the
			// message runs still receives it; with none set the message is dropped.
			if(null != engine.listener){
				engine.listener.onCreate(true);
			}
			break;
		case 2:
			if(null != engine.listener){
				engine.listener.onStart();
			}
			break;
		case 3:
			if(null != engine.listener){
				engine.listener.onError(-1, msg.obj.toString());
			}
			break;	
		case 4:
			// obj is the EXTRA_RESULTS list from onActivityResult and may be null.
			List<String> matches = (List<String>)msg.obj;
			if(null != engine.listener){
				engine.listener.onResults(matches, true);
			}
			break;
		case 5:
			if(null != engine.listener){
				engine.listener.onStop();
			}
			break;
		case 6:
			if(null != engine.listener){
				engine.listener.onDestroy();
			}
			break;
		}
		
		// Returning true for every code means the Handler's own handleMessage is not called.
		return true;
	}

}
