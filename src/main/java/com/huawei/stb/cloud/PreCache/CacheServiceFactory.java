/*
 * Keeps one CacheServiceImpl per sync period in a static map. A service is created on the first
 * request for its period and given the CacheItemList from PreCachePolicyFactory. If the download
 * manager has no pre-cache list yet, that service's items are registered as it. PreCacheManager
 * removes entries from the same map through getServiceMap when an account is cancelled.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.download.CloudDownloadManager;

import java.util.HashMap;

public class CacheServiceFactory {

    private static CacheServiceFactory instance = null;

    public static HashMap serviceMap = new HashMap();

    private CacheServiceFactory() {
    }

    /**
     *
     * @param accountInfo CloudAccountInfo
     * @return CacheService
     */
    public static CacheService getService(CloudAccountInfo accountInfo) {
        if (null == accountInfo) {
            return null;
        }

        // The map key is the sync period, boxed to Integer, so accounts with equal periods share
        // one service.
        int accountId = accountInfo.getSyncPeriod();
        CacheServiceImpl cacheServiceImpl;
        cacheServiceImpl = (CacheServiceImpl) serviceMap.get(accountId);

        if (cacheServiceImpl == null) {
            cacheServiceImpl = new CacheServiceImpl();
            CacheItemList item =
                    (CacheItemList) PreCachePolicyFactory.getInstance().getCacheItem(accountInfo);
            cacheServiceImpl.setItems(item);
            CloudDownloadManager dwm = CloudDownloadManager.getInstance();
            // An existing pre-cache list is kept; only a null one is replaced.
            if (dwm.getPreCache() == null) {
                dwm.setPreCache(cacheServiceImpl.getItems());
            }
            serviceMap.put(accountId, cacheServiceImpl);
        }
        return cacheServiceImpl;
    }

    public static CacheServiceFactory getInstance() {
        if (null == instance) {
            instance = new CacheServiceFactory();
        }
        return instance;
    }

    public HashMap getServiceMap() {
        return serviceMap;
    }

    @Override
    public void finalize() throws Throwable {

        super.finalize();
    }

}
