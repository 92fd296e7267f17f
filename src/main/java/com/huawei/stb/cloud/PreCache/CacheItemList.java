/*
 * Wraps a raw list set through setItems; PreCachePolicyFactory fills it with its shared monitor
 * list.
 */
package com.huawei.stb.cloud.PreCache;

import java.util.List;

public class CacheItemList implements CacheItem {

    private List items = null;

    /**
     * @param items List
     */
    public void setItems(List items) {
        this.items = items;
    }
}
