/*
 * Runs on the UI thread with the local lookup result of one BitmapLoadRunnable. A non-null bitmap
 * is drawn on the view, reported to the callback and marked loaded in the view's tags. For a null
 * result, a missing absolute path gets an error toast. Any other URL starts an ImageDownloadTask,
 * but only while the view still expects that URL; the task sits behind a DownloadDrawable holding
 * the placeholder and the task.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

class ImageDisplayRunnable implements Runnable
{
    
    final BitmapLoadRunnable request;
    
    final Bitmap bitmap;
    
    ImageDisplayRunnable(BitmapLoadRunnable request, Bitmap bitmap)
    {
        this.request = request;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run()
    {
        if (bitmap == null)
        {
            // A null bitmap for a file that does exist does nothing here and leaves the view as it
            // was.
            if (!new File(request.url).exists())
            {
                // A leading slash marks a local path, which cannot be downloaded, so a missing one
                // only gets the error toast; other URLs, such as http ones, go on to the download.
                if (request.url.startsWith("/"))
                {
                    Toast.makeText(request.view.getContext(), AppStringResourceIds.imageplayer_loading_exception, Toast.LENGTH_SHORT).show();
                }
                else if (ImageLoader.isSameUrl(request.url, request.view))
                {
                    try
                    {
                        LogUtil.info("IShare.Download", "开始下载全图 URL:" + request.url + " id: " + request.id);
                        // Reached only when isSameUrl accepted the view, so a view rebound to
                        // another URL during the lookup does not start a download for this stale
                        // request.
                        ImageDownloadTask downloadTask = new ImageDownloadTask(request.owner, request.view, request.handler);
                        DownloadDrawable downloadedDrawable = new DownloadDrawable(request.owner, downloadTask,
                                request.view.getResources(), request.bitmap);
                        
                        // The queue is reached through the shared owner, so additions hold its
                        // monitor.
                        synchronized (request.owner.taskQueue)
                        {
                            request.owner.taskQueue.add(downloadTask);
                        }
                        // Installing this drawable lets getDownloadTask find the task, which
                        // ImageDownloadTask checks before drawing its result.
                        request.view.setImageDrawable(downloadedDrawable);
                        // The tags read not loaded and not timed out until the task's
                        // deliverResult sets them.
                        request.view.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, false);
                        request.view.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, false);
                        
                        // Argument order must match ImageDownloadTask.download: url, id, then
                        // position.
                        downloadTask.execute(new String[] {request.url, String.valueOf(request.id), String.valueOf(request.position)});
                    }
                    catch (RejectedExecutionException e)
                    {
                        // A rejected execute leaves the DownloadDrawable and the queued task in
                        // place; only the log records it.
                        LogUtil.error("IShare.Download", " the task is rejected !! ");
                    }
                }
            }
        }
        else
        {
            // A recycled bitmap is not drawn, but the status message and the loaded tags below are
            // still set.
            if (!bitmap.isRecycled())
            {
                request.view.setImageBitmap(bitmap);
                if (request.owner.callback != null)
                {
                    request.owner.callback.onBitmapReadyWithFlag(bitmap, request.position, false);
                }
                LogUtil.info("IShare.Download", "本地缓存命中 URL:" + request.url + " bitmap width:" + bitmap.getWidth() + " id : "
                        + request.id);
            }
            request.owner.sendStatusMessage(request.position);
            
            request.view.setTag(AppStringResourceIds.imageplayer_isLoaded_tag_key, true);
            request.view.setTag(AppStringResourceIds.imageplayer_isTimeout_tag_key, false);
        }
    }
    
}
