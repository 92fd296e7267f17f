package com.huawei.hicloud.photosharesdk.request.msg;

/**
 * Base of every request sent to the share server: the command code and the name of the message.
 */
public class ClientBaseReq
{
    private int code;
    
    private String info;
    
    public ClientBaseReq()
    {
        this.info = "";
    }
    
    public ClientBaseReq(int code, String info)
    {
        this.code = code;
        this.info = info;
    }
    
    public int getCode()
    {
        return code;
    }
    
    public String getInfo()
    {
        return info;
    }
    
    public void setCode(int code)
    {
        this.code = code;
    }
    
    public void setInfo(String info)
    {
        this.info = info;
    }
}
