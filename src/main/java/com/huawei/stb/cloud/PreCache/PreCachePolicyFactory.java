/*
 * Builds and hands out the CacheItemList for an account. Each list wraps one shared list of the
 * three monitor tasks: CpuMonitor, NetworkMonitor and CacheFileMgr, in that order. Lookups go
 * through itemMap, keyed by sync period, and the last item returned is kept in the public
 * currentItem field.
 */
package com.huawei.stb.cloud.PreCache;

import android.util.Log;

import com.huawei.stb.cloud.Account.CloudAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreCachePolicyFactory {
    private HashMap itemMap = new HashMap();
    private static PreCachePolicyFactory instance;
    /**
     * Filled once in the constructor; every CacheItemList built here wraps this same list object.
     */
    private List policies = new ArrayList();
    public CacheItemList currentItem;

    /**
     * constructor of PreCachePolicyFactory
     */
    private PreCachePolicyFactory() {
        Log.e("PreCachePolicyFactory", "PreCachePolicyFactory");
        policies.add(CpuMonitor.getInstance());
        policies.add(NetworkMonitor.getInstance());
        policies.add(CacheFileMgr.getInstance());
    }

    public static PreCachePolicyFactory getInstance() {
        Log.e("PreCachePolicyFactory", "PreCachePolicyFactory getInstance");
        if (instance == null) {
            instance = new PreCachePolicyFactory();
        }

        return instance;
    }

    public CacheItem getCacheItem(CloudAccountInfo ac) {
        Log.e("PreCachePolicyFactory", "PreCachePolicyFactory getIpreCache");

        if (null == ac) {
            return null;
        }
        int accountId = ac.getSyncPeriod();
        currentItem = (CacheItemList) itemMap.get(accountId);
        // When no item exists for this sync period, a new wrapper is built, but it is not stored
        // in itemMap.
        if (currentItem == null) {
            currentItem = new CacheItemList();
            currentItem.setItems(policies);
        }

        return currentItem;
    }

    public HashMap getItemMap() {
        return itemMap;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

}
