/*
 * Downloads a thumbnail image from an HTTP response into a file named after the target path with
 * "_thumb" inserted before its extension, and records the outcome on the BitmapRequest through its
 * download flag. readResponseData hands the response to readBitmapData. That method checks the
 * target directory, skips the transfer when the thumbnail already exists, and streams the body
 * into the inherited RandomAccessFile field. dealBitmapFinal runs from the finally block and
 * deletes the file unless the byte count matches Content-Length. Storage errors are broadcast to
 * the UI and swallowed; other errors close the file and propagate.
 */
package com.huawei.hicloud.photosharesdk3.request.connection;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.exception.SDUnavailableException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.BitmapRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;

public class BitmapTask extends ConnectionTask
{
    private Context context = null;

    private String filePath;

    /**
     * The path is the full image path and the thumbnail name is derived from it, so it must
     * contain both a '/' and a '.'.
     */
    public BitmapTask(String url, Context context, String path)
    {
        super();
        this.httpUrl = url;
        this.context = context;
        this.filePath = path;
    }

    @Override
    protected void readResponseData(HttpResponse response)
    {
        // The base handling runs first; readBitmapData then reads from the inherited stream is.
        super.readResponseData(response);
        readBitmapData(response);
    }

    @SneakyThrows
    private void readBitmapData(HttpResponse response)
    {
        int contentLength;

        File fileTemp = null;
        String strLength;
        boolean downloadFileSuc = false;
        BitmapRequest request = (BitmapRequest) requestInfo;
        // With no stream the method returns before the try, so dealBitmapFinal is not called and
        // the request flag is left untouched.
        if (is != null)
        {
            log(SDKObject.getTagInfo(), "3", "readBitmapData...response:" + response);
            // A missing Content-Length becomes -1, which makes the method return without creating
            // a file.
            strLength = response.getLastHeader("Content-Length") == null ? "-1"
                    : response.getLastHeader("Content-Length").getValue();
            log(SDKObject.getTagInfo(), "3", "readBitmapData...contentLength:" + strLength);
            contentLength = Integer.parseInt(strLength.trim());
        }
        else
        {
            return;
        }
        int destPos = 0;
        try
        {
            if (contentLength != -1)
            {
                byte[] b = new byte[512];
                //文件创建成功才执行下载
                File file;

                //检查目录
                log(getTagInfo(), "3", "readBitmapData filePath:" + this.filePath);
                // Parent directory, e.g. /sdcard/a for /sdcard/a/photo.jpg; if it is gone the
                // download is skipped and reported as failed.
                file = new File(this.filePath.substring(0, this.filePath.lastIndexOf("/")));
                if (!file.exists())
                {
                    request.setDownloadFlag(false);
                    return;
                }

                StringBuffer sb = new StringBuffer();
                // Inserts _thumb before the last dot: /sdcard/a/photo.jpg gives
                // /sdcard/a/photo_thumb.jpg.
                sb.append(this.filePath.substring(0, this.filePath.lastIndexOf(".")))
                        .append("_thumb").append(this.filePath.substring(this.filePath.lastIndexOf(".")));
                fileTemp = new File(sb.toString());
                //如果文件存在则直接返回true
                if (fileTemp.exists())
                {
                    if (LogHelper.IS_LOG_OPEN)
                    {
                        LogHelper.e("readBitmapData", fileTemp.getAbsolutePath() + " exists setDownloadFlag false");
                    }
                    // An existing thumbnail counts as success; downloadFileSuc is still false
                    // here, so the finally step only logs and this flag stays.
                    request.setDownloadFlag(true);
                    return;
                }
                this.file = new RandomAccessFile(fileTemp, "rw");
                // Set only once the file is open, so dealBitmapFinal judges, and may delete, only
                // a file this call opened.
                downloadFileSuc = true;
                int read = 0;

                // Stops at end of stream or when canceled is set; a canceled transfer leaves
                // destPos short, and the final step deletes the partial file.
                while ((read = is.read(b)) > 0 && canceled == false)
                {
                    byte[] temp = new byte[read];
                    System.arraycopy(b, 0, temp, 0, read);
                    // marks the storage failures handled below as possible here
                    if (false)
                        throw (SDUnavailableException) null;
                    if (false)
                        throw (NoEnoughSpaceException) null;
                    // writeFile gets an exact-length copy of the chunk; -1 signals a write
                    // failure, which falls into the generic catch and is rethrown.
                    if (FileHelper.writeFile(this.file, temp)
                            == -1)
                    {
                        throw new IOException();
                    }
                    else
                    {
                        destPos += read;
                    }
                }
                this.file.close();
                return;
            }
            else
            {
                return;
            }

        }

        catch (SDUnavailableException e)
        {
            // 发送广播给UI层
            ErrorSender.sendDirError(this.context,
                    DirSetting.getDir(this.context).getBaseDir());
            log(getTagInfo(), "bitmapTask", e);
        }
        catch (NoEnoughSpaceException e)
        {
            // 发送广播给UI层
            ErrorSender.sendNoSpaceError(this.context);

            log(getTagInfo(), "bitmapTask", e);
        }
        catch (Exception e)
        {
            // Other failures close the file and propagate; the finally block still runs first and
            // removes the incomplete file.
            SDKObject.log(SDKObject.getTagInfo(), "", e);
            if (this.file != null)
            {
                this.file.close();
            }
            throw e;
        }
        finally
        {
            dealBitmapFinal(request,fileTemp,contentLength,destPos,downloadFileSuc);
        }
    }

    /**
     * Keeps the file only when destPos equals contentLength, both are nonzero, and the file on
     * disk has that same length. For example, Content-Length 2048 with 2048 bytes written sets the
     * flag true, while 1024 written deletes the file and sets false. A Content-Length of 0 always
     * fails. When downloadFileSuc is false, the flag set earlier is left as it is.
     */
    private void dealBitmapFinal(BitmapRequest request,File fileTemp,int contentLength,int destPos,boolean downloadFileSuc){
        log(getTagInfo(), "3", "bitmapTask,destPos:" + destPos);
        log(getTagInfo(), "3", "bitmapTask,length:" + contentLength);
        if (downloadFileSuc && (!(contentLength == destPos && contentLength != 0 && destPos != 0) || (null != fileTemp && fileTemp.length() != contentLength)))
        {
            if (fileTemp != null)
            {
                boolean isDeleled = fileTemp.delete();
                log(getTagInfo(), "3", "delete result:" + isDeleled);
            }
            request.setDownloadFlag(false);
        }
        else if (downloadFileSuc)
        {
            request.setDownloadFlag(true);
            if (fileTemp != null)
            {
                // With needScan false, scanFile sends no broadcast.
                Util.scanFile(false, fileTemp.getAbsolutePath());
            }
        }
        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.e("readBitmapData", "finally executeDownload:" + downloadFileSuc + " " + "setDownloadFlag:" + request.isDownloadFlag());
        }
    }
}
