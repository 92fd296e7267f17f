/*
 * Sends a create-friend message to the ZPL server as Gson JSON with code 6, the request class name
 * as info and the FriendUser from setFriendUser, then reports the outcome to the handler under
 * fusionCode.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientCreateFriendReq;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFriendRequest extends JSONRequest {

    private FriendUser friendUser = null;

    public CreateFriendRequest(Handler handler, Context context) {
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
        ClientCreateFriendReq createFriendReq = new ClientCreateFriendReq();
        createFriendReq.setCode(6);
        createFriendReq.setInfo(ClientCreateFriendReq.class.getSimpleName());
        createFriendReq.setFriendUser(friendUser);
        jsonData = gson.toJson(createFriendReq);
    }

    protected boolean parseJSONResponse(JSONObject jsonObj) throws JSONException {
        // Success needs a "code" field that parses to 0; a missing field throws JSONException and
        // a non-numeric one throws NumberFormatException.
        if (jsonObj != null && Integer.parseInt(jsonObj.getString("code")) == 0) {
            // arg1 0 marks success and carries the friendUser that was sent; the failure branch
            // sends arg1 1 with the string "Error".
            handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, friendUser));
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
        }
        return true;
    }

    public void setFriendUser(FriendUser friendUser) {
        this.friendUser = friendUser;
    }

}
