/*
 * Sends a share update to the ZPL server as Gson JSON with code 2, carrying the share path, the
 * name and the receivers to add and remove. It then reports to the handler under fusionCode, and
 * both outcomes carry the same map of the two lists and the share path.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientUpdateShareReq;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新某个共享
 */
public class DelMyReceivedFolderReq extends JSONRequest {

    private final static String TAG = "DelMyReceivedFolderReq";

    private String sharePath = null;

    /**
     * Defaults to an empty string, so an unset name is serialized by Gson as "" rather than
     * omitted as a null would be.
     */
    private String shareName = "";

    /**
     * Raw lists, null unless set; they are sent as they are and echoed back in the response map.
     */
    private ArrayList addReceiverList = null;

    private ArrayList delReceiverList = null;

    public DelMyReceivedFolderReq(Handler handler, Context context) {
        super(handler, CommonConstants.ZPLServer);
        this.context = context;
        toDbank = false;
    }

    public boolean getTopPriority() {
        return true;
    }

    public boolean getIsMyPhoto() {
        return false;
    }

    @Override
    protected void appendMainBody() {
        Gson gson = new Gson();
        ClientUpdateShareReq delReq = new ClientUpdateShareReq();
        delReq.setCode(2);
        delReq.setSharePath(sharePath);
        delReq.setShareName(shareName);
        delReq.setAddReceiverList(addReceiverList);
        delReq.setDelReceiverList(delReceiverList);
        jsonData = gson.toJson(delReq);
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        // TreeMap sorts its keys, so the map iterates add, del, sharepath.
        Map map = new TreeMap();
        map.put("add", addReceiverList);
        map.put("del", delReceiverList);
        ArrayList shareArray = new ArrayList();
        // The path is wrapped in a one-element list, e.g. /share/a becomes [/share/a].
        shareArray.add(sharePath);
        map.put("sharepath", shareArray);
        // the handler reads the share path from the map on failure too
        if (jsonObj != null && Integer.parseInt(jsonObj.getString("code")) == 0) {
            // arg1 0 is success; a missing or non-numeric code throws instead of sending either
            // message.
            handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, map));
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, map));
        }
        return true;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public void setAddReceiverList(ArrayList addReceiverList) {
        this.addReceiverList = addReceiverList;
    }

    public void setDelReceiverList(ArrayList delReceiverList) {
        this.delReceiverList = delReceiverList;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
        // Both halves log the same value, since the field has just been assigned.
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, this.shareName + " --" + shareName);
        }

    }

}
