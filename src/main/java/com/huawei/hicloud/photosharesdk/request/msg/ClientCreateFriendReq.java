/*
 * Request wrapping one FriendUser; callers set code, info and the user, and Gson then serializes
 * it.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientCreateFriendReq extends ClientBaseReq
{
    /**
     * While null, Gson leaves this field out of the JSON by default.
     */
    private FriendUser friendUser;
    
    /**
     * Starts with no FriendUser; callers supply one through setFriendUser.
     */
    public ClientCreateFriendReq()
    {
        this.friendUser = null;
    }
    
    public static void main(String[] args)
    {
        ClientCreateFriendReq req = new ClientCreateFriendReq();
        // main sets code 6, attaches one FriendUser built from a name and an address, and prints
        // the resulting JSON.
        req.setCode(6);
        req.setInfo(ClientCreateFriendReq.class.getSimpleName());
        req.setFriendUser(new FriendUser("bob", "bob@mail.example"));
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientCreateFriendReq.class.getSimpleName() + ":" + data);
    }
    
    public FriendUser getFriendUser()
    {
        return friendUser;
    }
    
    public void setFriendUser(FriendUser user)
    {
        this.friendUser = user;
    }
}
