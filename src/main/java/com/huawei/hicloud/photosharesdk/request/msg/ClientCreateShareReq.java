/*
 * Request carrying one ShareInfo, set after construction and serialized with Gson; until it is
 * set, the shareInfo field is null and Gson omits it.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientCreateShareReq extends ClientBaseReq
{
    private ShareInfo shareInfo;
    
    public ClientCreateShareReq()
    {
       shareInfo = null;
        
    }
    
    public static void main(String[] args)
    {
        // main builds a ShareInfo with a name, a path and one receiver whose status is 0, wraps it
        // with code 1, and prints the nested JSON.
        ReceiveStatus user = new ReceiveStatus();
        user.setAccount("alexsample");
        user.setStatus(0);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareName("ShareName");
        shareInfo.setSharePath("http://");
        shareInfo.getReceiverList().add(user);
        ClientCreateShareReq req = new ClientCreateShareReq();
        req.setCode(1);
        req.setInfo(ClientCreateShareReq.class.getSimpleName());
        req.setShareInfo(shareInfo);
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientCreateShareReq.class.getSimpleName() + ":" + data);
    }
    
    public ShareInfo getShareInfo()
    {
        return shareInfo;
    }
    
    public void setShareInfo(ShareInfo shareInfo)
    {
        this.shareInfo = shareInfo;
    }
}
