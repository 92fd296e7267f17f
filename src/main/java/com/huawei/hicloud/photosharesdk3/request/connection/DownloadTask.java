/*
 * Streams a file download from an HTTP response into the file that the DownloadFileRequest
 * creates, allowing for the inherited breakpoint offset. readResponseData passes the inherited
 * fileLenght to readDownloadData. That method works out the expected size from Content-Length or
 * content-range, asks the request for the target file, and lets writeLocal copy the stream while
 * counting bytes in downLen. Storage failures set responseCode, notify the UI and surface as
 * InterruptedException; cancel or pause also ends the copy with InterruptedException. Whenever the
 * try is entered, the finally block renames the file through the request once it has reached the
 * expected size.
 */
package com.huawei.hicloud.photosharesdk3.request.connection;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.exception.SDUnavailableException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.request.DownloadFileRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;

public class DownloadTask extends ConnectionTask
{
    private Context context = null;

    public DownloadTask(String url, Context context)
    {
        super();
        this.httpUrl = url;
        this.context = context;
        this.requestType = 1;
    }

    @Override
    protected void readResponseData(HttpResponse response)
    {
        super.readResponseData(response);
        readDownloadData(fileLenght, response);
    }

    @SneakyThrows
    private void readDownloadData(long fileLength, HttpResponse response)
    {
        String contentRange = null;
        String strLength;

        DownloadFileRequest request = (DownloadFileRequest) requestInfo;
        // Directory part of the item's save path; if it is missing the method returns before the
        // try, so no file is created and no rename is attempted.
        File filePath = new File(request.getItem().savePath.substring(0, request.getItem().savePath.lastIndexOf("/")));
        log(getTagInfo(), "3", "readDownloadData filePath:" + filePath);
        if (!filePath.exists())
        {
            return;
        }
        strLength = response.getLastHeader("Content-Length") == null ? null : response.getLastHeader("Content-Length").getValue();
        // Without Content-Length, the size is the total from content-range minus the breakpoint:
        // bytes 1000-4999/5000 with breakpoint 1000 gives 5000 - 1000 = 4000. With neither header,
        // contentLen keeps its earlier value.
        if (strLength != null && strLength.length() > 0)
        {
            contentLen = Long.parseLong(strLength.trim());
        }
        else
        {
            contentRange = response.getFirstHeader("content-range") == null ? null : response.getFirstHeader("content-range").getValue();
            if (contentRange != null)
            {
                String contetLen = contentRange.split("/")[1];
                contentLen = Long.parseLong(contetLen) - breakpoint;
            }
        }
        String savePath = null;
        File downloadFile = null;
        long fileLenghtsdk3 = 0L;
        try
        {
            // fileLength becomes the largest of the passed value, contentLen and the bytes
            // available without blocking; e.g. 3000, 4000 and 512 give 4000.
            int isLen = is.available();
            if (fileLength <= contentLen)
            {
                fileLength = contentLen;
            }

            if (fileLength <= isLen)
            {
                fileLength = isLen;
            }

            if (LogHelper.IS_LOG_OPEN)
            {
                LogHelper.i("readDownloadData", "contentLen:" + contentLen + ","
                        + "contentRange:" + contentRange + "," + "fileLenght:" + fileLength + ",isLen:" + isLen
                        + ",breakpoint: " + breakpoint + ",totalLen: " + (breakpoint + fileLength));
            }

            /*
             * 保存图片的目录会被删除或者被存储到的空间已满的情况
             */

            Map<String, Object> fileMap = request.createFile(fileLength);
            // The map from createFile supplies the save path, the open file, the expected length
            // used for the rename test, and the File itself.
            savePath = fileMap.get("savePath").toString();
            file = (RandomAccessFile) fileMap.get("RandomAccessFile");
            fileLenghtsdk3 = Long.parseLong(fileMap.get("fileLength").toString());
            downloadFile = (File) fileMap.get("File");
            // marks the SD card failure handled below as possible here
            if (false)
                throw (SDUnavailableException) null;
            // A null file means nothing is written, and the finally step still checks the File's
            // length.
            if (file != null)
            {
                writeLocal(request);
                file.close();
            }

        }
        catch (SDUnavailableException e)
        {
            // Converted into InterruptedException after reporting, so callers see these storage
            // errors as an interruption while responseCode keeps the cause.
            responseCode = 1016;
            //发送广播给UI层
            ErrorSender.sendDirError(context, DirSetting.getDir(context)
                    .getBaseDir());
            log(getTagInfo(), "downloadTask", e);
            throw new InterruptedException("SDUnavailableException");
        }
        catch (NoEnoughSpaceException e)
        {
            responseCode = 1014;
            // 发送广播给UI层
            ErrorSender.sendNoSpaceError(context);
            log(getTagInfo(), "downloadTask", e);
            throw new InterruptedException("NoSpaceException");
        }
        catch (Exception e)
        {
            // Other errors close the file and propagate after the finally block.
            log(getTagInfo(), "downloadTask", e);
            if (file != null)
            {
                file.close();
            }

            throw e;
        }
        finally
        {
            // Runs after success and failure alike: the file is renamed only once its size has
            // reached the length from createFile.
            if (null != downloadFile && downloadFile.length() >= fileLenghtsdk3)
            {
                request.resetFileName();
            }
            if (LogHelper.IS_LOG_OPEN)
            {
                log(getTagInfo(), "3", "downloadTask,dataLen:" + fileLength);
                log(getTagInfo(), "3", "downloadTask,downLen:" + downLen);
                log(getTagInfo(), "3", "downloadTask,fileLength:" + fileLenghtsdk3);
                log(getTagInfo(), "3", "downloadTask,downloadFile.length:" + (downloadFile == null ? null : downloadFile.length()));
                LogHelper.e("DownloadTask", "finally sdk3 executeDownload:" + (file != null) + "," + savePath);
            }
        }
    }

    /**
     * 保存至本地SD卡
     */
    private void writeLocal(DownloadFileRequest request) throws IOException, InterruptedException
    {
        // Copies the stream in 256 KB chunks until end of stream. Cancel or pause is checked after
        // each read and before writing, so the chunk just read is dropped. A vanished base
        // directory also aborts the copy. downLen grows by the count writeFile returns, and -1
        // from it raises IOException.
        int read;
        byte[] data;
        data = new byte[256 * 1024];
        while (true)
        {
            read = is.read(data);
            if (read == -1)
            {
                break;
            }
            if (canceled == true || paused == true)
            {
                throw new InterruptedException();
            }
            if (read > 0)
            {
                File fp = new File(request.getBaseDir());
                //判断是否存在
                if (!fp.exists())
                {
                    throw new InterruptedException();
                }

                byte[] temp = new byte[read];
                System.arraycopy(data, 0, temp, 0, read);
                int reTemp = FileHelper.writeFile(this.file, temp);
                if (reTemp == -1)
                {
                    throw new IOException();
                }
                else
                {
                    downLen += reTemp;
                }
            }
        }
    }

    protected void handlerError(Error e)
    {
        // Errors are recorded only when isTimeOut is not set.
        if (!isTimeOut)
        {
            setError(e.toString());
        }
    }

    protected void hanlderException(Exception e)
    {
        setError(e.toString());
    }

}
