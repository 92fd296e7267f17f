/*
 * Runs on the given looper and turns messages from the mirror into actions on the STBMirror
 * activity. Messages 1 and 4 show or hide the direction panel, 2 reports connection results, and 3
 * turns sensor listening on or off. msg.arg1 carries the action, and messages that arrive while
 * the activity is finishing are dropped without handling.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * Handle messages from mirror instance.
 */
class MirrorEventHandler extends Handler
{
	final STBMirror mirror;

	public MirrorEventHandler(STBMirror mirror, Looper looper)
	{
		super(looper);
		this.mirror = mirror;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (!mirror.isFinishing())
		{
			int what = msg.what;
			int action = msg.arg1;
			Log.i("ReverseMirror.STBMirror", "EventHandler received:" + msg.what + " ,action:" + action);
			switch (what)
			{
			case 1:
			case 4: {
				Log.v("ReverseMirror.STBMirror", "action:" + action);
				if (action == 1)
				{
					mirror.showDirectionPanel();
				}
				else if (action == 0)
				{
					mirror.hideDirectionPanel();
				}
				break;
			}
			case 2: {
				// Action -2 shows the disconnect error, while -1 and -3 show the unsupported
				// error. In every case the alert is shown in a committed transaction and the raw
				// stream decoder is stopped.
				if (action == -2 || action == -1 || action == -3)
				{
					if (action == -2)
						mirror.alertFragment.showError(StringRes.mirror_disconnect, StringRes.mirror_fail_alert);
					else
					{
						mirror.alertFragment.showError(StringRes.mirror_unsupported,
								StringRes.mirror_unsupported_alert);
					}
					FragmentTransaction fragmentTransaction = mirror.fragmentManager.beginTransaction();
					fragmentTransaction.show(mirror.alertFragment);
					fragmentTransaction.commit();
					mirror.rawStreamDecoder.stop();
				}
				else if (action == 2)
				{
					Log.v("ReverseMirror.STBMirror", "mirror connect suceess, is running");
					// Builds a text_event request header whose Content-Length is the length of the
					// body appended below, "text: close" plus CR LF, which is 11 + 2 = 13
					// characters.
					String close = "POST /huawei-remote?cmd=text_event\r\nInput-Mode: virtual\r\n"
							+ "Content-Type: text/parameters\r\nContent-Length: " + "text: close\r\n".length()
							+ "\r\n\r\n";
					mirror.remoteSender.sendRawText(close + "text: close\r\n");
				}
				break;
			}
			case 3:
				Log.v("ReverseMirror.STBMirror", "SENSOR_STATUS");
				if (action == 1)
				{
					Log.v("ReverseMirror.STBMirror", "sensor on");
					mirror.touchHandler.startListening();
				}
				else if (action == 0)
				{
					Log.v("ReverseMirror.STBMirror", "sensor off");
					mirror.touchHandler.stopListening();
				}
				break;
			default:
				break;
			}
			// The base Handler.handleMessage does nothing, so this call adds no behaviour to the
			// cases above.
			super.handleMessage(msg);
		}
	}
}
