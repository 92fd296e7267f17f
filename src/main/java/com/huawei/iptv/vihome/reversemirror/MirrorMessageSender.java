package com.huawei.iptv.vihome.reversemirror;

import android.os.Handler;
import android.os.Message;

/**
 * Sends message to mirror instance.
 */
public class MirrorMessageSender
{

	private Handler handler;

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            Msg handler of mirror instance.
	 */
	public MirrorMessageSender(Handler handler)
	{
		// Rejects null at construction so send never needs a check.
		if (null == handler)
		{
			throw new IllegalArgumentException("Mirror handler should not be null!");
		}
		else
		{
			this.handler = handler;
		}
	}

	/**
	 * Sends a message.
	 * 
	 * @param id
	 *            Unique id of the message.
	 * @param arg
	 *            Arguments of the message, customized for each id.
	 */
	public void send(int id, int arg)
	{
		// what carries the id and arg1 carries its argument, as MirrorEventHandler reads them.
		Message msg = handler.obtainMessage();
		msg.what = id;
		msg.arg1 = arg;
		handler.sendMessage(msg);
	}

}
