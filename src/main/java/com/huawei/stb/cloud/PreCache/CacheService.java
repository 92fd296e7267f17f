/*
 * Declares three caching operations: caching a list and requesting caching for an account, both
 * given a CloudCallListener, and caching an account without one.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.aidl.CloudCallListener;

import java.util.List;

public interface CacheService {

    public void cacheList(List list, CloudCallListener listener);

    /**
     *
     * @param info accountInfo
     * @param listener listener
     */
    public void requestCache(CloudAccountInfo info, CloudCallListener listener);

    /**
     * @param accountinfo accountInfo
     */
    public void cacheAccount(CloudAccountInfo accountinfo);

}
