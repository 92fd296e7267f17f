/*
 * Holds the state of one download: names, paths, URL, size, status, the TaskHandle of its running
 * request, the Handler that receives its messages, and optional list-row views. isPaused and
 * isDownloading read the status under the item's own lock object. instanceToCV maps the fields
 * that get stored to ContentValues column names.
 */
package com.huawei.hidisk.logic.model;

import android.content.ContentValues;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.gallery.logic.request.Request;

public class DownloadItem extends Module {
    private ImageView statusIcon;

    private TextView nameView;

    private TextView downRate;

    private TextView cancelText;

    private ProgressBar progressBar;

    private int fileType;
    
    public String fileName;

    public String saveName;

    public long fileSize;

    public String savePath;

    public String url;

    /**
     * Starts as an empty string, while the other String fields start as null.
     */
    public String fileMD5 = "";

    public String fileDownTime;

    public String accountName;

    public boolean isDialogShowing;

    /**
     * isDownloading compares it with 1 and isPaused compares it with 4. It is public and setStatus
     * takes no lock, so it can change without going through syncStateCtrl.
     */
    public int status;

    private int childIndex;

    public String filePath;

    public Request downRequest;

    public int dateDistance;

    /**
     * FileDonwloadLogic stores the request's handle here, and cancelTask calls cancel() on it.
     */
    protected TaskHandle taskHandle;

    private String rate; // 下载速度

    public long downLen;

    /**
     * Lock held by isPaused and isDownloading while they read status.
     */
    public Object syncStateCtrl;

    private Handler downloadHanlder;

    /**
     * FileDonwloadLogic sets the same Handler here and on the DownloadFileRequest.
     */
    private Handler handler;

    public String errMsg;

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * taskHandle starts null, so getTaskHandle returns null until a request is attached. Each item
     * gets its own lock object.
     */
    public DownloadItem() {
        taskHandle = null;
        syncStateCtrl = new Object();
        isNotifying = false;
    }

    public ImageView getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(ImageView statusIcon) {
        this.statusIcon = statusIcon;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public TextView getDownRate() {
        return downRate;
    }

    public void setDownRate(TextView downRate) {
        this.downRate = downRate;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int itemStatus) {
        this.status = itemStatus;
    }

    public TaskHandle getTaskHandle() {
        return taskHandle;
    }

    public void setTaskHandle(TaskHandle taskHandle) {
        this.taskHandle = taskHandle;
    }

    public long getDownLen() {
        return downLen;
    }

    public void setDownLen(long downLen) {
        this.downLen = downLen;
    }

    public String getRate()
    {
        return rate;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    // status 4: paused
    public boolean isPaused() {
        synchronized (syncStateCtrl) {
            // Every value other than 4 gives false, including the default 0 before any status is
            // set.
            if ((status != 4)) {
                return false;
            }
            return true;
        }
    }

    // status 1: downloading
    public boolean isDownloading() {
        synchronized (syncStateCtrl) {
            if ((status != 1)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Builds a row with nine columns. childIndex, downLen, rate, fileMD5, errMsg, fileType and the
     * views are left out.
     */
    public ContentValues instanceToCV() {
        ContentValues values = new ContentValues();
        values.put("itemName", fileName);
        values.put("itemSize", fileSize);
        values.put("filePath", filePath);
        values.put("savePath", savePath);
        values.put("saveName", saveName);
        values.put("itemStatus", status);
        values.put("downloadURL", url);
        values.put("downloadTime", fileDownTime);
        values.put("accountName", accountName);
        return values;
    }

    /**
     * Another name for fileSize: after setLength(2048), getLength() returns 2048 and instanceToCV
     * writes 2048 as itemSize.
     */
    public final void setLength(long length) {
        fileSize = length;
    }

    public final long getLength() {
        return fileSize;
    }
    //是否通知用户下载状态
    public boolean isNotifying = false;

    public TextView getCancelText() {
        return cancelText;
    }

    public void setCancelText(TextView cancelText) {
        this.cancelText = cancelText;
    }

}
