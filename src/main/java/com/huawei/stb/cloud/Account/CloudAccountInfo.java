/*
 * Mutable record of one cloud account's login flags, product, names, sync period and timestamps.
 * Several accessor pairs read or write the same field under a second name, so a value written
 * through one name is read back through the other. copy and clone both return a shallow duplicate
 * made by Object.clone.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.ProductType;

public class CloudAccountInfo implements Cloneable{
    /**
     * A new record has sync period 0, and getAccountId also reads 0 until a value is set.
     */
    private static final int DEFAULT_SYNC_PERIOD = 0;
    private boolean loggedIn;
    private boolean enabled;
    private LoginType loginType;
    private ProductType product;
    private String accountName;
    private String userId;
    private String displayName;
    private int syncPeriod;
    private String avatarUrl;
    private String sessionKey;
    private long lastUpdateTime;

    public String getAccountName() {
        return accountName;
    }

    public void setSyncPeriod(int syncPeriod) {
        this.syncPeriod = syncPeriod;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setProduct(ProductType product) {
        this.product = product;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    /**
     * Starts logged out and disabled, with every reference null and both numbers zero.
     */
    public CloudAccountInfo() {
        loggedIn = false;
        enabled = false;
        loginType = null;
        product = null;
        accountName = null;
        userId = null;
        displayName = null;
        syncPeriod = DEFAULT_SYNC_PERIOD;
        avatarUrl = null;
        sessionKey = null;
        lastUpdateTime = 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so both return the same kind of shallow duplicate.
        return copy();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public ProductType getProduct() {
        return product;
    }

    public int getSyncPeriod() {
        return syncPeriod;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public CloudAccountInfo copy() throws CloneNotSupportedException {
        // Object.clone copies each field's value, so the names, login type and product are shared
        // with the original rather than duplicated. The exception cannot arise because the class
        // implements Cloneable.
        return (CloudAccountInfo)super.clone();
    }

    /** The account id is kept in the sync period slot, where the pre-cache code reads it. */
    public int getAccountId() {
        return syncPeriod;
    }

    /**
     * Writes the same field as setSyncPeriod. After setAccountId(42), getSyncPeriod() returns 42,
     * and QQAccount.fetchMediaList passes that value to notifyEvent.
     */
    public void setAccountId(int accountId) {
        this.syncPeriod = accountId;
    }

    /** The server token is kept in the display name slot (loginWithFlag copies only that one). */
    public String getAuthToken() {
        return displayName;
    }

    /**
     * Overwrites the display name, and getToken reads the same value. A non-empty token therefore
     * satisfies the display name check at the top of QQAccount.fetchMediaList.
     */
    public void setAuthToken(String authToken) {
        this.displayName = authToken;
    }

    public String getToken() {
        return displayName;
    }

    public String getName() {
        return accountName;
    }

    public ProductType getProductType() {
        return product;
    }

    /** The password travels in the user id slot. */
    public String getEncryptPassword() {
        return userId;
    }

    /** The nickname travels in the avatar slot. */
    public String getNickName() {
        return avatarUrl;
    }

    /**
     * Same flag as isLoggedIn and setLoggedIn.
     */
    public boolean isOnline() {
        return loggedIn;
    }

    public boolean isLaunchPhoneLogin() {
        return enabled;
    }

    /**
     * Writes the same flag as setEnabled, so isEnabled and isLaunchPhoneLogin always agree.
     */
    public void setLaunchPhoneLogin(boolean value) {
        enabled = value;
    }

}
