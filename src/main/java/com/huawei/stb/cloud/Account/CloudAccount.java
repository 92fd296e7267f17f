package com.huawei.stb.cloud.Account;

import android.content.Context;

import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.aidl.CloudCallListener;

/**
 * A cloud storage account for one product. CloudAccountRegistry stores instances by product and account
 * name, and calls fetchMediaList or updateMediaUrls on each refresh tick.
 */
public interface CloudAccount {
    /**
     * Update the MediaList in Cloud server. after the media list is grasped,
     * the CloudAgent is expected to update MediaList database
     */
    public void fetchMediaList();

    /**
     * Login a cloud account.
     * @param type user's login type number.
     * @param userName user's name.
     * @param password user's password.
     */
    public void login(int type, String userName, String password);

    /**
     * Set a context of Activity, but it can be mutil-level extension. Thus the
     * parameter must be the application context
     * @param context application context.
     */
    public void setContext(Context context);

    /**
     * Set the product callback.
     * @param pg product's callback.
     */
    public void setProductGroup(ProductCallback pg);

    /**
     * Set the cloud account listener.
     * @param l cloud account's listener.
     */
    public void setCloudListener(CloudCallListener l);

    /**
     * Set the token to Account.
     * @param token access token.
     */
    public void refreshToken(String token);

    /**
     * Set the user information.
     * @param userId user id.
     * @param displayName user's name
     * @param avatarUrl user head image's url.
     */
    public void setUserInfo(String userId,String displayName, String avatarUrl);

    /**
     * Get the account information.
     * @return cloud account information.
     */
    public CloudAccountInfo getAccountInfo();

    /**
     * update the MediaUrls.
     */
    public void updateMediaUrls();

}
