/*
 * Request carrying one raw Map of string parameters, null until setParameter is called, serialized
 * with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ClientRegisterReq extends ClientBaseReq
{
    private Map parameter;
    
    public ClientRegisterReq()
    {
        // While null, Gson omits the parameter field, so a request without a map has no parameter
        // key at all.
        this.parameter = null;
    }
    
    public static void main(String[] args)
    {
        ClientRegisterReq registerReq = new ClientRegisterReq();
        registerReq.setCode(11);
        registerReq.setInfo("ClientRegisterReq");
        // main uses code 11 and a four-entry map, which Gson writes as a JSON object keyed by the
        // map keys.
        Map map = new HashMap();
        map.put("fwv", "1.0");
        map.put("hwv", "1.0");
        map.put("swv", "1.0");
        map.put("pushtoken", "AAAAAAAAAAAAAAAAAAAAAA");
        registerReq.setParameter(map);
        Gson gson = new Gson();
        String data = gson.toJson(registerReq);
        System.out.println(ClientRegisterReq.class.getSimpleName() + ":" + data);
    }
    
    public Map getParameter()
    {
        return parameter;
    }
    
    public void setParameter(Map parameter)
    {
        this.parameter = parameter;
    }
}
