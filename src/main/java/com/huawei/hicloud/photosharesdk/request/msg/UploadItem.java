/*
 * Mutable holder for one file queued for upload: its local path, name, size, MD5, creation time,
 * the target upload path, and the TaskHandle of the task working on it. The fields are public and
 * also reachable through getters and setters.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;

public class UploadItem {
    public String createTime;
    public String fileLocalPath;
    /**
     * Only the MD5 has a default; the other object fields start as null and the size starts at 0.
     */
    public String fileMD5 = "";
    public String fileName;
    public long fileSize;
    /**
     * Handle of the task that carries this item, so the task can be reached from the item.
     */
    public TaskHandle mTashHandle;
    public String upToDbankPath;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getFileLocalPath() {
        return this.fileLocalPath;
    }

    public String getFileMD5() {
        return this.fileMD5;
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * Second accessor for fileSize; getLength and getFileSize always return the same value.
     */
    public final long getLength() {
        return this.fileSize;
    }

    /**
     * Alias of getUpToDbankPath; both read the same field.
     */
    public String getUpPath() {
        return this.upToDbankPath;
    }

    public String getUpToDbankPath() {
        return this.upToDbankPath;
    }

    public TaskHandle getmTashHandle() {
        return this.mTashHandle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Writes the same field as setFileSize, so whichever of the two is called last wins.
     */
    public final void setLength(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Writes the same field as setUpToDbankPath.
     */
    public void setUpPath(String upToDbankPath) {
        this.upToDbankPath = upToDbankPath;
    }

    public void setUpToDbankPath(String upToDbankPath) {
        this.upToDbankPath = upToDbankPath;
    }

    public void setmTashHandle(TaskHandle mTashHandle) {
        this.mTashHandle = mTashHandle;
    }
}
