/*
 * Request naming one account, serialized with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

public class ClientDeleteFriendReq extends ClientBaseReq
{
    private String account;
    
    public ClientDeleteFriendReq()
    {
        // Empty rather than null, so an unset account still appears in the JSON as "".
        this.account = "";
    }
    
    public static void main(String[] args)
    {
        ClientDeleteFriendReq req = new ClientDeleteFriendReq();
        // main sends code 7 with one account and prints the resulting JSON.
        req.setCode(7);
        req.setInfo(ClientDeleteFriendReq.class.getSimpleName());
        req.setAccount("bob@mail.example");
        Gson gson = new Gson();
        String data = gson.toJson(req);
        System.out.println(ClientDeleteFriendReq.class.getSimpleName() + ":" + data);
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
