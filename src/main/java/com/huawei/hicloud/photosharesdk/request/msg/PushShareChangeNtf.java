/*
 * Push command carrying type, scope and share path as strings, all starting empty, with fixed
 * values passed to PushBaseCmd.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

public class PushShareChangeNtf extends PushBaseCmd
{
    /**
     * DELETE_SHARE is a String, matching the String type field. The SCOPE_ constants are ints
     * although scope is a String, so comparing them needs a conversion; for example,
     * String.valueOf(SCOPE_SHARE_BY_ME) equals "2".
     */
    public static final String DELETE_SHARE = "3";
    public static final int SCOPE_ALL = 0;
    
    public static final int SCOPE_SHARE_BY_ME = 2;
    
    public static final int SCOPE_SHARE_TO_ME = 3;
    
    public static final int SCOPE_SPECIAL = 1;
    private String scope;
    private String sharePath;
    private String type;
    
    public PushShareChangeNtf()
    {
        super("1", PushShareChangeNtf.class.getSimpleName());
        this.type = "";
        this.scope = "";
        this.sharePath = "";
    }
    
    public String getScope()
    {
        return scope;
    }
    
    public String getSharePath()
    {
        return sharePath;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setScope(String scope)
    {
        this.scope = scope;
    }
    
    public void setSharePath(String sharePath)
    {
        this.sharePath = sharePath;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
}
