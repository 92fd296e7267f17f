/*
 * BitmapDrawable that shows a placeholder bitmap and weakly remembers the ThumbnailTask it belongs
 * to; showWithTransition sets it as the view's background.
 */
package com.huawei.android.ttshare.util.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Drawable with a WeakReference to ThumbnailTask
 * 
 */
public class ThumbnailDrawable extends BitmapDrawable
{
    private final WeakReference taskRef;
    
    final ImageLoader owner;

    public ThumbnailDrawable(ImageLoader owner,
            ThumbnailTask task,
            Resources res,
            Bitmap loadingBitmap)
    {
        super(res, loadingBitmap);
        this.owner = owner;
        taskRef = new WeakReference(task);
    }

    /**
     * Returns null once the task has been garbage collected.
     */
    public ThumbnailTask getTask()
    {
        return (ThumbnailTask)taskRef.get();
    }
}
