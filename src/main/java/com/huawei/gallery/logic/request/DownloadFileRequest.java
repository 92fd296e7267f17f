/*
 * Downloads one file to item.savePath and resumes from whatever is already on disk. initDownload
 * first sends a GetFileInfoRequest for the file's attributes. startDownload sets the download URL
 * and size on the item and starts the connection, and createConnectionTask chooses between a
 * ranged resume and a fresh start. The progress, pause, completion, timeout and error callbacks
 * post a message carrying the item to handler, and the pause, completion, timeout and error paths
 * then call clearRequest, which drops the item and cancels the connection task.
 */
package com.huawei.gallery.logic.request;

import android.util.Log;

import com.archermind.android.exception.NotEnouchSpaceException;
import com.archermind.android.exception.SDNotEnouchSpaceException;
import com.archermind.android.exception.SDUnavailableException;
import com.archermind.android.service.data.FileHelper;
import com.archermind.android.tools.log.LogX;
import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.comm.services.connection.DownloadTask;
import com.huawei.comm.services.connection.IDownloadCallback;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.utils.DeviceInfoUtils;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.util.HttpParse;
import com.huawei.hidisk.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * Description: 该类主要负责下载文件的请求
 */

public class DownloadFileRequest extends Request implements IDownloadCallback {

    /**
     * Holds the URL, save path, size, progress and status; clearRequest sets it to null, and every
     * callback reads it before posting.
     */
    private DownloadItem item;

    private String infoReqUrl;

    Map themap = new TreeMap();
    HttpParse  hparse = null;
    
  
    GetFileInfoRequest getUrlReq;

    public DownloadFileRequest(DownloadItem item) {

        super(null, item.url, false);
        this.item = item;
    }

    /**
     * This constructor sets no item, so setItem must come before createConnectionTask, createFile
     * or startDownload, since each of them dereferences item.
     */
    public DownloadFileRequest(String rUrl) {
        super(rUrl, false);
        infoReqUrl = rUrl;
        this.setHttpType(1);
        return;
    }

    /**
     * Callbacks post their message before calling this, so the posted message still refers to the
     * item even though the field is cleared here.
     */
    private void clearRequest() {
        Log.i("DownloadFileRequest", "clearRequest");
        item = null;
        if (connectTask != null)
            super.cancelRequestTask();

    }

    public void canceledCallback() {
        clearRequest();
    }

    protected ConnectionTask createConnectionTask(boolean isPost) {

        ConnectionTask downloadTask = new DownloadTask(this, httpRequestUrl);
        Log.i("getLocalFileSize==>", item.savePath);
        long size = FileHelper.getLocalFileSize(item.savePath);
        Log.d("DownloadFileRequest", "ConnectionTask-->item.savePath = " + item.savePath);
        setHeaderHost();
        Log.d("setBreakPointHeader", "DownloadFileRequest-->setBreakPointHeader" + size + "siez"
                + item.fileSize);

        // For example, 400 bytes on disk of a 1000-byte file sets the breakpoint at 400 and a
        // RANGE of bytes=400-1000. A local file of 1000 bytes or more is deleted and the download
        // starts from zero. A size of 0 takes neither branch.
        if ((size != 0) && (size < item.fileSize)) {

            downloadTask.setBreakPoint(size);
            setBreakPointHeader(size, item.fileSize);
        } else if ((size != 0) && (size >= item.fileSize)) {
            FileHelper.deleteFile(item.savePath);
        }

        item.setStatus(3);
        item.fileDownTime = Util.getSystemTime();
        item.dateDistance = 0;

        return downloadTask;
    }

