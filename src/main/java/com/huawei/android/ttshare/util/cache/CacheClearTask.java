/*
 * A Runnable that empties the owning ImageLoader's memory caches through clearMemory.
 */
package com.huawei.android.ttshare.util.cache;

class CacheClearTask implements Runnable {
    final ImageLoader owner;
    
    CacheClearTask(ImageLoader loader) {
        owner = loader;
    }
    
    @Override
    public void run() {
        owner.clearMemory();
    }
}
