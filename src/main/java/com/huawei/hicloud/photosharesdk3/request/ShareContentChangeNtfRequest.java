/*
 * Sends a JSON body rather than form parameters to CommonConstants.ZPLServer: Gson serializes a
 * ClientShareContentChangeNtf carrying code 5, the share path and the class's simple name as info.
 * Because toDbank is false, the base setHeader uses the generateMsgHead headers.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientShareContentChangeNtf;

public class ShareContentChangeNtfRequest extends JSONRequest {
    
    private ClientShareContentChangeNtf cscc = null;
    
    private String sharePath = null;

    public ShareContentChangeNtfRequest(final Context context) {
        super(CommonConstants.ZPLServer);
        this.context = context;
        toDbank = false;
    }

    @Override
    protected void appendMainBody() {
        cscc.setCode(5);
        cscc.setSharePath(sharePath);
        cscc.setInfo(ClientShareContentChangeNtf.class.getSimpleName());
        
        Gson gson = new Gson();
        jsonData = gson.toJson(cscc);
    }
    
    /**
     * Must be called before getJSONResponse because it creates cscc; otherwise appendMainBody
     * throws NullPointerException, which the base catches and logs.
     */
    public void setSharePath(String sharePath) {
        cscc = new ClientShareContentChangeNtf();
        this.sharePath = sharePath;
    }
}
