/*
 * Response holding a raw Map from parameter name to value; it starts empty, so Gson's no-arg
 * construction leaves no null map when the field is absent.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import java.util.HashMap;
import java.util.Map;

public class ClientGetParameterRsp extends ClientBaseRsp
{
    private Map parasValue;
    
    public ClientGetParameterRsp()
    {
        this.parasValue = new HashMap();
    }
    
    public static void main(String[] args)
    {
        ClientGetParameterRsp rsp = new ClientGetParameterRsp();
        rsp.setCode(0);
        rsp.setInfo("success");
        rsp.getParasValue().put("dbank_sid", "SSSSSSSSSSSS");
        rsp.getParasValue().put("dbank_secret", "AAAAAAAAAA");
        rsp.getParasValue().put("photo_num", "1000");
        rsp.getParasValue().put("photo_exp", "30");
        // main fills four entries and prints the object through string concatenation, which uses
        // toString, not Gson.
        System.out.println(ClientGetParameterRsp.class.getSimpleName() + ":" + rsp);
    }
    
    public Map getParasValue()
    {
        return parasValue;
    }
    
    public void setParasValue(Map parasValue)
    {
        this.parasValue = parasValue;
    }
}
