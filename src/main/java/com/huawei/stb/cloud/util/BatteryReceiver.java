/*
 * Broadcast receiver that keeps the LocalDeviceInfo passed to its constructor and, on each
 * broadcast, reads the intent's integer "level" extra, defaulting to 0.
 */
package com.huawei.stb.cloud.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver{
		
		final LocalDeviceInfo deviceInfo;
		
		BatteryReceiver(LocalDeviceInfo clientDevice){
			deviceInfo = clientDevice;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getIntExtra("level", 0);
		}
		
	}
