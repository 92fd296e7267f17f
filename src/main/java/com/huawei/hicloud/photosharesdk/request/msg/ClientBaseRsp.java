package com.huawei.hicloud.photosharesdk.request.msg;

/**
 * Base of every reply of the share server: code 0 is success, info carries the message.
 */
public class ClientBaseRsp
{
    private int code;
    
    private String info;
    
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
