/*
 * Does synchronous request and reply, and one-way sends, with the app on the connected LiveRoom.
 * Both are skipped when LiveRoomCtrl reports no connection or has no LiveRoom.
 */
package com.huawei.common.library.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class AppInfoHelper {
    private Context context;
    private LiveRoomCtrl control;

    public AppInfoHelper(
            final Context context, final LiveRoomCtrl control) {
        this.context = context.getApplicationContext();
        this.control = control;
    }

    public String getAppInfo(
            final String command, final String paras) {
        // Stays null when not connected, so callers must handle null as well as an empty reply.
        String result = null;
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            // Asks at most twice: an empty or null reply triggers one retry, and the second reply
            // is returned as is, even if it is empty.
            int retryCount = 2;
            while (retryCount > 0) {
                result = this.control.getLiveRoom().getInfoFromApp(command, paras);
                Log.v("AppInfoHelper", "getInfoFromApp > result : " + result);
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
                --retryCount;
            }
        }
        return result;
    }

    public void sendAppInfo(
            final String command, final String paras, final String result) {
        if (this.control.isConnected() && this.control.getLiveRoom() != null) {
            this.control.getLiveRoom().sendInfoToApp(command, paras, result);
        }
    }
}
