/*
 * Downloads a response body to local storage through an IDownloadCallback, which creates and
 * deletes the target file, supplies the base directory and receives lifecycle notifications.
 * Instances share two static TaskQueue instances of size 2, for my and shared photos, which are
 * created lazily and can be replaced through static setters. doTask resets isDownloadSuccess,
 * notifies start, runs the base task and notifies success if that returns. readResponseData sizes
 * and creates the file, streams the body in 256 KiB chunks and sets isDownloadSuccess only after
 * the length checks pass. Cancel and pause flags turn interruptions into callbacks instead of
 * errors.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.exception.SDUnavailableException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskQueue;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import org.apache.http.HttpResponse;

public class DownloadTask extends ConnectionTask
{
  private static volatile TaskQueue downQueueofMyPhoto;
  private static volatile TaskQueue downQueueofSharePhoto;
  protected boolean isDownloadSuccess = false;
  public int refresh_time = 3000;
  private Context context = null;

  public DownloadTask(IHttpCallback callback, String httpUrl, Context context, boolean isMyPhoto)
  {
    super(callback);
    this.httpUrl = httpUrl;
    this.context = context;
    this.requestType = 1;
    initQueue(isMyPhoto);
  }

  public static TaskQueue getDownQueueofMyPhoto()
  {
    return downQueueofMyPhoto;
  }

  public static TaskQueue getDownQueueofSharePhoto()
  {
    return downQueueofSharePhoto;
  }

  private static synchronized void initQueue(boolean isMyPhoto)
  {
    if (isMyPhoto)
    {
      if (downQueueofMyPhoto == null)
        downQueueofMyPhoto = new TaskQueue(2);
    }
    else
      if (downQueueofSharePhoto == null)
        downQueueofSharePhoto = new TaskQueue(2);
  }

  /**
   * expectedLength ends up as the largest of is.available(), fileLength and contentLen. Without
   * Content-Length, a content-range of "bytes 100-999/1000" with breakpoint 100 gives contentLen
   * 1000 - 100 = 900. With fileLength 0 and available() 0, expectedLength is 900.
   */
  private void readDownloadData(long fileLength, HttpResponse response)
  {
    try
    {
      try
      {
        stopTimeoutTimer();
        String lengthValue = response.getLastHeader("Content-Length") == null ? null : response.getLastHeader("Content-Length").getValue();
        if ((lengthValue != null) && (lengthValue.length() > 0))
        {
          this.contentLen = Long.parseLong(lengthValue.trim());
        }
        else
        {
          String rangeValue = response.getFirstHeader("content-range") == null ? null : response.getFirstHeader("content-range").getValue();
          if (rangeValue != null)
            this.contentLen = (Long.parseLong(rangeValue.split("/")[1]) - this.breakpoint);
        }
        long expectedLength = this.is.available();
        if (fileLength <= this.contentLen)
          fileLength = this.contentLen;
        if (fileLength > expectedLength)
          expectedLength = fileLength;
        // A NoEnoughSpaceException from createFile goes to the handler below. A missing "savePath"
        // or "fileLength" key throws NullPointerException.
        Map fileInfo = ((IDownloadCallback)this.httpCallback).createFile(expectedLength);
        String savePath = fileInfo.get("savePath").toString();
        File localFile = (File)fileInfo.get("File");
        long savedLength = Long.parseLong(fileInfo.get("fileLength").toString());
        this.file = ((RandomAccessFile)fileInfo.get("RandomAccessFile"));
        // Returns without error and without setting isDownloadSuccess.
        if (this.file == null)
        {
          this.file = null;
          SDKObject.log(SDKObject.getTagInfo(), "3", "finally sdk executeDownload:" + (this.file != null) + "," + savePath);
          return;
        }
        // marks the SD card failure handled below as possible here
        if (false)
          throw (SDUnavailableException)null;
        writeLocal();
        this.file.close();
        // The bytes written must equal expectedLength exactly; a shorter or longer body deletes
        // the file through the callback and fails.
        if (expectedLength != this.downLen)
        {
          ((IDownloadCallback)this.httpCallback).deleteFailedFile();
          throw new InterruptedException();
        }
        // A local file longer than the fileLength reported by createFile also counts as a failed
        // download.
        if (localFile.length() > savedLength)
        {
          ((IDownloadCallback)this.httpCallback).deleteFailedFile();
          throw new InterruptedException();
        }
        // A pause or cancel that arrives after the last chunk still fails the download.
        if ((this.paused) || (this.canceled))
          throw new InterruptedException();
        this.isDownloadSuccess = true;
      }
      catch (IOException e)
      {
        // The file is closed, and a new IOException is thrown in place of the original. If close
        // itself throws, that exception escapes instead.
        SDKObject.log(SDKObject.getTagInfo(), "", e);
        if (this.file != null)
          this.file.close();
        throw new IOException();
      }
      catch (SDUnavailableException e)
      {
        SDKObject.log(SDKObject.getTagInfo(), "", e);
        // The error is recorded in responseCode, reported through ErrorSender and turned into
        // InterruptedException. The NoEnoughSpaceException branch below follows the same pattern
        // with 1014.
        this.responseCode = 1016;
        ErrorSender.sendDirError(this.context, DirSetting.getDir(this.context).getBaseDir());
        throw new InterruptedException("SDUnavailableException");
      }
      catch (NoEnoughSpaceException e)
      {
        SDKObject.log(SDKObject.getTagInfo(), "", e);
        this.responseCode = 1014;
        ErrorSender.sendNoSpaceError(this.context);
        throw new InterruptedException("NoSpaceException");
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * These replace the queue shared by all instances. A null queue makes sendTaskReq return null
   * until a constructor creates a new one.
   */
  public static void setDownQueueofMyPhoto(TaskQueue taskQueue)
  {
    downQueueofMyPhoto = taskQueue;
  }

  public static void setDownQueueofSharePhoto(TaskQueue taskQueue)
  {
    downQueueofSharePhoto = taskQueue;
  }

  private void startDownloadCallback()
  {
    if (this.httpCallback != null)
      ((IDownloadCallback)this.httpCallback).startDownloadCallback();
  }

  /**
   * The loop reads until end of stream, checking cancel and pause before and after each write. The
   * base directory must still exist for each chunk. A writeFile result of -1 becomes IOException.
   * downLen adds the bytes written, and a zero-length read just loops.
   */
  private void writeLocal()
    throws IOException, InterruptedException
  {
    byte[] buffer = new byte[262144];
    while (true)
    {
      int read = this.is.read(buffer);
      if (read == -1)
        return;
      if ((this.canceled) || (this.paused))
        throw new InterruptedException();
      if (read > 0)
      {
        File baseDir = new File(((IDownloadCallback)this.httpCallback).getBaseDir());
        if (!baseDir.exists())
          throw new InterruptedException();
        byte[] chunk = new byte[read];
        System.arraycopy(buffer, 0, chunk, 0, read);
        int written = FileHelper.writeFile(this.file, chunk);
        if (written == -1)
          throw new IOException();
        this.downLen += written;
        if ((this.canceled) || (this.paused))
          throw new InterruptedException();
      }
    }
  }

  /**
   * successDownloadCallback runs only if super.doTask returns normally.
   */
  @Override
  protected void doTask()
    throws InterruptedException
  {
    this.isDownloadSuccess = false;
    startDownloadCallback();
    super.doTask();
    successDownloadCallback();
  }

  public Context getContext()
  {
    return this.context;
  }

  public int getRefresh_time()
  {
    return this.refresh_time;
  }

  protected void handlerError(Error error)
  {
    // During a timeout no error is recorded.
    if (!this.isTimeOut)
      setError(error.toString());
  }

  @Override
  protected void handlerInterruptedException(InterruptedException e)
  {
    // Cancel takes precedence over pause. Only when neither flag is set does the base handling
    // run. The IO variant below follows the same rule.
    if (this.canceled)
      onCancelTask();
    else if (this.paused)
      onPausedTask();
    else
      super.handlerInterruptedException(e);
  }

  @Override
  protected void handlerInterruptedIOException(Exception e)
  {
    if (this.canceled)
      onCancelTask();
    else if (this.paused)
      onPausedTask();
    else
      super.handlerInterruptedIOException(e);
  }

  protected void hanlderException(Exception e)
  {
    setError(e.toString());
  }

  public boolean isDownloadSuccess()
  {
    return this.isDownloadSuccess;
  }

  @Override
  public void onCancelTask()
  {
    super.onCancelTask();
    if (this.httpCallback != null)
      ((IDownloadCallback)this.httpCallback).canceledCallback();
  }

  public void onPausedTask()
  {
    // paused is set before the callback, so later checks in writeLocal see it.
    this.paused = true;
    if (this.httpCallback != null)
      ((IDownloadCallback)this.httpCallback).pausedCallback();
  }

  @Override
  protected void readResponseData(HttpResponse response)
  {
    super.readResponseData(response);
    // The stored fileLenght is passed in as the starting length.
    readDownloadData(this.fileLenght, response);
  }

  @Override
  public TaskHandle sendTaskReq()
  {
    // Priority true queues with 0, false with -1. The method returns null when the chosen queue
    // has not been created.
    TaskHandle taskHandle = null;
    if (((IDownloadCallback)this.httpCallback).getIsDownMyphoto())
    {
      if (downQueueofMyPhoto != null)
        if (((IDownloadCallback)this.httpCallback).getPriority())
          taskHandle = downQueueofMyPhoto.addTask(this, 0);
        else
          taskHandle = downQueueofMyPhoto.addTask(this, -1);
    }
    else if (downQueueofSharePhoto != null)
      if (((IDownloadCallback)this.httpCallback).getPriority())
        taskHandle = downQueueofSharePhoto.addTask(this, 0);
      else
        taskHandle = downQueueofSharePhoto.addTask(this, -1);
    return taskHandle;
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  public void setDataLength(long current, long total)
  {
    // Progress is forwarded only when a callback is set.
    if (this.httpCallback != null)
      ((IDownloadCallback)this.httpCallback).onProgressChanged(current, total);
  }

  public void setDownloadSuccess(boolean isDownloadSuccess)
  {
    this.isDownloadSuccess = isDownloadSuccess;
  }

  public void setRefresh_time(int refreshTime)
  {
    this.refresh_time = refreshTime;
  }

  protected void successDownloadCallback()
  {
    if (this.httpCallback != null)
      ((IDownloadCallback)this.httpCallback).successDownloadCallback();
  }

  // Rethrows checked exceptions that the calling method does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
}
