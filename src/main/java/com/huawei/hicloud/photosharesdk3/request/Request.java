/*
 * Abstract base for the requests in this package: subclasses fill paramsters or jsonData in
 * appendMainBody and supply a ConnectionTask in createConnectionTask, while getJSONResponse drives
 * the sequence. That sequence first makes sure a sid and secret are stored, fetching them through
 * AuthToGetParamsRequest when either is blank. It then builds the body and the headers, copies
 * parameters, JSON data, toDbank flag, HTTP type, timer and header into the task, and runs it. The
 * base failure callbacks message the optional Handler with fusionCode as what, arg1 1, and arg2
 * 505 for errors or 520 for timeouts.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.ConnectionTask;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public abstract class Request extends SDKObject {

    private static final String TAG = "=== Request ===";


    //成员变量区
    //基本变量

    /**
     * Context
     */
    protected Context context = null;
    /**
     * 连接任务
     */
    protected ConnectionTask connectTask;
    /**
     * json格式数据
     */
    protected String jsonData = null;
    
    /**
     * Http请求Url
     */
    protected String httpRequestUrl = null;

    /**
     * May be null; the failure callbacks then send nothing.
     */
    protected Handler handler;

    /**
     * Rebuilt by each form-based subclass's appendMainBody and handed to the connection task as
     * is; stays null for requests that send jsonData instead.
     */
    protected List paramsters = null;
    /**
     * TaskHandle
     */
    protected TaskHandle taskHandle = null;
    
    /**
     * 是否为华为主站
     */
    protected boolean toDbank = true;

    /**
     * Used as the what field of every message sent by the base onConnError, onError and onTimeOut,
     * so the receiving Handler can tell which request failed.
     */
    protected int fusionCode;
    /**
     * http请求头
     */
    protected Hashtable header = null;
    
    /**
     * Response报文体解包后，对应的JSONObject对象
     */
    protected JSONObject jsonBody = null;
    /**
     * json字符串
     */
    protected  String jsonBodyStr = null;
    /**
     * http请求的方式
     */
    private int httpType = 0;

    //成员方法区

    public Request(final String url) {
        this.httpRequestUrl = url;
    }
    

    
    public Request(final Handler handler, final String url) {

        this.handler = handler;
        this.httpRequestUrl = url;
    }

    /**
     * Throws NullPointerException if called before getJSONResponse has created connectTask, or
     * when createConnectionTask returned null.
     */
    public void cancelRequestTask() {
        connectTask.cancelTask();
    }

    /**
     * http消息体的拼接，具体请继承实现
     */
    protected abstract void appendMainBody();

    /**
     * 创建连接任务
     * @return
     */
    protected abstract ConnectionTask createConnectionTask();

    public ConnectionTask getConnectTask() {
        return connectTask;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The credential check is skipped for AuthToGetParamsRequest itself, since that request also
     * runs through this method and would otherwise recurse. If setAuthInfo fails, both response
     * fields are cleared and nothing is sent. Every exception, including a NullPointerException
     * from a subclass whose inputs were never set, is caught and only logged, so callers must
     * inspect the response fields.
     */
    public void getJSONResponse() {
        try {
            AuthInfo authInfo;
            // 如果不是获取鉴权信息
            if (!(this instanceof AuthToGetParamsRequest)) {
                authInfo = AccountHelper.getAuthInfo(context);

                // 如果 sid 为空，则走去获取鉴权信息的流程
                if (null == authInfo.getSid()
                        || authInfo.getSid().trim().equals("")
                        || null == authInfo.getSecret()
                        || authInfo.getSecret().trim().equals("")) {

                    // 生成获取鉴权信息的请求
                    AuthToGetParamsRequest authToGetParamsRequest = new AuthToGetParamsRequest(ApplicationContext.getContext());

                    // 同步请求
                    authToGetParamsRequest.getJSONResponse();

                    // 设置鉴权信息到本地
                    if (!authToGetParamsRequest.setAuthInfo()) {
                        jsonBodyStr = null;
                        jsonBody = null;
                        return;
                    }
                }
            }

            // Runs after the credential step so subclasses that sign with sid and secret read the
            // values just stored.
            appendMainBody();

            setHeader();
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("HTTP header: ", header.toString());
            }

            //创建连接请求任务
            connectTask = createConnectionTask();
            // If a subclass returns null, nothing is sent and no failure callback fires.
            if (null != connectTask) {
                connectTask.setParamsters(paramsters);
                connectTask.setJsondata(jsonData);
                connectTask.setToDbank(toDbank);
                connectTask.setRequestType(httpType);
                connectTask.setTimer(CommonConstants.timer);
               
                connectTask.setHeader(header);
                if (paramsters != null && LogHelper.IS_LOG_OPEN) {
                    LogHelper.d("Request", "getJSONResponse-->connectTask.paramsters = " + paramsters.toString());
                }
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.d("Request", "getJSONResponse-->connectTask.Jsondata = " + jsonData);
                }
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.d("Request", "getJSONResponse-->connectTask.runTask ... ");
                }
                connectTask.setRequestInfo(this);
                connectTask.runTask();
            }

        } catch (Exception e) {
            log(getTagInfo(), e.getMessage(), e);
        }
    }
    public JSONObject getJsonBody() {
        return jsonBody;
    }
    public String getJsonBodyStr() {
        return jsonBodyStr;
    }

    public TaskHandle getTaskhandle() {
        return taskHandle;
    }

    /**
     * count is only a parameter here and is not used; reason becomes the message obj. arg2 505 is
     * shared with onError, so the Handler cannot tell the two apart by arg2.
     */
    public void onConnError(final int count, final String reason) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onConnError " + httpRequestUrl + reason);
        }
        if (null != handler) {
            handler.sendMessage(
                handler.obtainMessage(fusionCode, 1, 505,
                    reason));
        }
    }

    public void onError(final int statusCode, final String reason) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onError " + httpRequestUrl + reason);
        }
        if (null != handler) {
            handler.sendMessage(
                handler.obtainMessage(fusionCode, 1, 505,
                    reason));
        } else {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i(TAG, "handler is null ");
            }
        }
    }

    /**
     * arg2 520 rather than 505 lets the receiver separate timeouts from other failures.
     */
    public void onTimeOut(final int count, final String reason) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "onTimeOut " + httpRequestUrl + reason);
        }
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1,
                520, reason));
        }
    }


    public void setConnectTask(final ConnectionTask connectTask) {
        this.connectTask = connectTask;
    }

    public void setFusionCode(final int fusionCode) {
        this.fusionCode = fusionCode;
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    /**
     * Reuses an existing table, so entries added earlier through setHeader(String, String) survive
     * unless a key is overwritten here. With toDbank it sends account-derived headers and adds
     * User-Agent only when the switcher returns non-null; otherwise it copies Authorization,
     * AuthType and SiteId from generateMsgHead.
     */
    public void setHeader() {
        if (null == header) {
            header = new Hashtable();
        }
        if (toDbank) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("=== Request ===", "context == null---" + (null == context));
            }
            header.put("Accept", "*/*");
            header.put("NetType", AccountHelper.getAccountInfo(context).getDeviceType());
            header.put("IMEI", AccountHelper.getAccountInfo(context).getDeviceID());
            header.put("Token", AccountHelper.getAccountInfo(context).getServiceToken());
            header.put("TerminalType", "");
            String sw = SwitcherSetting.getSwitcherForUserAgent(ApplicationContext.getContext());
            if (null != sw) {
                header.put("User-Agent", sw);
            }
        } else {

            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("=== Request ===", "context==null---" + (null == context) + (null == AccountHelper
                        .generateMsgHead(context)));
            }
            String[] headers = AccountHelper.generateMsgHead(context);
            // Any non-empty result must have at least three entries; index 1 is optional, but a
            // null at index 0 or 2 makes Hashtable throw NullPointerException, which
            // getJSONResponse catches and logs.
            if (headers.length > 0) {
                header.put("Authorization", headers[0]);
                if (headers[1] != null) {
                    header.put("AuthType", headers[1]);
                }
                header.put("SiteId", headers[2]);
            }

        }

    }

    /**
     * Lets callers add headers before getJSONResponse; the table is created on first use.
     */
    public void setHeader(final String index, final String value) {
        if (null == header) {
            header = new Hashtable();
        }
        header.put(index, value);
    }


    /**
     * Copied into the task by setRequestType; stays 0 unless set.
     */
    public void setHttpType(final int httpType) {
        this.httpType = httpType;
    }

    public void setTaskhandle(final TaskHandle taskHandle) {
        this.taskHandle = taskHandle;
    }

}
