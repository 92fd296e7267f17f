/*
 * Broadcast receiver whose onReceive ignores every broadcast it is given and does nothing.
 */
package com.huawei.android.ttshare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
