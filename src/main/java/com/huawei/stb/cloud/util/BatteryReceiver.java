package com.huawei.stb.cloud.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver{
		
		final DeviceInfo2 deviceInfo;
		
		BatteryReceiver(DeviceInfo2 clientDevice){
			deviceInfo = clientDevice;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getIntExtra("level", 0);
		}
		
	}
