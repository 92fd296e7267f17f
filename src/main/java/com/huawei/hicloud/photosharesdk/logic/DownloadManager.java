package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.request.DownloadFileRequest;
import com.huawei.hicloud.photosharesdk.request.MultiResizeImageRequest;
import com.huawei.hicloud.photosharesdk.request.connection.BitmapTask;
import com.huawei.hicloud.photosharesdk.request.connection.DownloadTask;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskQueue;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.List;

/**
 * Starts the asynchronous downloads of originals and thumbnail URLs, and stops them all at log-off.
 */
public class DownloadManager extends SDKObject
{
    private static DownloadManager instance = null;
    
    private DownloadManager()
    {
    }
    
    public static synchronized DownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadManager();
        }
        return instance;
    }
    
    /**
     * Stops the thumbnail and download queues: waiting tasks are dropped, running ones end.
     */
    public void cancelAllTask()
    {
        BitmapTask.cancelAllTask();
        TaskQueue queue = DownloadTask.getDownQueueofMyPhoto();
        if (queue != null)
        {
            queue.terminateAllThread();
        }
        queue = DownloadTask.getDownQueueofSharePhoto();
        if (queue != null)
        {
            queue.terminateAllThread();
        }
    }
    
    /**
     * Asks the storage server for the thumbnail URLs of the given paths (a JSON array text), sized
     * as the thumbnail size of the storage settings; the URLs land in CommonConstants.mBitmapUrlCache.
     */
    public void getThumbUrl(String jsonPaths, boolean isMyPhoto, Context context)
    {
        MultiResizeImageRequest request = new MultiResizeImageRequest(isMyPhoto, context);
        request.setFileInfo(jsonPaths);
        DirInfo dirInfo = DirSetting.getDir(context);
        if (dirInfo != null && dirInfo.getAbbr_size() != null)
        {
            request.setWidth(dirInfo.getAbbr_size().getWidth());
            request.setHeight(dirInfo.getAbbr_size().getHeight());
        }
        request.getJSONResponse();
    }
    
    /**
     * Downloads each item: its URL is looked up first (getattr), then the file is fetched; results
     * go to the handler.
     */
    public void downloadFile(List<DownloadItem> items, Handler handler, boolean topPriority, boolean isMyPhoto,
            Context context)
    {
        for (DownloadItem item : items)
        {
            DownloadFileRequest request = new DownloadFileRequest(item, topPriority, context, isMyPhoto);
            request.setHandler(handler);
            request.initDownload(item.dbankPath);
        }
    }
}
