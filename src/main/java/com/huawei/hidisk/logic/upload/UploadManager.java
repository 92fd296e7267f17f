package com.huawei.hidisk.logic.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.comm.services.threadpool.TaskQueue;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;
import com.huawei.gallery.provider.CloudGalleryConstants;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.ui.upload.UploadProgress;
import com.huawei.hidisk.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the uploads of the cloud gallery one after the other, keeps their rows in the upload table
 * and a notification with the number of uploads still running.
 */
public class UploadManager {
    private static final int NOTIFICATION_ID = 0x6a11;
    private static final String CHANNEL_ID = "gallery_transfer";

    /** Uploads waiting or running, in the order they were given. */
    public static List uploadingViewList = new ArrayList();
    /** Uploads that finished. */
    public static List uploadedViewList = new ArrayList();
    /** True while an upload is still fetching its first upload parameters. */
    public static boolean mIsFirstUpload = false;

    private static UploadManager instance;
    private final Context mContext;
    private final TaskQueue mQueue = new TaskQueue(1);

    private UploadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // the upload service reads the site of the account through the gallery's context
        if (Gallery.AppContext == null) {
            Gallery.AppContext = mContext;
        }
    }

    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager(context);
        }
        return instance;
    }

    /**
     * Queues the upload of file into the cloud folder cloudPath (under root) and returns its item, or
     * null when the same file is already on its way to the same folder (message 8880) or cannot be
     * read (101).
     */
    public UploadItem upLoad(String file, Handler progress, String cloudPath, String root, String longitude,
            String latitude, String altitude) {
        File f = file == null ? null : new File(file);
        if (f == null || !f.isFile()) {
            if (progress != null) {
                progress.sendMessage(progress.obtainMessage(101, 0, 0, file));
            }
            return null;
        }
        synchronized (uploadingViewList) {
            for (Object o : uploadingViewList) {
                UploadItem other = (UploadItem) o;
                if (file.equals(other.filePath) && cloudPath.equals(other.upTo) && other.status != 5
                        && other.status != 2 && other.status != 4) {
                    if (progress != null) {
                        progress.sendMessage(progress.obtainMessage(8880, 0, 0, file));
                    }
                    return null;
                }
            }
        }
        UploadItem item = new UploadItem();
        item.filePath = file;
        item.fileName = f.getName();
        item.saveName = f.getName();
        item.fileSize = f.length();
        item.upTo = cloudPath;
        item.rootfs = root;
        item.location_x = longitude;
        item.location_y = latitude;
        item.location_z = altitude;
        item.upTime = Util.getSystemTime();
        item.status = 0;
        if (progress instanceof UploadProgress) {
            item.setProgressHandelr((UploadProgress) progress);
        }
        synchronized (uploadingViewList) {
            if (uploadingViewList.isEmpty()) {
                mIsFirstUpload = true;
            }
            uploadingViewList.add(item);
        }
        updateItem(item);
        start(item, progress);
        changeNotification();
        return item;
    }

    private void start(UploadItem item, Handler progress) {
        UploadProgressHandler handler = new UploadProgressHandler(progress);
        UploadFileTask task = new UploadFileTask(mContext, item, handler);
        item.setHandler(handler);
        item.setTask(task);
        item.setmTashHandle(mQueue.addTask(task));
    }

    /** Starts a paused or failed upload again; the storage server resumes from what it already has. */
    public void reUpload(UploadItem item) {
        item.status = 0;
        start(item, item.getProgressHandelr());
        changeNotification();
    }

    /** Stops an upload the user paused: its task ends and the progress handler hears 4. */
    public void CancelUpLoad(TaskHandle handle, UploadProgressHandler handler, UploadProgress progress) {
        if (handler != null) {
            handler.stop();
        }
        if (handle != null) {
            handle.cancel();
        }
        if (progress != null) {
            progress.sendMessage(progress.obtainMessage(4));
        }
        changeNotification();
    }

    /** Cancels every running upload; each progress handler hears 4040 with arg1 = type. */
    public void cancelAllTask(int type) {
        List items;
        synchronized (uploadingViewList) {
            items = new ArrayList(uploadingViewList);
        }
        for (Object o : items) {
            cancel((UploadItem) o, type);
        }
        changeNotification();
    }

    /** Cancels the upload of the file taskId; its progress handler hears 4040 with arg1 = 1. */
    public void cancelSingleTask(String taskId) {
        List items;
        synchronized (uploadingViewList) {
            items = new ArrayList(uploadingViewList);
        }
        for (Object o : items) {
            UploadItem item = (UploadItem) o;
            if (taskId.equals(item.filePath)) {
                cancel(item, 1);
            }
        }
        changeNotification();
    }

    private void cancel(UploadItem item, int type) {
        if (item.handler != null) {
            item.handler.stop();
        }
        if (item.mTashHandle != null) {
            item.mTashHandle.cancel();
        }
        // a task cancelled before it ran never clears the flag itself
        mIsFirstUpload = false;
        item.status = 5;
        UploadProgress progress = item.getProgressHandelr();
        if (progress != null) {
            progress.sendMessage(progress.obtainMessage(4040, type, 0, item.filePath));
        }
    }

    /** Stops every upload and forgets them (the rows stay). */
    public void deleteAllTask() {
        List items;
        synchronized (uploadingViewList) {
            items = new ArrayList(uploadingViewList);
            uploadingViewList.clear();
        }
        for (Object o : items) {
            UploadItem item = (UploadItem) o;
            if (item.handler != null) {
                item.handler.stop();
            }
            if (item.mTashHandle != null) {
                item.mTashHandle.cancel();
            }
        }
        mQueue.terminateAllThread();
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /** A finished upload leaves the running list for the finished one. */
    public void moveTask(UploadItem item) {
        synchronized (uploadingViewList) {
            uploadingViewList.remove(item);
        }
        if (!uploadedViewList.contains(item)) {
            uploadedViewList.add(0, item);
        }
    }

    /** Progress of a running upload: its row is brought up to date. */
    public void onUploadProcessing(UploadItem item) {
        updateItem(item);
    }

    /** Writes the item's row in the upload table (one row per file and cloud folder). */
    public void updateItem(UploadItem item) {
        if (item == null) {
            return;
        }
        ContentResolver cr = mContext.getContentResolver();
        String where = "filePath=? AND uploadPath=? AND accountName=?";
        String[] args = new String[] { item.filePath, item.upTo, Gallery.strAccountName };
        try {
            if (cr.update(CloudGalleryConstants.UploadDBItem.CONTENT_URI, item.instanceToCV(), where, args) == 0) {
                cr.insert(CloudGalleryConstants.UploadDBItem.CONTENT_URI, item.instanceToCV());
            }
        } catch (IllegalArgumentException e) {
            // no upload table in this process
        }
    }

    /** Number of rows in the upload table with the given status. */
    public int countItems(int status) {
        Cursor c = mContext.getContentResolver().query(CloudGalleryConstants.UploadDBItem.CONTENT_URI, null,
                "itemStatus=?", new String[] { String.valueOf(status) }, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows how many uploads are still running, or removes the notification when none is. */
    public void changeNotification() {
        int running = 0;
        synchronized (uploadingViewList) {
            for (Object o : uploadingViewList) {
                int status = ((UploadItem) o).status;
                if (status == 0 || status == 1 || status == 6) {
                    running++;
                }
            }
        }
        NotificationManager nm = getNotificationManager();
        if (running == 0) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Transfers",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(mContext, CHANNEL_ID)
                : new Notification.Builder(mContext);
        b.setSmallIcon(android.R.drawable.stat_sys_upload).setContentTitle(mContext.getString(R.string.upload))
                .setContentText(running + " / " + uploadingViewList.size()).setOngoing(true);
        nm.notify(NOTIFICATION_ID, b.build());
    }
}
