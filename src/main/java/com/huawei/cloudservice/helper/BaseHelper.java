package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpStatusCode;
import com.huawei.cloudservice.sdk.accountagent.biz.http.RequestManager;

/**
 * Parent of the helpers that host apps call. It keeps the caller's context, client type, app id
 * and callback, and runs a request off the UI thread. When the server answered, the helper's own
 * message is sent and its handler reports the result; when it could not be reached, the callback
 * gets onError with the local response code (1001-1006 or the HTTP status).
 */
public class BaseHelper
{
    protected Context mContext;

    protected int mReqClientType;

    protected String mAppId;

    protected CloudRequestHandler mRequestHandler;

    public BaseHelper(Context context)
    {
        this(context, 0, context.getPackageName());
    }

    public BaseHelper(Context context, int reqClientType, String appId)
    {
        mContext = context;
        mReqClientType = reqClientType;
        mAppId = appId;
    }

    protected void sendRequestAsyn(Context context, final HttpRequset request, final Message message,
        CloudRequestHandler handler)
    {
        mRequestHandler = handler;
        Handler resultHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                int responseCode = msg.getData().getInt(HttpRequset.RESPONSE_CODE);
                if (200 == responseCode)
                {
                    HttpStatusCode.transformErrorCode(msg, request);
                    message.setData(msg.getData());
                    message.sendToTarget();
                }
                else if (mRequestHandler != null)
                {
                    mRequestHandler.onError(new ErrorStatus(responseCode, "server unreachable: "
                        + request.getRequestOpName()));
                }
            }
        };
        RequestManager.sendRequestAsyn(context, request, resultHandler.obtainMessage());
    }
}
