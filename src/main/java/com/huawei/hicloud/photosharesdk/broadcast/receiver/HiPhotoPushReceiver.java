/*
 * Decodes push-service broadcasts and forwards them to PushProcesser. A registration action passes
 * the UTF-8 device token to registerToken. Any other action passes the UTF-8 message, together
 * with the token, to processPushMessage. Intents without a device_token extra are dropped, as are
 * non-registration intents without msg_data.
 */
package com.huawei.hicloud.photosharesdk.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.PushProcesser;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;

/**
 * 
 * Receiver class for Notification push; this class handles register token and push message
 * processing.
 * 
 */
public final class HiPhotoPushReceiver extends BroadcastReceiver {

    private final static  String TAG = "HiPhotoPushReceiver";

    /**
     * Checks if this intent contains token info
     */
    private static boolean isTokenMessage(String action) {
        // The action must match the push registration action exactly; a null action would throw
        // here.
        return action.equals("com.huawei.android.push.intent.REGISTRATION");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = null;

        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "PushReceiver:onReceive" + intent.toString());
        }

        String action = intent.getAction();
        byte[] msgData = intent.getByteArrayExtra("msg_data");
        byte[] tokenData = intent.getByteArrayExtra("device_token");

        // The token is checked before the action, so even a message intent is ignored when it
        // carries no token.
        if (null == tokenData) {
            return;
        }
        String token = null;
        try {
            // Java requires every platform to support UTF-8, so decoding does not fail in practice
            // and the token stays non-null.
            token = new String(tokenData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "PushReceiver:onReceive :" + (token != null ? "token received" : "null"));
        }
        if (isTokenMessage(action)) {
            PushProcesser.registerToken(context, token);
        } else {
            if (null == msgData) {
                return;
            }
            try {
                message = new String(msgData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                SDKObject.log(SDKObject.getTagInfo(), "", e);
            }
            PushProcesser.processPushMessage(context, message, token);
        }
    }
}
