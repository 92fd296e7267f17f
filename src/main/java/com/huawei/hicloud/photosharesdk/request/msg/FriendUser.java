package com.huawei.hicloud.photosharesdk.request.msg;

/**
 * A friend as the share server knows it: display name and account.
 */
public class FriendUser
{
    private String name;
    
    private String account;
    
    public FriendUser(String name, String account)
    {
        this.name = name;
        this.account = account;
    }
    
    public String getAccount()
    {
        return account;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
}
