/*
 * Downloads a thumbnail over HTTP into a file named after filePath, then passes the original
 * filePath to the IBitmapCallback. Tasks run on one of two static TaskQueue instances, one for my
 * photos and one for shared photos. Each queue is created lazily with 3, reused by every
 * BitmapTask, and stopped by cancelAllTask. After the base class reads the response,
 * readBitmapData streams the body in 512-byte chunks, counting bytes in destPos. The thumbnail is
 * deleted when that count, or the file's length, does not match Content-Length.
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

import org.apache.http.HttpResponse;

public class BitmapTask extends ConnectionTask
{
  private static final int MAX_ICON_REQ_COUNT = 3;
  /**
   * Shared by all instances. Each stays null until a constructor runs with the matching flag.
   */
  static volatile TaskQueue bitmapQueueofMyPhoto;
  static volatile TaskQueue bitmapQueueofSharePhoto;
  private Context context = null;
  private String filePath;
  private int destPos = 0;

  public BitmapTask(IHttpCallback callback, String httpUrl, Context context, String filePath, boolean isMyPhoto)
  {
    super(callback);
    this.httpUrl = httpUrl;
    this.context = context;
    this.filePath = filePath;
    // The constructor's flag only decides which queue gets created. sendTaskReq picks the queue
    // from the callback's getIsMyPhoto, which may differ.
    initQueue(isMyPhoto);
  }

  public static void cancelAllTask()
  {
    if (bitmapQueueofMyPhoto != null)
      bitmapQueueofMyPhoto.terminateAllThread();
    if (bitmapQueueofSharePhoto != null)
      bitmapQueueofSharePhoto.terminateAllThread();
  }

  /**
   * The method is synchronized, so concurrent first constructions create one queue per kind. The
   * volatile fields make that queue visible to other threads.
   */
  private static synchronized void initQueue(boolean isMyPhoto)
  {
    if (isMyPhoto)
    {
      if (bitmapQueueofMyPhoto == null)
        bitmapQueueofMyPhoto = new TaskQueue(3);
    }
    else
      if (bitmapQueueofSharePhoto == null)
        bitmapQueueofSharePhoto = new TaskQueue(3);
  }

  // Stores the thumbnail beside filePath with a "_thumb" suffix; an incomplete file is removed again.
  private void readBitmapData(HttpResponse response)
  {
    try
    {
      if (this.is != null)
      {
        File thumbFile = null;
        int contentLength = 0;
        try
        {
          // A missing header gives -1, which skips writing but still reaches the callback below. A
          // non-numeric value throws NumberFormatException, which leaves through the outer catch.
          contentLength = response.getLastHeader("Content-Length") == null ? -1
            : Integer.parseInt(response.getLastHeader("Content-Length").getValue().trim());
          if (contentLength != -1)
          {
            // filePath must contain both "/" and ".", or substring throws.
            File dir = new File(this.filePath.substring(0, this.filePath.lastIndexOf("/")));
            if (!FileHelper.isFileExist(dir))
            {
              boolean created = dir.mkdirs();
              SDKObject.log(SDKObject.getTagInfo(), "3", "mkdirs" + created);
            }
            // For example, "/a/b/pic.jpg" becomes "/a/b/pic_thumb.jpg".
            StringBuffer buffer = new StringBuffer().append(this.filePath.substring(0, this.filePath.lastIndexOf("."))).append("_thumb").append(this.filePath.substring(this.filePath.lastIndexOf(".")));
            thumbFile = new File(buffer.toString());
            // file is nulled so the finally block keeps the existing thumbnail. The early return
            // also skips the callback at the end, so it fires once.
            if (thumbFile.exists())
            {
              this.file = null;
              if (this.httpCallback != null)
                ((IBitmapCallback)this.httpCallback).onReceiveData(this.filePath);
              return;
            }
            this.file = new RandomAccessFile(thumbFile, "rw");
            writeLocal();
            this.file.close();
            // A count mismatch deletes the file and throws InterruptedException. That exception
            // passes the IOException catch, is rethrown by the outer catch and skips the final
            // callback.
            if (contentLength != this.destPos)
            {
              boolean deleted = thumbFile.delete();
              SDKObject.log(SDKObject.getTagInfo(), "3", "bitmap delete " + deleted);
              throw new InterruptedException();
            }
          }
        }
        catch (IOException e)
        {
          SDKObject.log(SDKObject.getTagInfo(), "", e);
          if (this.file != null)
          {
            try
            {
              this.file.close();
            }
            catch (IOException closeError)
            {
              SDKObject.log(SDKObject.getTagInfo(), "", closeError);
            }
          }
        }
        finally
        {
          // A kept thumbnail needs nonzero, matching Content-Length, destPos and on-disk length.
          // For example, Content-Length 0 always deletes the file. After a caught IOException,
          // file is still set, so a partial thumbnail is removed.
          if ((thumbFile != null) && (this.file != null) && ((contentLength != this.destPos) || (contentLength == 0) || (this.destPos == 0) || (thumbFile.length() != contentLength)))
          {
            boolean deleted = thumbFile.delete();
            SDKObject.log(SDKObject.getTagInfo(), "3", "f.delete() " + deleted);
          }
        }
      }
      // This line is also reached when is is null, Content-Length is absent or an IOException was
      // caught, so the callback alone does not prove a thumbnail was written.
      if (this.httpCallback != null)
        ((IBitmapCallback)this.httpCallback).onReceiveData(this.filePath);
    }
    catch (Throwable thrown)
    {
      // Every Throwable, checked or not, is rethrown unchanged, so readResponseData needs no
      // throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The loop stops on a read of 0 or less, or on cancel. Storage errors are reported through
   * ErrorSender and the loop continues. destPos still grows by the bytes read, so it counts bytes
   * read, not bytes stored.
   */
  private void writeLocal()
    throws IOException
  {
    byte[] buffer = new byte[512];
    while (true)
    {
      int read = this.is.read(buffer);
      if ((read <= 0) || (this.canceled))
        return;
      byte[] chunk = new byte[read];
      System.arraycopy(buffer, 0, chunk, 0, read);
      try
      {
        // marks the storage failures handled below as possible here
        if (false)
          throw (SDUnavailableException)null;
        if (false)
          throw (NoEnoughSpaceException)null;
        FileHelper.writeFile(this.file, chunk);
      }
      catch (SDUnavailableException e)
      {
        SDKObject.log(SDKObject.getTagInfo(), "", e);
        ErrorSender.sendDirError(this.context, DirSetting.getDir(this.context).getBaseDir());
      }
      catch (NoEnoughSpaceException e)
      {
        SDKObject.log(SDKObject.getTagInfo(), "", e);
        ErrorSender.sendNoSpaceError(this.context);
      }
      this.destPos += read;
    }
  }

  @Override
  protected void readResponseData(HttpResponse response)
  {
    // The base class reads first; readBitmapData then uses is only when it is not null.
    super.readResponseData(response);
    readBitmapData(response);
  }

  @Override
  public TaskHandle sendTaskReq()
  {
    // Priority true queues the task with 0, false with -1. The method returns null when the chosen
    // queue has not been created. httpCallback must implement IBitmapCallback, or the cast throws
    // ClassCastException.
    TaskHandle taskHandle = null;
    if (((IBitmapCallback)this.httpCallback).getIsMyPhoto())
    {
      if (bitmapQueueofMyPhoto != null)
        if (((IBitmapCallback)this.httpCallback).getPriority())
          taskHandle = bitmapQueueofMyPhoto.addTask(this, 0);
        else
          taskHandle = bitmapQueueofMyPhoto.addTask(this, -1);
    }
    else if (bitmapQueueofSharePhoto != null)
      if (((IBitmapCallback)this.httpCallback).getPriority())
        taskHandle = bitmapQueueofSharePhoto.addTask(this, 0);
      else
        taskHandle = bitmapQueueofSharePhoto.addTask(this, -1);
    return taskHandle;
  }

  // Rethrows checked exceptions that the calling method does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
}
