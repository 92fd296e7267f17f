/*
 * Runnable base type for the background monitors: CpuMonitor, NetworkMonitor, and CacheFileMgr
 * through CachePolicy.
 */
package com.huawei.stb.cloud.PreCache;

public interface PreCacheTask extends Runnable {

}
