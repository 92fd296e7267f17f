/*
 * Empty marker type; CacheItemList implements it and PreCachePolicyFactory.getCacheItem returns
 * it.
 */
package com.huawei.stb.cloud.PreCache;

public interface CacheItem {

}
