package com.huawei.hicloud.photosharesdk.request.msg;

/**
 * Base of the push commands: the command code as a string ("1" change, "2" invite, "3" result) and
 * the name of the command.
 */
public class PushBaseCmd
{
    private String code;
    
    private String info;
    
    public PushBaseCmd(String code, String info)
    {
        this.code = code;
        this.info = info;
    }
    
    public String getCode()
    {
        return code;
    }
    
    public String getInfo()
    {
        return info;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public void setInfo(String info)
    {
        this.info = info;
    }
}
