/*
 * Notification naming one share path; it extends the same base as the request messages and is
 * serialized with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientShareContentChangeNtf extends ClientBaseReq
{
    private String sharePath;
    
    public ClientShareContentChangeNtf()
    {
       // Empty rather than null, so sharePath is always present in the JSON.
       this.sharePath = "";
    }
    
    public static void main(String[] args)
    {
        ClientShareContentChangeNtf ntf = new ClientShareContentChangeNtf();
        // main uses code 5 and one path.
        ntf.setCode(5);
        ntf.setInfo(ClientShareContentChangeNtf.class.getSimpleName());
        ntf.setSharePath("http://");
        Gson gson = new Gson();
        String data = gson.toJson(ntf);
        System.out.println(ClientShareContentChangeNtf.class.getSimpleName() + ":" + data);
    }
    
    public String getSharePath()
    {
        return sharePath;
    }
    
    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
}
