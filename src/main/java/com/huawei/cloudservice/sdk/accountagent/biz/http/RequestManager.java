package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;
import android.os.Message;

/**
 * Entry point of the account screens and helpers for sending a request off the UI thread.
 */
public class RequestManager {

    /**
     * Runs the request on its own thread; when it is done the message, carrying the response
     * code in its data, is sent unless the returned thread was cancelled first.
     */
    public static CancelableCallBackThread sendRequestAsyn(Context context, HttpRequset request, Message message) {
        return CancelableCallBackThread.startCallBackThread(new RequestRunnable(context, request, message),
                message);
    }
}
