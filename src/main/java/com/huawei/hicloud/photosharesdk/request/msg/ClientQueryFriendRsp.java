/*
 * Holds a typed list of FriendUser entries that starts empty; because the element type is
 * declared, Gson can rebuild FriendUser objects when parsing, unlike with raw lists.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClientQueryFriendRsp extends ClientBaseReq
{
    private List<FriendUser> friendList;
    
    public ClientQueryFriendRsp()
    {
        friendList = new ArrayList<FriendUser>();
    }
    
    public static void main(String[] args)
    {
        ClientQueryFriendRsp friendRequest = new ClientQueryFriendRsp();
        // main sets code 0 and info "success", adds two users and prints a JSON array of two
        // objects.
        friendRequest.setCode(0);
        friendRequest.setInfo("success");
        friendRequest.getFriendList().add(new FriendUser("asample", "asample@mail.example"));
        friendRequest.getFriendList().add(new FriendUser("asample2", "asample2@mail.example"));
        Gson gson = new Gson();
        String data = gson.toJson(friendRequest);
        System.out.println(ClientQueryFriendRsp.class.getSimpleName() + ":" + data);
    }
    
    public List<FriendUser> getFriendList()
    {
        return friendList;
    }
    
    public void setFriendList(List<FriendUser> list)
    {
        this.friendList = list;
    }
}
