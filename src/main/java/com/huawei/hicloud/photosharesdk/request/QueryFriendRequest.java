/*
 * Asks the server at CommonConstants.ZPLServer for the friends of one account and reports the
 * outcome to the caller's Handler. The caller sets the account with setAccount before the request
 * is sent. appendMainBody then serializes a ClientQueryFriendReq with Gson into jsonData.
 * parseJSONResponse turns the reply into a Handler message under fusionCode: arg1 is 0 with a
 * ClientQueryFriendRsp on success, and 1 with the string "Error" otherwise.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendReq;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendRsp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request to server for getting friends
 */
public class QueryFriendRequest extends JSONRequest {

    private String account = null;

    /**
		 * Create new request instance with handler,context
		 * 
		 * @param handler
		 *            to handle user's request
		 * @param context
		 *            query friend for account
		 */
    public QueryFriendRequest(Handler handler, Context context) {
        super(handler, CommonConstants.ZPLServer);
        this.context = context;
        // False selects the branch of Request.setHeader that builds Authorization, AuthType and
        // SiteId headers from AccountHelper.generateMsgHead instead of the token headers.
        toDbank = false;
    }

    @Override
    protected void appendMainBody() {
        ClientQueryFriendReq req = new ClientQueryFriendReq();
        req.setCode(8);
        req.setInfo(ClientQueryFriendReq.class.getSimpleName());
        // account is still null here if setAccount was never called, and Gson leaves null fields
        // out of its output by default.
        req.setAccount(account);
        Gson gson = new Gson();
        jsonData = gson.toJson(req);
    }

    @Override
    public boolean getIsMyPhoto() {
        return false;
    }

    @Override
    public boolean getTopPriority() {
        return true;
    }

    @Override
    protected boolean parseJSONResponse(JSONObject json) throws JSONException {
        if (json != null) {
            // The code field is read as a string and then parsed. A missing field throws
            // JSONException and a non-numeric one throws NumberFormatException out of this method.
            int code = Integer.parseInt(json.getString("code"));
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("QueryFriendRequest", json.toString());
            }
            if (code == 0) {
                Gson gson = new Gson();
                ClientQueryFriendRsp cqfr = gson.fromJson(json.toString(), ClientQueryFriendRsp.class);
                handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0, cqfr));
            } else {
                handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
            }
        } else {
            // arg1 1 marks failure, the same as a non-zero server code.
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
        }
        return true;
    }

    /**
     * set account,get friends for this account
     * 
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
    }
}
