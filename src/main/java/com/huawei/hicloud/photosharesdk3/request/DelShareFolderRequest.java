/*
 * Serialises a code-3 request naming the share path to remove into jsonData, sent to
 * CommonConstants.ZPLServer rather than NSP_URL.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientDeleteShareReq;

/**
 * 删除共享文件夹请求
 */
public class DelShareFolderRequest extends JSONRequest {
    private String sharePath = null;

    public DelShareFolderRequest(Context context, String sharePath) {
        super(CommonConstants.ZPLServer);

        this.context = context;
        this.sharePath = sharePath;

        this.toDbank = false;

    }

    @Override
    protected void appendMainBody() {
        Gson gson = new Gson();
        ClientDeleteShareReq deleteShareReq = new ClientDeleteShareReq();
        deleteShareReq.setCode(3);
        // The share path comes only from the constructor; no setter changes it afterwards.
        deleteShareReq.setSharePath(sharePath);
        jsonData = gson.toJson(deleteShareReq);
    }
}
