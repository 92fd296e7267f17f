/*
 * Serialises a code-7 request into jsonData for CommonConstants.ZPLServer, carrying the account to
 * remove and the class's simple name as info.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientDeleteFriendReq;

/**
 * 删除好友请求
 */
public class DeleteFriendRequest extends JSONRequest {
    private String account = null;

    public DeleteFriendRequest(Context context) {
        super(CommonConstants.ZPLServer);

        this.context = context;

        this.toDbank = false;

    }

    @Override
    protected void appendMainBody() {
        ClientDeleteFriendReq deleteFriendReq = new ClientDeleteFriendReq();
        deleteFriendReq.setCode(7);
        deleteFriendReq.setInfo(ClientDeleteFriendReq.class.getSimpleName());
        deleteFriendReq.setAccount(account);
        Gson gson = new Gson();
        jsonData = gson.toJson(deleteFriendReq);
    }

    /**
     * Call this before appendMainBody runs, or the request carries a null account.
     */
    public void setAccount(String accountStr) {
        this.account = accountStr;
    }

}
