/*
 * Report of a share outcome holding a receiver, an int result, a share path and a share name. It
 * is filled either field by field through setters or all at once through the four-argument
 * constructor, then serialized with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientShareResultReport extends ClientBaseReq
{
    private String receiver;
    private int result;
    private String sharePath;
    private String shareName;
    
    public ClientShareResultReport()
    {
         // By Gson's default, null strings are left out of the JSON, while result, an int, is
         // always written; 0 here matches what the field would hold anyway.
         this.receiver = null;
         this.result = 0;
         this.sharePath = null;
         this.shareName = null;
    }
    
    public ClientShareResultReport(String receiver, int result, String sharePath, String shareName)
    {
        this.receiver = receiver;
        this.result = result;
        this.sharePath = sharePath;
        this.shareName = shareName;
    }
    
    public static void main(String[] args)
    {
        // main uses code 9 and never sets shareName, so its JSON has receiver, result 0 and
        // sharePath but no shareName.
        ClientShareResultReport shareResp = new ClientShareResultReport();
        shareResp.setCode(9);
        shareResp.setInfo("ClientShareResultReport");
        shareResp.setReceiver("asample@mail.example");
        shareResp.setResult(0);
        shareResp.setSharePath("http://");
        Gson gson = new Gson();
        String data = gson.toJson(shareResp);
        System.out.println(ClientShareResultReport.class.getSimpleName() + ":" + data);
    }
    
    public String getReceiver()
    {
        return receiver;
    }
    
    public int getResult()
    {
        return result;
    }
    
    public String getShareName()
    {
        return shareName;
    }
    
    public String getSharePath()
    {
        return sharePath;
    }
    
    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }
    
    public void setResult(int result)
    {
        this.result = result;
    }
    
    public void setShareName(String shareName)
    {
        this.shareName = shareName;
    }
    
    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
}
