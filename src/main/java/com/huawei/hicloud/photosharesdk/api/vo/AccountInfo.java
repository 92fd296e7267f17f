/*
 * A plain value holder: nine string fields, each with a getter and a setter. No setter validates
 * or changes its value, so any field stays null until it is set. No field depends on another.
 * toString builds readable text from every field except the token.
 */
package com.huawei.hicloud.photosharesdk.api.vo;

/**
 * The account a user signs in with: HwID name and nick name, the service token and the device and
 * site it was issued for. Kept in the settings by SharedPreferenceUtil.AccountInfoUtil.
 */
public class AccountInfo
{
    /**
     * accountName, nickName and userID are kept separately, and nothing here derives one from
     * another.
     */
    private String accountName;
    
    private String nickName;
    
    /**
     * This is the only field that appears in neither toString nor any other derived text.
     */
    private String serviceToken;
    
    private String deviceID;
    
    /**
     * Stored next to deviceID as free text; nothing checks that the two match.
     */
    private String deviceIDType;
    
    private String deviceType;
    
    private String userID;
    
    /**
     * siteID is kept as text, not as a number, so any format the caller sets is kept as it is.
     */
    private String siteID;
    
    private String authType;
    
    public String getAccountName()
    {
        return accountName;
    }
    
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }
    
    public String getNickName()
    {
        return nickName;
    }
    
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
    
    public String getServiceToken()
    {
        return serviceToken;
    }
    
    public void setServiceToken(String serviceToken)
    {
        this.serviceToken = serviceToken;
    }
    
    public String getDeviceID()
    {
        return deviceID;
    }
    
    public void setDeviceID(String deviceID)
    {
        this.deviceID = deviceID;
    }
    
    public String getDeviceIDType()
    {
        return deviceIDType;
    }
    
    public void setDeviceIDType(String deviceIDType)
    {
        this.deviceIDType = deviceIDType;
    }
    
    public String getDeviceType()
    {
        return deviceType;
    }
    
    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public String getSiteID()
    {
        return siteID;
    }
    
    public void setSiteID(String siteID)
    {
        this.siteID = siteID;
    }
    
    public String getAuthType()
    {
        return authType;
    }
    
    public void setAuthType(String authType)
    {
        this.authType = authType;
    }
    
    /**
     * The service token is left out, so the text can be logged.
     */
    @Override
    public String toString()
    {
        // Because the fields are joined with plain string concatenation, a field that was never
        // set prints as "null" rather than failing.
        return "AccountInfo [accountName=" + accountName + ", nickName=" + nickName + ", deviceID=" + deviceID
                + ", deviceIDType=" + deviceIDType + ", deviceType=" + deviceType + ", userID=" + userID
                + ", siteID=" + siteID + ", authType=" + authType + "]";
    }
}
