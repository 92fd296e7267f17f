/*
 * Unsigned share folder query sent to ZPLServer as a ClientQueryShareReq with code 4, the scope
 * (default 0) and the share path. JSONRequest.parseJSONResponse maps its reply to
 * ClientQueryShareRsp.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryShareReq;

public class QueryShareFolderRequest extends JSONRequest
{
    private String sharePath = null;
    private int scope = 0;

    public QueryShareFolderRequest(Context context)
    {
        super(CommonConstants.ZPLServer);
        this.toDbank = false;
        this.context = context;
    }

    @Override
    protected void appendMainBody()
    {
        Gson gson = new Gson();

        ClientQueryShareReq req = new ClientQueryShareReq();
        req.setCode(4);
        req.setScope(scope);
        req.setSharePath(sharePath);
        // Unlike the register and friend requests, this one sets no info field before serializing.
        jsonData = gson.toJson(req);
    }
    

    public void setScope(int type) {
        this.scope = type;
    }
    
    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }
}
