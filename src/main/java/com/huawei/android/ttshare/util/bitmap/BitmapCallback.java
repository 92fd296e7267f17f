package com.huawei.android.ttshare.util.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * When set on the manager, BitmapResultHandler calls this instead of applying the bitmap with a
 * fade.
 */
public interface BitmapCallback
{
    
    /**
     * delevery placeholder instead of real pictures
     * @param imageView which ImageView need the placeholder
     * @param path path of the file which is loading
     * @param resId resource id of placeholders
     */
    void onPlaceholder(final ImageView imageView, final String path, final int resId);
    
    /**
     * load picture from cache, memory or disk cache
     * @param imageView which ImageView need the picture
     * @param path path of the file which is loading
     * @param bitmap bitmap is fully loaded
     */
    void onLoaded(final ImageView imageView, final String path, final Bitmap bitmap);
    
    /**
     * load picture just downloaded
     * @param imageView which ImageView need the picture
     * @param path path of the file which is loading
     * @param bitmap bitmap is fully loaded
     */
    void onLoadedFresh(final ImageView imageView, final String path, final Bitmap bitmap);
}
