/*
 * Serialises a code-6 request into jsonData for CommonConstants.ZPLServer, carrying the friend
 * user from setFriendUser and the class's simple name as info.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientCreateFriendReq;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;

/**
 * 创建好友请求
 */
public class CreateFriendRequest extends JSONRequest {
    private FriendUser friendUser = null;

    public CreateFriendRequest(Context context) {
        super(CommonConstants.ZPLServer);

        this.context = context;

        this.toDbank = false;

    }

    @Override
    protected void appendMainBody() {
        ClientCreateFriendReq createFriendReq = new ClientCreateFriendReq();
        createFriendReq.setCode(6);
        createFriendReq.setInfo(ClientCreateFriendReq.class.getSimpleName());
        createFriendReq.setFriendUser(friendUser);
        Gson gson = new Gson();
        jsonData = gson.toJson(createFriendReq);
    }

    /**
     * Call this before appendMainBody runs, or the request carries a null friend user.
     */
    public void setFriendUser(FriendUser friendUser) {
        this.friendUser = friendUser;
    }

}
