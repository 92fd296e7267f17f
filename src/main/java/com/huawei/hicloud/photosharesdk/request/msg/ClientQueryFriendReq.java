/*
 * Request naming one account, serialized with Gson; the account starts as an empty string.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientQueryFriendReq extends ClientBaseReq
{
    private String account;
    
    public ClientQueryFriendReq()
    {
        this.account = "";
    }
    
    public static void main(String[] args)
    {
        ClientQueryFriendReq req = new ClientQueryFriendReq();
        // main uses code 8 with one account and prints the JSON, where account appears as a plain
        // string.
        req.setCode(8);
        req.setInfo(ClientQueryFriendReq.class.getSimpleName());
        req.setAccount("bob@mail.example");
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientQueryFriendReq.class.getSimpleName() + ":" + data);
    }
    
    public String getAccount()
    {
        return account;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
}
