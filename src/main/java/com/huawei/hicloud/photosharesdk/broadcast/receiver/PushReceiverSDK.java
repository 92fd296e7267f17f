/*
 * Callback-based counterpart to HiPhotoPushReceiver. The push library's PushReceiver calls
 * onPushMsg and onToken, and each forwards to the same PushProcesser methods. msgData is decoded
 * as UTF-8 without a null check, so it must be non-null.
 */
package com.huawei.hicloud.photosharesdk.broadcast.receiver;

import android.content.Context;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.PushProcesser;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;

public class PushReceiverSDK extends PushReceiver{
    private final static String TAG = "HiPhotoPushReceiverSDK";

    public PushReceiverSDK() {
    }

    @Override
    public void onPushMsg(Context context, byte[] msgData, String token) {
        String message= null;
        try {
            message = new String(msgData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        // The full decoded message is written to the debug log.
        LogHelper.d(TAG, "PushReceiverSDK:onPushMsg"+message);
        PushProcesser.processPushMessage(context, message, token);
    }

    @Override
    public void onToken(Context context, String token) {
        LogHelper.d(TAG, "PushReceiverSDK:onToken");
        PushProcesser.registerToken(context, token);
    }

}
