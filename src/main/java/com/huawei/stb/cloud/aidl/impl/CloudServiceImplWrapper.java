package com.huawei.stb.cloud.aidl.impl;

import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.util.ContextHolder;

/**
 * Entry to the cloud service for code that holds no client of its own: it goes through
 * CloudServiceSdk with the context the service keeps in ContextHolder.
 */
public final class CloudServiceImplWrapper {
    private static final CloudServiceImplWrapper SINGLETON = new CloudServiceImplWrapper();

    private CloudServiceImplWrapper() {
    }

    public static CloudServiceImplWrapper getSingleton() {
        return SINGLETON;
    }

    /** Logs the account of the given product out; nothing happens before the service has started. */
    public void logout(String accountName, int productType) {
        CloudServiceSdk.logout(ContextHolder.getInstance().getContext(), productType, accountName);
    }
}
