/*
 * Removes a friend by sending Gson JSON with code 7, the request class name as info and the
 * account from setAccount to the ZPL server, then reports to the handler under fusionCode.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientDeleteFriendReq;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFriendRequest extends JSONRequest {

    /**
     * Null until setAccount is called; null is then sent, and echoed back on success.
     */
    private String account = null;

    public DeleteFriendRequest(Handler handler, Context context) {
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
        ClientDeleteFriendReq deleteFriendReq = new ClientDeleteFriendReq();
        deleteFriendReq.setCode(7);
        deleteFriendReq.setInfo(ClientDeleteFriendReq.class.getSimpleName());
        deleteFriendReq.setAccount(account);
        jsonData = gson.toJson(deleteFriendReq);
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        // A null response or any code other than 0 sends arg1 1 with "Error"; success sends arg1 0
        // with the account that was removed.
        if (jsonObj != null && Integer.parseInt(jsonObj.getString("code")) == 0) {
            handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, account));
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
        }
        return true;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
