/*
 * Request body listing receivers to add and remove for a share path, turned into JSON by Gson.
 * Getters hand out the live lists, so callers fill them in place, while setters replace them.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddOrDelFriendReq extends ClientBaseReq
{
    /**
     * Starting as empty lists and an empty path means a fresh request serializes as [] and ""
     * instead of Gson dropping null fields.
     */
    private List addReceiverList = new ArrayList();
    
    private List delReceiverList = new ArrayList();
    private String sharePath = "";
    
    public AddOrDelFriendReq()
    {
    }
    
    public AddOrDelFriendReq(int code, String info)
    {
        super(code, info);
    }
    
    public static void main(String[] args)
    {
        // Demonstrates the JSON of a ClientUpdateShareReq carrying two added and two removed
        // receivers.
        ClientUpdateShareReq req = new ClientUpdateShareReq();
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
    
    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
}
