/*
 * Response with two typed lists of ReturnShareInfo, inShareList and outShareList. Both are empty
 * on construction, so a reply missing either field still gives an empty list. Getters return the
 * lists themselves for in-place filling.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClientQueryShareRsp extends ClientBaseRsp
{
    private List<ReturnShareInfo> inShareList;
    
    private List<ReturnShareInfo> outShareList;
    
    public ClientQueryShareRsp()
    {
        outShareList = new ArrayList<ReturnShareInfo>();
        inShareList = new ArrayList<ReturnShareInfo>();
    }
    
    public static void main(String[] args)
    {
        ReceiveStatus user = new ReceiveStatus();
        user.setAccount("alexsample");
        user.setStatus(0);
        // main builds one ReturnShareInfo with a name, a path and one receiver at status 0.
        ReturnShareInfo shareInfo = new ReturnShareInfo();
        shareInfo.setShareName("ShareName");
        shareInfo.setSharePath("http://");
        shareInfo.getReceiverList().add(user);
        ClientQueryShareRsp req = new ClientQueryShareRsp();
        req.setCode(0);
        req.setInfo(ClientQueryShareRsp.class.getSimpleName());
        // The same ReturnShareInfo object goes into both lists; Gson keeps no references, so the
        // JSON repeats the full object under each list name.
        req.getOutShareList().add(shareInfo);
        req.getInShareList().add(shareInfo);
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientQueryShareRsp.class.getSimpleName() + ":" + data);
    }
    
    public List<ReturnShareInfo> getInShareList()
    {
        return inShareList;
    }
    
    public List<ReturnShareInfo> getOutShareList()
    {
        return outShareList;
    }
    
    public void setInShareList(List<ReturnShareInfo> inShareList)
    {
        this.inShareList = inShareList;
    }
    
    public void setOutShareList(List<ReturnShareInfo> outShareList)
    {
        this.outShareList = outShareList;
    }
}
