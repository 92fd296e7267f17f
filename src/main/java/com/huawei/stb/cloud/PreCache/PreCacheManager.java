/*
 * Central switch the monitors report to, and the entry point for per-account caching. applyPolicy
 * maps a policy code and an overload flag to an action. The CPU code sets the download thread
 * limit either way, the network code only lowers it, and the storage code runs StorageCleaner on
 * overload. cacheAccount and cacheMediaList reach the account's CacheServiceImpl through
 * CacheServiceFactory.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.download.CloudDownloadManager;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.StorageCleaner;

import java.util.List;

public class PreCacheManager {

    private static PreCacheManager instance = null;

    private CloudCallListener listener;

    /**
     * constructor of PreCacheManager
     */
    private PreCacheManager() {
        CloudLog.errorTag("PreCacheMgr", "PreCacheMgr");
    }

    public static PreCacheManager getInstance() {
        CloudLog.errorTag("PreCacheMgr", "cache PreCacheMgr getSingleton");
        if (instance == null) {
            instance = new PreCacheManager();
        }
        return instance;
    }

    // policy: 1 = CPU load, 2 = network traffic, 3 = cache storage
    public void applyPolicy(int policy, boolean isOverload) {
        CloudLog.errorTag("PreCacheMgr", "isOverload is true");

        switch (policy) {
            case 1:
                CloudLog.errorTag("PreCacheMgr", "CPUPERFORMANCE == " + isOverload);
                if (isOverload) {
                    // Overload drops the limit to the download manager's default thread count. The
                    // else branch sets it to the maxThreadNum value, so CPU reports can both lower
                    // and restore it.
                    CloudDownloadManager.getInstance().setMaxThreadNum(CloudDownloadManager.defaultMaxThreads);
                } else {
                    CloudDownloadManager.getInstance().setMaxThreadNum(CloudDownloadManager.maxThreadNum);
                }
                break;
            case 2:
                CloudLog.errorTag("PreCacheMgr", "NETWORKRESOURCEPERFORMANCE");
                // There is no else branch, so network load never restores the thread limit; a
                // later CPU report without overload does.
                if (isOverload) {
                    CloudDownloadManager.getInstance().setMaxThreadNum(CloudDownloadManager.defaultMaxThreads);
                }
                break;
            case 3:
                CloudLog.errorTag("PreCacheMgr", "CACHEFILEMGR");
                if (isOverload) {
                    StorageCleaner.clearOnLowStorage(ContextHolder.getInstance().getContext());
                }
                break;
            default:
                break;
        }

    }

    /**
     * @param ai CloudAccountInfo
     */
    public void cacheAccount(CloudAccountInfo ai) {
        CloudLog.errorTag("PreCacheMgr", "cache AccountInfo");
        // ai must be non-null, since getService returns null for null. getService may create and
        // register a service just for this call. The service is removed again on the next line,
        // after the account's downloads are cancelled.
        CacheServiceFactory.getService(ai).cacheAccount(ai);// cancel the @param ai
        CacheServiceFactory.getInstance().getServiceMap().remove(ai.getSyncPeriod());
        // Also drops any policy item kept under the same sync period.
        PreCachePolicyFactory.getInstance().getItemMap().remove(ai.getSyncPeriod());
    }

    /**
     * @param l ICloudCallListener
     */
    public void setListener(CloudCallListener l) {
        this.listener = l;
    }

    /**
     * @param miList List
     * @param ai CloudAccountInfo
     * @param iccl com.huawei.stb.cloud.aidl.CloudCallListener
     */
    public void cacheMediaList(List miList, CloudAccountInfo ai, CloudCallListener iccl) {
        CloudLog.errorTag("PreCacheMgr", "cache List<MediaInfo> miList");
        // Creates the account's service on first use; cacheList then hands the list to
        // CloudDownloadManager.download2 on this thread.
        CacheService cs = CacheServiceFactory.getService(ai);
        CloudLog.errorTag("PreCacheMgr", " 2 cache List<MediaInfo> miList");
        cs.cacheList(miList, iccl);
        CloudLog.errorTag("PreCacheMgr", " 3 cache List<MediaInfo> miList");

    }

    @Override
    public void finalize() throws Throwable {

        super.finalize();
    }

}
