/*
 * Marker for a PreCacheTask that serves as a cache policy, implemented by CacheFileMgr.
 */
package com.huawei.stb.cloud.PreCache;

public interface CachePolicy extends PreCacheTask {
}
