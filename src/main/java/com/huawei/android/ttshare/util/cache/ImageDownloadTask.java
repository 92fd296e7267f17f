/*
 * AsyncTask that fetches one full image through owner.downloadBitmap in the background and applies
 * the outcome on the UI thread. Execute it with three strings in the order url, id, position; the
 * view is held weakly. On success the bitmap is drawn only if the view's current task is still
 * this one, and then the callback, the owner's messages and the loaded tag follow. A null result
 * marks the view as loaded and timed out. It then reports a timeout or a loading error, depending
 * on the flag set through setTimeout.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Download task
 * 
 */
class ImageDownloadTask extends AsyncTask
{
    /**
     * Weak, so a pending download does not keep a discarded view alive; once the view is
     * collected, get() returns null and delivery stops.
     */
    private final WeakReference viewRef;
    
    String url;
    
    private String id;
    
    private String index;
    
    private Handler handler;
    
    /**
     * Read in deliverResult to choose between the timeout branch and the error branch, and passed
     * on to the callback.
     */
    private boolean timeout = false;
    
    final ImageLoader owner;

    public ImageDownloadTask(ImageLoader owner, ImageView view, Handler handler)
    {
        super();
        this.owner = owner;
        viewRef = new WeakReference(view);
        this.handler = handler;
    }
    
    /**
     * Stores the three arguments for deliverResult, then passes the task itself to the owner.
     * index must be a decimal integer, because each branch of deliverResult parses it with
     * Integer.parseInt; ImageDisplayRunnable supplies String.valueOf(position).
     */
    protected Bitmap download(String... urls)
    {
        this.url = urls[0];
        this.id = urls[1];
        this.index = urls[2];
        
        return owner.downloadBitmap(url, id, this);
    }
    
    public Handler getHandler()
    {
        return handler;
    }
    
    protected void deliverResult(Bitmap bitmap)
    {
        // If the task reports that it was cancelled, the bitmap is dropped and handled as a null
        // result below.
        if (isCancelled())
        {
            bitmap = null;
        }
        if (viewRef != null)
        {
            final ImageView imageView = (ImageView)viewRef.get();
            if (imageView != null)
            {
                if (bitmap != null)
                {
                    final ImageDownloadTask downloadTask = ImageLoader.getDownloadTask(imageView);
                    // The identity check drops stale results: a view reused for a newer download
                    // carries a different task, so this bitmap is not drawn and nothing else in
                    // this branch runs.
                    if (this == downloadTask)
                    {
                        imageView.setImageBitmap(bitmap);
                        if (owner.callback != null)
                        {
                            owner.callback.onBitmapReadyWithFlag(bitmap, Integer.parseInt(index), timeout);
                        }
                        int position = Integer.parseInt(index);
                        LogUtil.error("IShare.Download", "DownloadTask completed: " + position);
                        owner.sendStatusMessage(position);
                        owner.sendErrorMessage(position);
                        imageView.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
                        imageView.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, false);
                    }
                }
                else if (timeout)
                {
                    // Timeout case: both tags are true, so loading counts as finished, and the
                    // timeout tag lets readers tell it apart from success.
                    int position = Integer.parseInt(index);
                    LogUtil.warn("IShare.Download", "DownloadTask timeout: " + position);
                    imageView.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, true);
                    imageView.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
                    owner.sendStatusMessage(position);
                    owner.sendProgressMessage(position, AppStringResourceIds.common_loading_timeout);
                    if (owner.callback != null)
                    {
                        owner.callback.onBitmapReadyWithFlag(bitmap, position, timeout);
                    }
                }
                else
                {
                    // Plain failure: the tags match the timeout case, and only the progress
                    // message resource and the log text differ.
                    int position = Integer.parseInt(index);
                    imageView.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, true);
                    imageView.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
                    LogUtil.warn("IShare.Download", "onPostExecute: bitmap is null, index is " + getIndex());
                    owner.sendStatusMessage(position);
                    owner.sendProgressMessage(position, AppStringResourceIds.imageplayer_loading_exception);
                    if (owner.callback != null)
                    {
                        owner.callback.onBitmapReadyWithFlag(bitmap, position, timeout);
                    }
                }
            }
        }
        else
        {
            LogUtil.warn("IShare.Download", "ImageView reference is null");
        }
    }
    
    public void setTimeout(boolean timeout)
    {
        this.timeout = timeout;
    }
    
    public String getIndex()
    {
        return this.index;
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        // execute received a String[] as its varargs array, so params is that same String[] and
        // the cast holds.
        return download((String[])params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        // Runs on the UI thread with the bitmap returned by doInBackground.
        deliverResult((Bitmap)result);
    }
    
}