    public RandomAccessFile createFile(long fileSize) throws SDNotEnouchSpaceException,
            SDUnavailableException {
        RandomAccessFile downloadFile = null;

        try {
            String fullPathName = item.savePath;
            // Keeps the path up to and including the last slash, so /sdcard/pics/a.jpg gives
            // /sdcard/pics/, which goes with fileSize to selectFileSavaPath to choose the
            // directory used.
            String dir = fullPathName.substring(0, fullPathName.lastIndexOf("/") + 1);
            String CacheDir = FileHelper.selectFileSavaPath(fileSize, dir);
            File fileTmp = FileHelper.createDownloadFile(CacheDir, item.saveName);
            downloadFile = new RandomAccessFile(fileTmp, "rw");
        } catch (IOException e) {
            LogX.trace("ConnectionTask:  ", e.getMessage());
        } catch (NotEnouchSpaceException e) {
            // Lack of space is reported through onError, which also clears the request; after
            // either catch the method returns null.
            onError(1014, "NotEnoughSpaceException");
            LogX.trace("ConnectionTask:  ", e.getMessage());
        }
        return downloadFile;
    }

    public void initDownload(String fid) {

        int siteid = DeviceInfoUtils.getSiteId(FusionField.currentActivity);
        // The attribute request goes to the app server chosen by the device's site id, and this
        // object is passed as its first argument.
        getUrlReq = new GetFileInfoRequest(this, DataSourceProvider.combineAppServerHostName(siteid)
                + "/albumattr/getattr");
        getUrlReq.setFileInfo(fid);
        getUrlReq.setHandler(handler);

        getUrlReq.getJSONResponse();
    }

    public void onConnError(int error, String msg) {
        Log.i("DownloadFileRequest", "onConnError");
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(505, fusionCode, 0, item));

        clearRequest();
    }

    public void onError(int error, String msg) {
        Log.i("DownloadFileRequest", "onError");
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(error, fusionCode, 0, item));

        clearRequest();
    }

    public void onProgressChanged(long progress, long maxprogress) {
        item.downLen = progress;
        Log.i("DownloadFileRequest--onProgressChanged", String.valueOf(item.downLen));
        if (item.getStatus() != 1) {
            item.setStatus(1);
        }
        handler.sendMessage(handler.obtainMessage(1, item));
    }

    public void onTimeOut(int error, String msg) {
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(520, fusionCode, 0, item));

        clearRequest();
    }

    public void pausedCallback() {
        if (handler != null)
            handler.sendMessage(handler.obtainMessage(4, item));

        clearRequest();

    }

    /**
     * @param start
     *            下载断点(偏移量)
     */
    public void setBreakPointHeader(long start, long end) {
        // The range runs from the offset already saved to the full size.
        StringBuffer range = new StringBuffer("bytes=");
        range.append(start);//size
        range.append("-");
        range.append(end);
        /* 添加RANGE，以支持断点续传 */

        header.put("HOST", "file.dbank.com");
        header.put("RANGE", range.toString());
        Log.i("setBreakPointHeader", range.toString());
    }

    public void setHeaderHost() {

        header.put("HOST", "file.dbank.com");
        Log.d("DownloadFileRequest", "DownloadFileRequest-->setBreakPointHeader-->header = "
                + header.values());
    }

    public void setItem(DownloadItem item) {
        this.item = item;
    }

    /**
     * The new task handle is stored on the item, and the info request is dropped once the download
     * has started.
     */
    public void startDownload(String downUrl, long siez) {
        this.httpRequestUrl = downUrl;
        item.url = downUrl;
        item.fileSize = siez;
        item.setTaskHandle(getJSONResponse());
        getUrlReq = null;
    }

    public void startDownloadCallback() {
        handler.sendMessage(handler.obtainMessage(6, item));
    }

    public void successDownloadCallback() {

        // Completion is judged by the file on disk. If it is still shorter than fileSize, the
        // request is issued again, and createConnectionTask then resumes from the new local
        // length.
        File tmpfile = new File(item.savePath);
        if (tmpfile.length() < item.fileSize) {
            item.setTaskHandle(getJSONResponse());
        } else {
            if (handler != null)
                handler.sendMessage(handler.obtainMessage(2, item));
            clearRequest();
        }
    }

    protected void appendMainBody() {

    }

}
