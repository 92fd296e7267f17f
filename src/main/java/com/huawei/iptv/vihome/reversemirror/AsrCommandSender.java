/*
 * Receives speech-recognition results through the RecognitionCallback interface and forwards each
 * recognized text, with its parameters, to the set-top box through an EventHelper built from the
 * given context and connection controller.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.content.Context;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.log.Logger;
import com.huawei.iptv.asr.client.command.RecognitionCallback;

/**
 * Dispatches recognized voice commands to the STB.
 */
public class AsrCommandSender implements RecognitionCallback
{

	private EventHelper sender;

	private Context context;

	private LiveRoomCtrl callback;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 * @param callback
	 *            connection controller
	 */
	public AsrCommandSender(Context context, LiveRoomCtrl callback)
	{
		this.context = context;
		this.callback = callback;
		this.sender = new EventHelper(context, callback);
	}

	@Override
	public void onResult(String text, String params)
	{
		// When sender is null, the result is dropped without any logging.
		if (sender != null)
		{
			Logger.verbose("CommandSender", "sendAsrXmlCommand > command ................");
			sender.sendVoiceCommand(text, params);
		}
	}

}
