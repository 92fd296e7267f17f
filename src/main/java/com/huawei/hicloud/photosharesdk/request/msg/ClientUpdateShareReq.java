/*
 * Request to change a share, holding its name and path plus lists of receivers to add and remove,
 * all serialized with Gson. Getters return the live lists, so callers add receivers in place, as
 * main does.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClientUpdateShareReq extends ClientBaseReq
{
    /**
     * Field initializers run in both constructors, right after the superclass constructor, so
     * every instance starts with empty strings and empty lists whichever constructor is used.
     */
    private String shareName = "";
    private String sharePath = "";
    
    private List addReceiverList = new ArrayList();
    
    private List delReceiverList = new ArrayList();
    
    public ClientUpdateShareReq()
    {
    }
    
    public ClientUpdateShareReq(int code, String info)
    {
        super(code, info);
    }
    
    public static void main(String[] args)
    {
        // main sets no code or info; the two lists serialize as ["user1","user2"] and
        // ["user3","user4"].
        ClientUpdateShareReq req = new ClientUpdateShareReq();
        req.setShareName("shareName");
        req.setSharePath("http://");
        req.getAddReceiverList().add("user1");
        req.getAddReceiverList().add("user2");
        req.getDelReceiverList().add("user3");
        req.getDelReceiverList().add("user4");
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientUpdateShareReq.class.getSimpleName() + ":" + data);
    }
    
    public List getAddReceiverList()
    {
        return addReceiverList;
    }
    
    public List getDelReceiverList()
    {
        return delReceiverList;
    }
    
    public String getShareName()
    {
        return shareName;
    }
    
    public String getSharePath()
    {
        return sharePath;
    }
    
    public void setAddReceiverList(List addReceiverList)
    {
        this.addReceiverList = addReceiverList;
    }
    
    public void setDelReceiverList(List delReceiverList)
    {
        this.delReceiverList = delReceiverList;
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
