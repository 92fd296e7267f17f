/*
 * Request naming one share path, serialized with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientDeleteShareReq extends ClientBaseReq
{
    private String sharePath;
    
    public ClientDeleteShareReq()
    {
        // Empty rather than null, so the JSON carries sharePath unless a caller sets it to null.
        this.sharePath = "";
    }
    
    public static void main(String[] args)
    {
        ClientDeleteShareReq req = new ClientDeleteShareReq();
        // main uses code 3 and prints the JSON for one path.
        req.setCode(3);
        req.setInfo(ClientDeleteShareReq.class.getSimpleName());
        req.setSharePath("http://");
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientDeleteShareReq.class.getSimpleName() + ":" + data);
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
