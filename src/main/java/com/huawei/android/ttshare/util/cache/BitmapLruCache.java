/*
 * A memory cache of bitmaps keyed by strings, bounded by the total bytes of pixel data rather than
 * by entry count. The untyped LruCache hooks cast their arguments and forward them to typed
 * methods.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {
    final ImageLoader owner;

    BitmapLruCache(ImageLoader loader, int capacity) {
        super(capacity);
        owner = loader;
    }

    /**
     * The cost of an entry is row bytes times height, so ImageLoader's capacity of 2097152 is in
     * bytes. For example, a 100x100 ARGB_8888 bitmap has 400 row bytes and costs 40000.
     */
    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
    
    /**
     * Does nothing here. entryRemoved calls it with typed arguments.
     */
    protected void onEntryEvicted(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryEvicted(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

}
