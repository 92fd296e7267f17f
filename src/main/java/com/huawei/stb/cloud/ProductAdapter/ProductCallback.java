package com.huawei.stb.cloud.ProductAdapter;

import android.content.Context;

import com.huawei.stb.cloud.Account.CloudAccountInfo;

/**
 * @ClassName: ProductCallback
 * @Description: Product Callback
 */
public interface ProductCallback {
    
    /**
     * Cloud Login
     * @param cloudAccount
     */
    public void login(CloudAccountInfo cloudAccount);
    
    /**
     * Cloud Login with flag
     * @param cloudAccount
     * @param flag
     */
    public void loginWithFlag(CloudAccountInfo cloudAccount, boolean flag);
    
    /**
     * Cloud logout
     * @param cloudAccount
     */
    public void logout(CloudAccountInfo cloudAccount);
    
    /**
     * Cloud Registration
     * @param userName
     * @param password
     * @param token
     */
    public void registerAccount(String userName, String password, String token);
    
    /**
     * init the Product
     * @param context
     */
    public void init(Context context);
    
    /**
     * Do login callback
     * @param userName
     * @param errorCode
     */
    public void onStatus(String userName, int errorCode);
    
    /**
     * Notify Event Occurs
     * @param listener
     * @param eventID
     */
    public void notifyEvent(EventListener listener, int eventID);
    
    /**
     * set Flag
     * @param flagName
     * @param value
     */
    public void setFlag(String flagName, boolean value);
    
}
