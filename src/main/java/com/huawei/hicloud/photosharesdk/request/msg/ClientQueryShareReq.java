/*
 * Request carrying an int scope and a share path, both given defaults (0 and an empty string) so
 * they always appear in the JSON.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientQueryShareReq extends ClientBaseReq
{
    private int scope;
    private String sharePath;
    
    public ClientQueryShareReq()
    {
        this.scope = 0;
        this.sharePath = "";
    }
    
    public static void main(String[] args)
    {
        ClientQueryShareReq req = new ClientQueryShareReq();
        req.setCode(3);
        req.setInfo(ClientQueryShareReq.class.getSimpleName());
        // main uses code 3, scope 1 and one path; the int scope is written as a JSON number, not a
        // string.
        req.setScope(1);
        req.setSharePath("http://");
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientQueryShareReq.class.getSimpleName() + ":" + data);
    }
    
    public int getScope()
    {
        return scope;
    }
    
    public String getSharePath()
    {
        return sharePath;
    }
    
    public void setScope(int scope)
    {
        this.scope = scope;
    }
    
    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
}
