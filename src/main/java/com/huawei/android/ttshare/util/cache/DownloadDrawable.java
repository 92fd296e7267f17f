/*
 * BitmapDrawable that shows a placeholder while an ImageDownloadTask runs and keeps a weak link to
 * that task, so a view's current download can be read back from its drawable without keeping the
 * task alive.
 */
package com.huawei.android.ttshare.util.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Drawable with a WeakReference to ImageDownloadTask
 * 
 */
public class DownloadDrawable extends BitmapDrawable
{
    private final WeakReference taskRef;
    
    final ImageLoader owner;

    public DownloadDrawable(ImageLoader owner, ImageDownloadTask task, Resources res, Bitmap loadingBitmap)
    {
        super(res, loadingBitmap);
        this.owner = owner;
        taskRef = new WeakReference(task);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public ImageDownloadTask getTask()
    {
        return (ImageDownloadTask)taskRef.get();
    }
}
