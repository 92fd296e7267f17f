/*
 * Loads one bitmap for one ImageView on a worker and hands the outcome back to its BitmapManager.
 * It first checks that the view is still waiting for this same path in the manager's
 * pendingViewUrls. It then decodes either a size-specific cache file, falling back to
 * loadRemoteThumbnail, or the file at the path itself, and reports success or failure through
 * sendBitmapMessage. A loaded bitmap is also stored in the manager's soft memory cache and, unless
 * it was read from the cache file, written to that file.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;
import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable
{
    final BitmapManager manager;
    
    final int width, height;
    
    final ImageView view;
    
    final String path;
    
    final boolean useCache;
    
    final int resId;
    
    BitmapLoadTask(BitmapManager manager, ImageView view, String path, boolean useCache, int width, int height, int resId)
    {
        super();
        this.manager = manager;
        this.view = view;
        this.path = path;
        this.useCache = useCache;
        this.width = width;
        this.height = height;
        this.resId = resId;
    }
    
    @Override
    public void run()
    {
        // BitmapResultHandler repeats this same lookup before delivering, so a view rebound to
        // another path while this task waited is skipped at both ends.
        String url = manager.pendingViewUrls.get(view);
        // If url is null, it had been consumed,
        // if url is not null but is not equal to current task's url,
        // it means that the ImageView has been recycled, then abort
        if (url == null || !url.equals(path))
        {
            return;
        }
        
        Bitmap bmp = null;
        boolean isFromCache = false;
        // The cache-file route is taken only when useCache is false and mediaType is 0; every
        // other case reads the path directly, and a path with no existing file leaves bmp null and
        // reports failure.
        if (!useCache && manager.mediaType == 0)
        {
            String localCachePath = manager.getCachePath(path, width, height);
            Log.i("IShare.Bitmap.BitmapManager", "localCachePath-----$" + localCachePath);
            File cacheFile = new File(localCachePath);
            // A zero-length cache file counts as absent, and so does one that loadLocalBitmap
            // cannot decode; both fall through to loadRemoteThumbnail.
            if (manager.diskCacheEnabled && cacheFile.exists() && cacheFile.length() > 0)
            {
                Log.i("IShare.Bitmap.BitmapManager", "bitmap Form cache-----" + localCachePath);
                isFromCache = true;
                
                // 加载缓存中的缩略图
                if (manager.lowQuality)
                {
                    manager.loadThumbnailFile(view, path, localCachePath, width, height);
                }
                
                bmp = manager.loadLocalBitmap(localCachePath, width, height);
            }
            
            if (bmp == null)
            {
                bmp = manager.loadRemoteThumbnail(path, localCachePath, width, height);
            }
        }
        else
        {
            if (new File(path).exists())
            {
                if (manager.lowQuality && manager.mediaType == 0)
                {
                    manager.loadThumbnailFile(view, path, path, width, height);
                }
                
                bmp = manager.loadMediaOrUrl(resId, path, width, height);
                if (manager.mediaType == 0)
                {
                    bmp = manager.fixOrientation(path, bmp);
                }
            }
        }
        
        if (bmp != null)
        {
            manager.sendBitmapMessage(view, path, bmp, 1, 0);
            LogUtil.debug("IShare.Bitmap.BitmapManager", "Item downloaded: " + path);
            
            // Add to cache
            if (manager.memoryCacheEnabled)
            {
                if (manager.softCache.size() >= 300000)
                {
                    synchronized (manager.placeholderBytes)
                    {
                        // The size is checked again inside the lock so that threads arriving
                        // together clear the cache only once; the put below runs outside the lock.
                        if (manager.softCache.size() >= 300000)
                        {
                            LogUtil.debug("IShare.Bitmap.BitmapManager", "reach max, clear cache-----");
                            manager.softCache.clear();
                        }
                    }
                }
                
                if (manager.sizeIndependent)
                {
                    manager.softCache.put(path, new SoftReference<Bitmap>(bmp));
                }
                else
                {
                    // Keys carry the requested size, e.g. path /a.jpg at 200 by 100 is stored as
                    // /a.jpg200x100, so each size of one picture has its own entry.
                    manager.softCache.put(path + width + "x" + height, new SoftReference<Bitmap>(bmp));
                }
            }
            
            // 保存缓存文件
            if (manager.diskCacheEnabled && !useCache && !isFromCache)
            {
                // Skipped when the bitmap came from the cache file, since that file already holds
                // it.
                manager.saveBitmap(bmp, manager.getCachePath(path, width, height));
            }
        }
        else
        {
            LogUtil.info("IShare.Bitmap.BitmapManager", "bmp is null-----$" + path);
            manager.sendBitmapMessage(view, path, null, 1, 1);
        }
    }
}
