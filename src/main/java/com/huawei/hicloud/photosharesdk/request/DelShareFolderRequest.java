/*
 * Deletes one share by sending Gson JSON with code 3 and the share path to the ZPL server, then
 * messages the handler under fusionCode.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientDeleteShareReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除某个共享
 */
public class DelShareFolderRequest extends JSONRequest {

    private final static String TAG = "DelShareFolderRequest";

    /**
     * Set by setSharePath before the request runs; null otherwise.
     */
    private String sharePath = null;

    public DelShareFolderRequest(Handler handler, Context context) {
        super(handler, CommonConstants.ZPLServer);
        this.context = context;
        toDbank = false;
    }

    public boolean getTopPriority() {
        return true;
    }

    @Override
    protected void appendMainBody() {
        Gson gson = new Gson();
        ClientDeleteShareReq delReq = new ClientDeleteShareReq();
        delReq.setCode(3);
        delReq.setSharePath(sharePath);
        jsonData = gson.toJson(delReq);
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        // Success (code 0) sends arg1 0 with the deleted path as payload. Anything else, including
        // a null response, sends arg1 1 with "Error" and does not include the path.
        if (jsonObj != null && Integer.parseInt(jsonObj.getString("code")) == 0) {
            handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, sharePath));
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
        }
        return true;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

}
