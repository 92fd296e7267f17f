/*
 * TransitionDrawable that cross-fades between its layers and weakly holds the ThumbnailTask that
 * produced them, so the task can be read back from the view's drawable without keeping it alive.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import java.lang.ref.WeakReference;

/**
 * Drawable with a WeakReference to ThumbnailTask
 * 
 */
public class ThumbnailTransitionDrawable extends TransitionDrawable
{
    private final WeakReference taskRef;
    
    final ImageLoader owner;

    public ThumbnailTransitionDrawable(ImageLoader owner,
            Drawable[] layers,
            ThumbnailTask task)
    {
        super(layers);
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
