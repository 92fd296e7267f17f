/*
 * Base for every business request: it gathers the URL, body and headers of an HTTP call, hands
 * them to a ConnectionTask, and receives the outcome as the IHttpCallback. getJSONResponse drives
 * one send. The subclass fills paramsters or jsonData in appendMainBody, setHeader adds headers
 * chosen by toDbank, and the subclass's createConnectionTask supplies the transport. The fields
 * are copied onto that task before sendTaskReq. Failures reach the caller's Handler as messages
 * with what set to fusionCode, arg1 1 and arg2 marking the kind of failure.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.IHttpCallback;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.Hashtable;
import java.util.List;

/**
 * 基类，业务请求均由该类派生 主要作用：抽象出http请求所需要的一些基本参数 作为IHttpConn回调接口的实现类，负责处理http请求的返回结果
 */
public abstract class Request implements IHttpCallback {

    public String httpRequestUrl = null;
    protected Handler handler;
    protected Context context = null;
    private static final String TAG = "=== Request ===";
    protected boolean toDbank = true;
    protected boolean isMyPhoto = false;
    /**
     * Set only by getJSONResponse, so cancelRequestTask assumes a send has already happened.
     */
    protected ConnectionTask connectTask = null;
    protected Hashtable header = null;
    /**
     * The what value of every Handler message this request sends; it is 0 until setFusionCode is
     * called.
     */
    protected int fusionCode;
    public List paramsters = null;
    public String jsonData = null;
    /**
     * Passed unchanged to ConnectionTask.setRequestType on each send; it is 0 unless setHttpType
     * is called.
     */
    private int httpType = 0;
    protected TaskHandle taskHandle = null;

    /**
     * 构造函数
     * 
     * @param handler
     *            ：统一的消息处理器
     * @param httpRequestUrl
     *            ：请求url
     */
    public Request(Handler handler, String httpRequestUrl) {
        this.handler = handler;
        this.httpRequestUrl = httpRequestUrl;
    }

    /**
     * 不带handler的构造函数
     * 
     * @param httpRequestUrl
     *            ：请求url
     */
    public Request(String httpRequestUrl) {
        this.httpRequestUrl = httpRequestUrl;
    }

    /**
     * 取消http请求
     */
    public void cancelRequestTask() {

        // Must follow getJSONResponse, because connectTask is null before the first send.
        connectTask.cancelTask();
    }

    /**
     * 异步发送http请求，返回该请求的任务句柄
     */
    public TaskHandle getJSONResponse() {
        try {
            // Order matters. The body is built before the headers, and both are built before the
            // task is created, because the task receives paramsters, jsonData and header as they
            // stand at this point.
            appendMainBody();
            setHeader();
            if (LogHelper.IS_LOG_OPEN) {
                // header is not null here, because setHeader has just created it if needed.
                LogHelper.i("HTTP header: ", header.keySet().toString());
            }
            connectTask = createConnectionTask();
            connectTask.paramsters = paramsters;
            connectTask.jsondata = jsonData;
            connectTask.toDbank = toDbank;
            connectTask.setRequestType(httpType);
            connectTask.setTimer(CommonConstants.timer);
            connectTask.setHeader(header);

            if ((paramsters != null) && LogHelper.IS_LOG_OPEN) {
                LogHelper.d("Request", "getJSONResponse-->connectTask.paramsters size = "
                                + paramsters.size());
            }

            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.d("Request", "getJSONResponse-->connectTask.Jsondata = " + jsonData);
            }

            taskHandle = connectTask.sendTaskReq();
        } catch (Exception ex) {
            LogHelper.e(TAG, null, ex);
            SDKObject.log(SDKObject.getTagInfo(), "", ex);
            taskHandle = null;
            onError(0, null);
        }

        return taskHandle;
    }

    /**
     * 子类覆盖该方法，实现业务相关的请求参数与http保留字段header
     */
    protected abstract void appendMainBody();

    @Override
    public void onConnError(int code, String headers) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onConnError "+this.httpRequestUrl + headers);
        }
        if (handler != null) {
            // arg1 1 marks failure and arg2 505 marks a connection error; the code argument is not
            // passed on.
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 505,
                    headers));
        }
    }

    @Override
    public void onError(int code, String headers) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onError "+this.httpRequestUrl+headers);
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 505,
                    headers));
        } else {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "handler is null ");
            }
        }
    }

    @Override
    public void onTimeOut(int code, String headers) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onTimeOut "+ this.httpRequestUrl + headers);
        }
        if (handler != null) {
            // Timeouts use arg2 520 instead of 505, so the handler can tell them apart from other
            // failures.
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 520,
                    headers));
        }
    }

    /**
     * 由子类实现：创建http请求的具体类型
     */
    protected abstract ConnectionTask createConnectionTask();

    /**
     * 设置Http请求的方式，POST、GET、DELETE等等
     */
    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    /**
     * return http request code
     */
    public int getHttpType() {
        return httpType;
    }

    public void setFusionCode(int code) {
        this.fusionCode = code;
    }

    /**
     * 设置handler，该handler由用户管理
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return Return handler for user's request
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 设置http请求的header
     */
    public void setHeader() {
        // The Hashtable is created once and reused. Headers added earlier through setHeader(name,
        // value) are kept, and an entry with the same name is replaced.
        if (null == header) {
            header = new Hashtable();
        }
        if (toDbank) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "context == null---" + (context == null));
            }
            header.put("Accept", "*/*");
            // Hashtable rejects null values, so a null device type, device id or token makes put
            // throw NullPointerException. getJSONResponse then reports that exception through
            // onError.
            header.put("NetType", AccountHelper.getAccountInfo(context)
                    .getDeviceType());
            header.put("IMEI", AccountHelper.getAccountInfo(context)
                    .getDeviceID());
            header.put("Token", AccountHelper.getAccountInfo(context)
                    .getServiceToken());
            header.put("TerminalType", "" );
            // 判断是否带user-agent
            String ua = SwitcherSetting.getSwitcherForUserAgent(ApplicationContext.getContext());
            if (ua != null) {
                header.put("User-Agent", ua);
            }
        } else {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "context==null---" + (context == null)
                                + (AccountHelper.generateMsgHead(context) == null));
            }
            String[] msgHead = AccountHelper.generateMsgHead(context);
            // The array is read by position: index 0 is the Authorization value, 1 is an optional
            // AuthType and 2 is SiteId. An empty array adds none of them.
            if (msgHead.length > 0) {
                header.put("Authorization", msgHead[0]);
                if (msgHead[1] != null) {
                    header.put("AuthType", msgHead[1]);
                }
                header.put("SiteId", msgHead[2]);
            }
        }
    }

    /**
     * 设置http请求的header
     */
    public void setHeader(String name, String value) {
        if (null == header) {
            header = new Hashtable();
        }
        // Hashtable.put throws NullPointerException for a null name or value.
        header.put(name, value);
    }
}
