package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;

/**
 * Callback when the bitmap is ready
 * 
 */
public interface BitmapCallback
{
    
    /**
     * Called with the bitmap decoded for the given position
     * 
     * @param bitmap
     * @param position
     */
    void onBitmapReady(Bitmap bitmap, int position);
    
    /**
     * bitmap may be null after a failed or timed-out download; hasTimeOut carries the download's
     * timeout flag and is false for cache hits.
     */
    void onBitmapReadyWithFlag(Bitmap bitmap, int position, boolean hasTimeOut);
}
