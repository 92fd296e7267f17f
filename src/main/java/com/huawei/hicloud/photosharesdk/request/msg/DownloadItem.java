/*
 * Plain holder for one file download: name, save path, source path, MD5 text, size and URL. It
 * also keeps a TaskHandle, the type TaskQueue.addTask returns. Fields are public yet also have
 * getters and setters, so values can be changed without going through a setter.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;

public class DownloadItem

{
    public String fileName;

    public String savePath;

    public String dbankPath;

    public String fileMD5;

    public long fileSize;

    public String fileUrl;

    /**
     * Protected rather than public, so outside the package and subclasses it is reached only
     * through getTaskhandle and setTaskhandle.
     */
    protected TaskHandle taskHandle;

    public DownloadItem()

    {
        fileName = null;
        savePath = null;
        dbankPath = null;
        fileMD5 = null;
        fileSize = 0;
        fileUrl = null;
        taskHandle = null;

    }

    public String getDbankPath()

    {
        return dbankPath;
    }

    public String getFileMD5()

    {
        return fileMD5;
    }

    public String getFileName()

    {
        return fileName;
    }

    public long getFileSize()

    {
        return fileSize;
    }

    public String getFileUrl()

    {
        return fileUrl;
    }

    public String getSavePath()

    {
        return savePath;
    }

    public TaskHandle getTaskhandle()

    {
        return taskHandle;
    }

    public void setDbankPath(String dbankPath)

    {
        this.dbankPath = dbankPath;
    }

    public void setFileMD5(String fileMD5)

    {
        this.fileMD5 = fileMD5;
    }

    public void setFileName(String fileName)

    {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize)

    {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl)

    {
        this.fileUrl = fileUrl;
    }

    public void setSavePath(String savePath)

    {
        this.savePath = savePath;
    }

    public void setTaskhandle(TaskHandle taskHandle)

    {
        this.taskHandle = taskHandle;
    }

    @Override
    public String toString()

    {
        // 256 is only the starting capacity; the builder grows if the text is longer, for example
        // with long paths or URLs.
        StringBuilder stringCat = new StringBuilder(256);

        // taskHandle is not part of the text.
        stringCat.append("DownloadItem [fileName=").append(this.fileName);
        stringCat.append(", savePath=").append(this.savePath);
        stringCat.append(", dbankPath=").append(this.dbankPath);
        stringCat.append(", fileMD5=").append(this.fileMD5);
        // fileSize is appended as a decimal long, so an item whose size was never set shows
        // fileSize=0.
        stringCat.append(", fileSize=").append(this.fileSize);
        stringCat.append(", fileUrl=").append(this.fileUrl);

        return stringCat.toString();
    }
}
