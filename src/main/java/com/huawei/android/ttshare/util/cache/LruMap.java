/*
 * LinkedHashMap that drops its eldest entry once a put takes it past 15 entries; with accessOrder
 * true, the eldest entry is the one least recently accessed.
 */
package com.huawei.android.ttshare.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map with LRU
 * 
 */
class LruMap extends LinkedHashMap
{
    final ImageLoader owner;
    
    LruMap(ImageLoader owner, int capacity, float loadFactor, boolean accessOrder)
    {
        super(capacity, loadFactor, accessOrder);
        this.owner = owner;
    }
    
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        // The bound is fixed and does not depend on capacity: putting a 16th distinct key evicts
        // the eldest entry, so the size stays at 15.
        return size() > 15;
    }
}
