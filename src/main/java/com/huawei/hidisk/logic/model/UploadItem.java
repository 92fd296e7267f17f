/*
 * Holds the state of one upload: source path and name, target folder, total size, uploaded length,
 * status, and the task, handlers and list-row views tied to it. instanceToCV turns the stored
 * fields into ContentValues and takes the account name from the global Gallery.strAccountName, not
 * from the item. The lock object syncStateCtrl is created per item and can be replaced through its
 * setter.
 */
package com.huawei.hidisk.logic.model;

import android.content.ContentValues;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.gallery.Gallery;
import com.huawei.hidisk.logic.upload.UploadFileTask;
import com.huawei.hidisk.logic.upload.UploadProgressHandler;
import com.huawei.hidisk.ui.upload.UploadProgress;

public class UploadItem extends Module {
	public long uploadLen;
	public long fileSize;
	public int status;
	public int showType;
	public String filePath;
	public String fileName;
	public String upTo;
	public String upTime;
	public int dateDistance;
	public String rootfs;
	public String saveName;
	public TaskHandle mTashHandle;
    public UploadProgressHandler handler;
    public UploadFileTask task;
    /**
     * Created for each item, but setSyncStateCtrl can swap it. Code that locks the old object and
     * code that locks the new one then no longer exclude each other.
     */
    public Object syncStateCtrl = new Object();
    public UploadProgress progressHandelr;
    
    /**
     * These three coordinates exist only on the object: instanceToCV writes none of them.
     */
    public String location_x;
    public String location_y;
    public String location_z;
    
    public TaskHandle getmTashHandle() {
        return mTashHandle;
    }

    public void setmTashHandle(TaskHandle mTashHandle) {
        this.mTashHandle = mTashHandle;
    }

    public long getUploadLen() {
        return uploadLen;
    }

    public void setUploadLen(long uploadLen) {
        this.uploadLen = uploadLen;
    }

    public Object getSyncStateCtrl() {
        return syncStateCtrl;
    }

    public void setSyncStateCtrl(Object syncStateCtrl) {
        this.syncStateCtrl = syncStateCtrl;
    }

    public UploadProgressHandler getHandler() {
        return handler;
    }

    public void setHandler(UploadProgressHandler handler) {
        this.handler = handler;
    }

    public UploadFileTask getTask() {
        return task;
    }

    public void setTask(UploadFileTask task) {
        this.task = task;
    }

    /**
     * Builds a row with ten columns. showType, dateDistance, the location fields and the views are
     * left out.
     */
    public ContentValues instanceToCV() {
        ContentValues values = new ContentValues();
        values.put("itemName", fileName);
        values.put("uploadPath", upTo);
        values.put("filePath", filePath);
        // fileSize and uploadLen are stored as long values.
        values.put("itemSize", fileSize);
        values.put("itemStatus", status);
        values.put("uploadTime", upTime);
        values.put("saveName", saveName);
        values.put("uploadLength", uploadLen);
        values.put("rootfs", rootfs);
        // Read when the row is built, so an item stored after the account changes gets the new
        // account name.
        values.put("accountName", Gallery.strAccountName);
        return values;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Joins folder and name with no separator. An upTo of "/photos/" and a fileName of "a.jpg"
     * give "/photos/a.jpg", and a null upTo gives "nulla.jpg".
     */
    public String getUpLoadFile() {
        return upTo + fileName;
    }

    /**
     * setLength, setFileSize and direct writes all change the same fileSize field, so getLength
     * and getFileSize always return the same value.
     */
    public final void setLength(long length) {
        fileSize = length;
    }

    public final long getLength() {
        return fileSize;
    }
    //是否初始化
    public boolean hasInit = false;
    
    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public UploadProgress getProgressHandelr() {
        return progressHandelr;
    }

    public void setProgressHandelr(UploadProgress progressHandelr) {
        this.progressHandelr = progressHandelr;
    }
    
    public ImageView fileTypeIcon = null;

    public ImageView getFileTypeIcon() {
        return fileTypeIcon;
    }

    public void setFileTypeIcon(ImageView fileTypeIcon) {
        this.fileTypeIcon = fileTypeIcon;
    }

    public ImageView getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(ImageView statusIcon) {
        this.statusIcon = statusIcon;
    }

    /**
     * Returns the name TextView. The file name string comes from getFileName.
     */
    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    /**
     * Unlike in DownloadItem, downLen here is a TextView. The uploaded byte count is kept in
     * uploadLen.
     */
    public TextView getDownLen() {
        return downLen;
    }

    public void setDownLen(TextView downLen) {
        this.downLen = downLen;
    }

    public TextView getCancelText() {
        return cancelText;
    }

    public void setCancelText(TextView cancelText) {
        this.cancelText = cancelText;
    }

    public ProgressBar getDownloadProgressBar() {
        return downloadProgressBar;
    }

    public void setDownloadProgressBar(ProgressBar downloadProgressBar) {
        this.downloadProgressBar = downloadProgressBar;
    }

    /**
     * Row views stay null until set, and instanceToCV never reads them.
     */
    public ImageView statusIcon = null;
    public TextView name = null;
    public TextView downLen = null;
    public TextView cancelText = null;
    public ProgressBar downloadProgressBar = null;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
