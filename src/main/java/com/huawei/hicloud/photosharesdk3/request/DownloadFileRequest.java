/*
 * Resumable file download: createConnectionTask picks a temp file beside item.savePath, with a
 * suffix set by the download type, resumes from that file's current size through a range header,
 * and returns a DownloadTask. createFile later opens the same temp file for writing. The temp
 * suffix is chosen only in createConnectionTask, so it must run before createFile, resetFileName
 * or deleteFailedFile, which all build that same path. The error, timeout and connection-error
 * callbacks post the item to the handler and then clear the request, which drops the item and
 * cancels the running task.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk3.request.connection.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class DownloadFileRequest extends Request
{
    /**
     * Values for downloadType; each selects its own temp suffix, so a sync download and a manual
     * download of one path keep separate partial files.
     */
    public static final int DOWNLOAD_TYPE_SYNC = 0;
    public static final int DOWNLOAD_TYPE_HAND = 1;
    private DownloadItem item;
    private boolean topPriotity = false;
    private int downloadType = DOWNLOAD_TYPE_SYNC;// 下载类型，0同步下载， 1手动下载
    /**
     * Set in createConnectionTask and null until then; it is left unchanged there if downloadType
     * is neither constant.
     */
    private String tempFileType = null; // 临时文件类型
    private static final String TEMP_FILE_SYNC_TYPE = ".tmp_d";
    private static final String TEMP_FILE_HAND_TYPE = ".tmp_h";
    
    /**
     * Relies on tempFileType already being set by createConnectionTask.
     */
    public void resetFileName()
    {
        FileHelper.resetFileName(item.savePath + tempFileType);   
    }
    
    public int getDownloadType()
    {
        return downloadType;
    }

    public void setDownloadType(int downloadType)
    {
        this.downloadType = downloadType;
    }

    public DownloadFileRequest(Context context, DownloadItem item, String url)
    {
        super(url);
        this.item = item;
        this.context = context;
        this.toDbank = true;
        this.setHttpType(1);
    }
    
    public boolean isPriority()
    {
        return topPriotity;
    }
    
    
    public String getSavePath()
    {
        return item.savePath;
    }

    @Override
    protected void appendMainBody()
    {
        
    }
    
    protected ConnectionTask createConnectionTask() 
    {
        String name = "";
        if(this.downloadType == DOWNLOAD_TYPE_SYNC )
        {
            name = item.savePath + TEMP_FILE_SYNC_TYPE;
            tempFileType = TEMP_FILE_SYNC_TYPE;
            
        }
        else if( this.downloadType == DOWNLOAD_TYPE_HAND )
        {
            name = item.savePath + TEMP_FILE_HAND_TYPE;
            tempFileType = TEMP_FILE_HAND_TYPE;
        }
        if (LogHelper.IS_LOG_OPEN) {
        LogHelper.e(DownloadFileRequest.class.getSimpleName(), name +" sdk3 ConnectionTask downloadType:"+this.downloadType);
        }
        ConnectionTask task = new DownloadTask(
                this.httpRequestUrl, this.context);
        
        // The resume point is the size of any existing temp file. For example, fileSize 1000 with
        // 400 bytes on disk gives breakpoint 400 and header "bytes=400-999". A size of 1000 or
        // more is not used as a resume point, so the file is deleted and the download starts from
        // zero with no range header. A missing file (size 0) also starts from zero.
        long offset = FileHelper.getLocalFileSize(item.savePath + tempFileType, this.context);
        if (offset != 0 && offset < item.fileSize) {
            task.setBreakPoint(offset);
            this.setBreakPointHeader(offset, item.fileSize - 1);
        } else if(offset != 0 && offset >= item.fileSize) {
            FileHelper.deleteFile(item.savePath + tempFileType);
        }
        return task;
    }

	public void onProgressChanged(long completed, long total) 
    {
    }

    public void canceledCallback()
	{
        clearRequest();
    }


    public void startDownloadCallback()
	{
        
    }


    public void pausedCallback()
    {
        clearRequest();
    }
    
    /**
     * The handler message takes the item before clearRequest sets the field to null. onConnError
     * posts the same arguments, and onTimeOut differs only in arg2.
     */
    public void onError(int code, String msg) 
    {
         if (null != handler) {
             handler.sendMessage(handler.obtainMessage(255, 1, 505, item));
         }
         
         clearRequest();
    }
    
    public void onTimeOut(int code, String info)
    {
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(255, 1, 520, item));
        }
        
        clearRequest();
    }
    
    public void onConnError(int code, String info)
    {
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(255, 1, 505, item));
        }
        
        
        clearRequest();
    }
    
    /**
     * Shared by cancel, pause and every failure callback. Afterwards item is null, so getItem
     * returns null and methods that read item.savePath need setItem to supply a new item first.
     */
    private void clearRequest() {
        this.item = null;
        
        if(connectTask != null)
        {
            super.cancelRequestTask();
        }
    }
    
    /**
     * Builds the map the download task writes into: the final savePath, item.fileSize as the
     * length, the temp File, and a read-write RandomAccessFile on it. If opening throws
     * FileNotFoundException, the error is logged and the "RandomAccessFile" entry is null, while
     * "File" still names the temp path.
     */
    public Map createFile(long fileLength) throws NoEnoughSpaceException 
    {
        RandomAccessFile ranfile = null;
        Map map = new HashMap();
        map.put("savePath", item.savePath);
        map.put("fileLength", item.fileSize);
        
        try {
            File file = FileHelper.createFile(item.savePath + tempFileType, context);
            ranfile = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(DownloadFileRequest.class.getSimpleName() + ":  ",item.toString());
            LogHelper.e(DownloadFileRequest.class.getSimpleName() + ":  ", "", e);
            }
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        
        map.put("File", new File(item.savePath+tempFileType));
        map.put("RandomAccessFile", ranfile);
        
        return map;
    }
    
    public void setItem(DownloadItem item) {
        this.item = item;
    }
    
    public DownloadItem getItem()
    {
        return item;
    }
    
    /**
     * Produces "bytes=start-size", where the second argument is the inclusive last byte, so
     * createConnectionTask passes fileSize - 1.
     */
    public void setBreakPointHeader(long start, long size) 
	{
		StringBuffer bpHeader = new StringBuffer("bytes=");
        bpHeader.append(start).append('-').append(size);
        	
        header.put("RANGE", bpHeader.toString());
    }
    
    
    /**
     * A failed delete is only logged; the partial file then stays on disk.
     */
    public void deleteFailedFile() {
        File file = new File(item.savePath + tempFileType);
        boolean del = file.delete();
        if(!del) {
            LogHelper.d("", "delete fail");
        }
    }
    
    public String getBaseDir() {
        return DirSetting.getDir(context).getBaseDir();
    }
    
}
