/*
 * A LinkedHashMap that drops its eldest entry once a put raises its size past 15. With accessOrder
 * true, as ImageLoader passes it, eldest means least recently accessed.
 */
package com.huawei.android.ttshare.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

class LinkedLruMap extends LinkedHashMap {
    final ImageLoader owner;
    
    LinkedLruMap(ImageLoader loader, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        owner = loader;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        if (size() > 15) {
            return true;
        }
        return false;
    }
}
