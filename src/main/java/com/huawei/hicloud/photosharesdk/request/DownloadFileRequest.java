/*
 * Downloads one file into a temporary file beside its save path, resuming a partial download with
 * an HTTP Range header, and passes the file to resetFileName once its length reaches the expected
 * size. initDownload sends a GetFileInfoRequest built with this object. startDownload, given the
 * URL and size, runs the request through a DownloadTask from createConnectionTask, which is handed
 * this object as its IDownloadCallback. Outcomes go to the handler with what 255: arg1 0 for
 * success, or arg1 1 with arg2 505 for errors and 520 for timeouts, always with the DownloadItem
 * as payload. Every terminal callback ends in clearRequest.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.DownloadTask;
import com.huawei.hicloud.photosharesdk.request.connection.IDownloadCallback;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class DownloadFileRequest extends Request implements IDownloadCallback {

    /**
     * Suffix of the temp file; the data lives at savePath plus this suffix until its length has
     * been checked.
     */
    public final static String TEMP_FILE_TYPE = ".tmp_h";

    private boolean isMyPhoto = true;

    private DownloadItem item;

    private boolean topPriotity = false;

    GetFileInfoRequest getUrlReq;

    public DownloadFileRequest(DownloadItem item, boolean topPriotity, Context context, boolean isMyPhoto) {
        // No URL yet; startDownload sets httpRequestUrl.
        super(null);
        this.item = item;
        this.topPriotity = topPriotity;
        this.context = context;
        toDbank = true;
        this.isMyPhoto = isMyPhoto;
        setHttpType(1);
    }

    public void setItem(DownloadItem item) {
        this.item = item;
    }

    public String getSavePath() {
        return item.savePath;
    }

    /**
     * The range end is inclusive, so callers pass the last byte index: savedSize 400 and totalSize
     * 999 give bytes=400-999.
     */
    public void setBreakPointHeader(long savedSize, long totalSize) {
        StringBuffer range = new StringBuffer("bytes=").append(savedSize).append("-").append(totalSize);
        header.put("RANGE", range.toString());
    }

    @Override
    protected ConnectionTask createConnectionTask() {
        ConnectionTask connTask = new DownloadTask(this, httpRequestUrl, context, isMyPhoto);
        String dbankPath = item.savePath + TEMP_FILE_TYPE;
        long localSize = FileHelper.getLocalFileSize(dbankPath, context);
        // Example with fileSize 1000: a 400-byte temp file resumes at 400 with range 400-999; a
        // 1000-byte one is deleted and the download starts over; no temp file (size 0) starts
        // fresh.
        if (localSize != 0 && localSize < item.fileSize) {
            connTask.setBreakPoint(localSize);
            setBreakPointHeader(localSize, item.fileSize - 1);
        } else {
            if (localSize != 0 && localSize >= item.fileSize) {
                FileHelper.deleteFile(dbankPath);
            }
        }
        return connTask;
    }

    /**
     * Opens the temp file for read-write and returns it under fixed keys with the save path and
     * item.fileSize. If creating or opening it throws IOException, the error is logged and the map
     * holds a null RandomAccessFile.
     */
    public Map createFile(long fileLength) throws NoEnoughSpaceException {
        Map resultMap = new HashMap();
        resultMap.put("savePath", item.savePath);
        resultMap.put("fileLength", item.fileSize);
        RandomAccessFile raf = null;
        File fileTemp = null;
        try {
        	fileTemp = FileHelper.createFile(item.savePath + TEMP_FILE_TYPE, context);
            raf = new RandomAccessFile(fileTemp, "rw");
        } catch (IOException e) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.d("DownloadFileRequest:  ", item.toString() + "");
            }
            LogHelper.e("DownloadFileRequest:  ", "", e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        resultMap.put("File", new File(item.savePath + TEMP_FILE_TYPE));
        resultMap.put("RandomAccessFile", raf);
        return resultMap;
    }

    public void startDownload(String url, Long size) {
        this.httpRequestUrl = url;

        item.fileSize = size;
        // The value returned by getJSONResponse is kept on the item as its task handle.
        item.setTaskhandle(getJSONResponse());
        // The info request is no longer needed once the download has started.
        getUrlReq = null;
    }

    public void resetFileName() {
        FileHelper.resetFileName(item.savePath + TEMP_FILE_TYPE);
    }

    public boolean getPriority() {
        return topPriotity;
    }

    public boolean getIsDownMyphoto() {
        return isMyPhoto;
    }

    public void initDownload(String dbankPath) {
        getUrlReq = new GetFileInfoRequest(this, CommonConstants.NSP_URL, context, isMyPhoto);
        // Wraps the path in a one-element JSON array: /a/b.jpg becomes ["/a/b.jpg"].
        getUrlReq.setFileInfo("[\"" + dbankPath + "\"]");
        getUrlReq.setHandler(handler);
        getUrlReq.getJSONResponse();
    }

    // ----------------删除失败文件
    public void deleteFailedFile() {
        File file = new File(item.savePath + TEMP_FILE_TYPE);
        // A failed delete, such as for a missing file, is only logged.
        if (!file.delete()) {
            LogHelper.d("", "deleteFailedFile fail");
        }
    }

    public String getBaseDir() {
        return DirSetting.getDir(context).getBaseDir();
    }

    /**
     * Nulls the item and cancels the running task if there is one; the request needs setItem
     * before it can be used again.
     */
    private void clearRequest() {
        this.item = null;
        if (connectTask != null) {
            super.cancelRequestTask();
        }
    }

    protected void appendMainBody() {

    }

    // ---------回调接口
    public void onConnError(int errorCode, String msgStr) {
        // arg2 505 marks a connection or general error; onTimeOut uses 520 instead.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(255, 1,
                    505, item)); // 下载失败
        }
        clearRequest();
    }

    public void onError(int errorCode, String msgStr) { // 下载失败
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(255, 1,
                    505, item)); // 下载失败
        }
        clearRequest();
    }

    public void onTimeOut(int errorCode, String msgStr) { // 下载失败
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(255, 1,
                    520, item)); // 下载失败
        }
        clearRequest();
    }

    /**
     * Progress is not reported.
     */
    public void onProgressChanged(long progress, long total) { // 下载进度

    }

    public void startDownloadCallback() {
    }

    public void successDownloadCallback() {// 下载成功
        // 检查文件大小
        File file = new File(item.savePath + TEMP_FILE_TYPE);
        // A temp file shorter than fileSize counts as a failure and is not deleted here, so a
        // later createConnectionTask resumes from its length.
        if (file.length() < item.fileSize) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("DownSuccess", "item.fileSize==" + item.fileSize);
                LogHelper.i("DownSuccess", "item.savePath==" + new File(item.savePath).length());
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(255, 1,
                        505, item)); // 下载失败
            }
            clearRequest();
        } else {
            // resetFileName runs before success is reported.
            resetFileName();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(255, 0, 0, item));
            }
            clearRequest();
        }
    }

    /**
     * Pause and cancel send no handler message; they only clear the request.
     */
    public void pausedCallback() { // 下载暂停
        clearRequest();
    }

    public void canceledCallback() { // 下载取消
        clearRequest();
    }
}
