/*
 * Each call starts a new background thread running UpdateTimeTask, which sends its result back
 * through the given Handler.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;
import android.os.Handler;

public class UpdateTimeNotifier {

	public static void startUpdateTimeThread(Handler handler, Context context, int deviceId) {
		Thread thread = new Thread(new UpdateTimeTask(context, deviceId, handler));
		thread.start();
	}
}
