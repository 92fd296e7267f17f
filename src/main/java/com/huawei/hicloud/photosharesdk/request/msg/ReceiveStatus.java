/*
 * Plain holder that pairs an account with its receive state, set through the constructor or the
 * setters.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

/**
 * A receiver of a share and its state: 0 invited, 1 accepted, 2 rejected, 3 cancelled.
 */
public class ReceiveStatus
{
    private String account;
    
    private int status;
    
    public ReceiveStatus()
    {
        // The no-argument constructor gives an empty account rather than null, and status keeps
        // its default of 0.
        this.account = "";
    }
    
    public ReceiveStatus(String account, int status)
    {
        this.account = account;
        this.status = status;
    }
    
    public String getAccount()
    {
        return account;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
}
