/*
 * Downloads one media file over HTTP GET into a local cache file and reports the outcome through a
 * DownloadCallback. The constructor takes the remote path from the MediaInfo, and run() calls
 * download(). download() retries the connection, streams the body to the cache file in 4096-byte
 * chunks, then compares the byte count with the size from FileSizeUtil before reporting success or
 * failure. A volatile cancel flag, raised by reset() or setCancelled(), is polled after each
 * chunk. A cancelled download returns without any result callback. The listener is fetched from
 * getCallback() at the first report.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.FileSizeUtil;
import com.huawei.stb.cloud.util.CloudLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NormalDownloadTask extends DownloadTask {

    /**
     * Volatile so that a write from another thread is seen by the read loop in download() without
     * locking.
     */
    private volatile boolean cancelled = false;

    private boolean resumable = false;

    private String uri;

    private MediaInfo mediaInfo;

    private  String localPath = null;

    private File file = null;

    private DownloadCallback listener = null;

    /**
     * Only download() assigns this. It replaces any value of zero or less with 8000, so each
     * connection uses 8000 ms connect and read timeouts.
     */
    private int timeout = 0;

    /**
     * uri is read before setMediaInfo runs, so a later setMediaInfo call does not change the
     * address that download() fetches.
     */
    public NormalDownloadTask(boolean resumable, MediaInfo mediaInfo) {
        uri = mediaInfo.getMediaPath();
        setResumable(resumable);
        setMediaInfo(mediaInfo);
        CloudLog.debugTag("NormalDownload" , (new StringBuilder("info thumuri ==")).append(getMediaInfo().getThumbPath()).toString());
    }

    @Override
    public int getStatus() {
        // Reports the media's source type as the task status.
        return getMediaInfo().getSourceType();
    }

    /**
     * set current task mediaInfo.
     * @param mediaInfo MediaInfo
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo  = mediaInfo;
		CloudLog.debugTag("NormalDownload", "this :" + this + "  mediainfo ==" + this.mediaInfo);
    }

    /**
     * setCancelled.
     * @param cancelled boolean
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public MediaInfo getMediaInfo() {
        CloudLog.debugTag("NormalDownload" , "this :" + this + "  mediainfo ==" + mediaInfo);
        return mediaInfo;
    }

    /**
     * setResumable.
     * @param resumable boolean
     */
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * reset.
     */
    @Override
    public void reset() {
        // Only raises the cancel flag. A running download() stops after its current chunk and
        // leaves the partial cache file on disk.
        setCancelled(true);
    }

    @Override
    public int getProgress() {
        // Constant value: it does not depend on how many bytes have been read.
        return 1;
    }

    @Override
    public String getLocalPath() {
        // Returns the remote uri, not the cache path computed in download().
        return uri;
    }

    /**
     * just get the file.
     */
    public void download() {
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedOutputStream bos = null;
        int ch = 0;
        CloudLog.debugTag("NormalDownload", (new StringBuilder("run uri")).append(getMediaInfo().getMediaPath()).append(getMediaInfo().getMediaName()).toString());
        // The cache path is resolved before connecting because the file handle is needed for the
        // delete and recreate step and for cleanup on a size mismatch.
        localPath = CacheFileManager.getOrCreateCacheFile(getMediaInfo() , getMediaInfo().isSelected());
        file = new File(localPath);
        CloudLog.debugTag("NormalDownload", " Normal ! ");
        byte buffer[]  = new byte[4096];
        int iRetry = 10;
        try
        {
            // retry until the server answers 200 or 206, up to 10 attempts
            while(true)
            {
                URL url = new URL(uri);
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setDoOutput(false);
                // Example: on the first attempt timeout is 0, so it becomes 8000 and is stored,
                // and every later retry keeps 8000.
                timeout = timeout <= 0 ? 8000 : timeout;
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
		        CloudLog.debugTag("NormalDownload", "time out ---" + timeout);
                conn.connect();
                int responseCode = conn.getResponseCode();
                if(responseCode == 200 || responseCode == 206){
                    break;
                }
                conn.disconnect();
                conn = null;
                CloudLog.debugTag("NormalDownload", (new StringBuilder("iretry ==")).append(iRetry).toString());
                // After the tenth non-200/206 answer, iRetry is 1. The task then reports (1, 5)
                // with the item's selected flag and returns without touching the cache file.
                if(iRetry > 1){
                    iRetry--;
                    continue;
                }
                if(listener == null)
                    listener = getCallback();
                if(listener != null)
                    listener.onDownloadResult(1, 5, getMediaInfo(),getMediaInfo().isSelected());
                return;
            }

            // The loop exits only through break after a 200 or 206, so conn is set whenever
            // control reaches here.
            if(conn != null){
                is = conn.getInputStream();
                CloudLog.debugTag("NormalDownload", "get stream");
            }else{
                CloudLog.debugTag("NormalDownload", "run method conn is null");
                return;
            }
            if(is == null)
            {
                CloudLog.debugTag("NormalDownload", "get stream == null");
                if(listener == null)
                    listener = getCallback();
                if(listener != null)
                    listener.onDownloadResult(1, 5, getMediaInfo(),true);

                return;
            }
            // An existing cache file is deleted and the cache manager is asked for the file again
            // before writing starts.
            if(file.exists())
            {
                file.delete();
                CacheFileManager.getOrCreateCacheFile(getMediaInfo(), getMediaInfo().isSelected());
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int offset = 0;
            CloudLog.debugTag("NormalDownload", "start download nomalurl");
            // Each chunk is flushed at once. offset counts the total bytes written and is compared
            // with the server size after the loop.
            while((ch = is.read(buffer)) != -1)
            {
                bos.write(buffer, 0, ch);
                bos.flush();
                offset += ch;
                if(isCancelled())
                {
                    CloudLog.debugTag("NormalDownload", "download0 is cancel");
                    break;
                }
            }
            // A cancelled task returns here with no callback. The finally block still closes both
            // streams and disconnects.
            if(isCancelled())
                return;
            bos.close();
            is.close();
            // The remote size is queried at most twice, the second time only if the first result
            // is negative.
            int fileSize = FileSizeUtil.getFileSize(uri);
            if(fileSize < 0)
                fileSize = FileSizeUtil.getFileSize(uri);
            // Success needs a positive size equal to the bytes written. Example: 10240 written and
            // size 10240 reports (0, 2). A size of -1 twice, or 10000 against 10240, deletes the
            // cache file and reports (1, 4).
            if(fileSize > 0 && offset == fileSize){
                // On success, both the file name and the thumb URL point at the local cache path,
                // so later readers of this MediaInfo use the cached copy.
                mediaInfo.setFileName(localPath);
                mediaInfo.setThumbUrl(localPath);
                CloudLog.debugTag("NormalDownload", (new StringBuilder("downloadState")).append(mediaInfo.getThumbPath()).toString());
                if(listener == null)
                    listener = getCallback();
                if(listener != null)
                    listener.onDownloadResult(0, 2, getMediaInfo() ,getMediaInfo().isSelected());
                else
                    CloudLog.errorTag("NormalDownload", "DownLoadStateListener is null");
                CloudLog.debugTag("NormalDownload", (new StringBuilder("normal offset == ")).append(ch).toString());

            }else{
                File cacheFile = new File(localPath);
                if(cacheFile.exists())
                    cacheFile.delete();
                if(listener == null)
                    listener = getCallback();
                if(listener != null)
                    listener.onDownloadResult(1, 4, getMediaInfo(), getMediaInfo().isSelected());
            }
        }
        catch(IOException e)
        {
            // Any IOException, including a malformed URI, reports (1, 4). Unlike the size-mismatch
            // branch, this path does not delete the partial cache file.
            e.printStackTrace();
            if(listener == null)
                listener = getCallback();
            if(listener != null)
                listener.onDownloadResult(1, 4, getMediaInfo(), getMediaInfo().isSelected());
        }
        finally
        {
            // The output stream is closed only inside this branch, so it is closed here only when
            // the input stream was opened.
            if(is != null)
                try
                {
                    file = null;
                    is.close();
                    if(bos != null)
                        bos.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            if(conn != null)
                conn.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        download();
    }
}
