/*
 * Queries the contents of one shared album path on the ZPLServer endpoint and posts the result to
 * the Handler. Callers set scope, sharePath and an optional taskId before sending. appendMainBody
 * serializes them with Gson into jsonData as a ClientQueryShareReq. parseJSONResponse echoes
 * taskId in arg2, so a caller running several grouped queries can tell the replies apart.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareReq;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareRsp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询共享相册内容
 */

public class QueryShareFolderRequest extends JSONRequest {

    /**
     * scope and taskId stay 0 when their setters are not called.
     */
    private int scope = 0;
    private int taskId = 0;
    private String sharePath = null;

    public QueryShareFolderRequest(Handler handler, Context context) {
        super(handler, CommonConstants.ZPLServer);
        this.context = context;
        toDbank = false;
    }

    /**
     * 填充请求所带的信息
     */
    @Override
    protected void appendMainBody() {
        Gson gson = new Gson();
        ClientQueryShareReq req = new ClientQueryShareReq();
        req.setCode(4);
        req.setScope(scope);
        req.setSharePath(sharePath);
        jsonData = gson.toJson(req);
    }

    @Override
    public boolean getTopPriority() {
        return true;
    }

    /**
     * 解析查询共享相册成功与否
     */
    @Override
    protected boolean parseJSONResponse(JSONObject json) throws JSONException {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i("QueryShareFolderRequest", String.valueOf(json));
        }

        if (json != null) {
            int code = Integer.parseInt(json.getString("code"));
            Gson gson = new Gson();
            if (code == 0) {
                ClientQueryShareRsp cqsr = gson.fromJson(json.toString(),
                        ClientQueryShareRsp.class);
                // On success arg1 is 0, arg2 is the taskId and obj is the parsed
                // ClientQueryShareRsp.
                handler.sendMessage(handler.obtainMessage(fusionCode, 0,
                    this.taskId, cqsr));
                return true;
            }
        }
        // Reached for a null body or any non-zero code. The failure message carries sharePath
        // instead of a response object so the handler can tell which album failed. For example,
        // code 3 with taskId 2 gives arg1 1, arg2 2 and obj the path.
        handler.sendMessage(handler.obtainMessage(fusionCode, 1, this.taskId,
                this.sharePath));
        return true;
    }

    /**
     * 设置scope，共享相册查询范围
     */
    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * 设置查询的共享路径。
     */
    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    /**
     * 设置分组查询时的task id，用于区分查询的是哪个group的结果.
     * 
     * @param taskId
     *            task id for query.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
