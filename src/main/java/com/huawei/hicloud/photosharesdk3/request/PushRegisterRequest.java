/*
 * Unsigned registration request sent to ZPLServer as a JSON body: a ClientRegisterReq with code
 * 11, its class name as info, and a parameter map of fixed "1.0" versions plus the push token.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientRegisterReq;

import java.util.HashMap;
import java.util.Map;

public class PushRegisterRequest extends JSONRequest
{
    private String pushToken = null;

    public PushRegisterRequest(Context context)
    {
        // No handler is passed, and since toDbank is false, dealJson checks replies for code 401.
        super(null, CommonConstants.ZPLServer);
        this.context = context;
        toDbank = false;
    }

    @Override
    protected void appendMainBody()
    {
        ClientRegisterReq rg = new ClientRegisterReq();
        rg.setCode(11);
        rg.setInfo(ClientRegisterReq.class.getSimpleName());

        Map map = new HashMap();
        map.put("fwv", "1.0");
        map.put("hwv", "1.0");
        map.put("swv", "1.0");
        map.put("pushtoken", this.pushToken);
        rg.setParameter(map);

        Gson gson = new Gson();
        this.jsonData = gson.toJson(rg);
    }

    /**
     * Stores the argument as pushToken, which appendMainBody puts under "pushtoken".
     */
    public void setSharePath(String sharePath)
    {
        this.pushToken = sharePath;
    }
}
