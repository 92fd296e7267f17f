/*
 * Runs CloudService's background message loop. CloudService.getHandler starts this thread and
 * binds a Handler to its looper with this object as the callback, so handleMessage runs each
 * message one at a time here. Result and network-failure messages go to the service's handle
 * methods with arg1, arg2 and obj unchanged. Code 3330 queues uploads for a list of MediaInfo,
 * 3331 removes the entries in the service's mediaList, and 3332 and 3333 cancel one or all
 * uploads. The cases read and write the service's package fields, and the cancel cases re-post
 * themselves each second until uploadReady is true.
 */
package com.huawei.stb.cloud;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.huawei.gallery.logic.request.RemoveAlbumRequest;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.upload.CloudUploadProgressHandler;
import com.huawei.stb.cloud.upload.UploadTaskController;
import com.huawei.stb.cloud.util.BitmapCompressor;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CloudMessageThread extends HandlerThread
  implements Handler.Callback
{
  final CloudService service;

  public CloudMessageThread(final CloudService service, String threadName)
  {
    super(threadName);

    this.service = service;
  }

  /**
   * Joins name onto baseDir, which must already end with a separator. It returns the joined path
   * only when its canonical form lies strictly inside baseDir's canonical form, and returns null
   * otherwise or when canonicalising fails. With base /data/x/, the name a.jpg gives
   * /data/x/a.jpg. The name ../y.jpg canonicalises to /data/y.jpg and an empty name to /data/x
   * itself, so both give null. Adding the separator before startsWith stops a sibling such as
   * /data/xy from passing.
   */
  private static String resolveInDir(String baseDir, String name)
  {
    String path = baseDir + name;
    try
    {
      String base = new File(baseDir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      if (target.startsWith(base + File.separator))
      {
        return path;
      }
    }
    catch (IOException e)
    {
      CloudLog.warnTag("CloudService", "resolve path failed");
    }
    return null;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    CloudLog.infoTag("CloudService", "handler ---msg " + message.what);

    switch (message.what)
    {
    case 1:
      CloudLog.infoTag("CloudService", "HANDLE_INTENT");
      break;

    case 40:
      CloudLog.infoTag("CloudService", "INIT_AUTO_UPLOAD");
      break;

    case 41:
      CloudLog.infoTag("CloudService", "INIT_AUTO_UPLOAD_FAIL");
      break;

    case 42:
      CloudLog.infoTag("CloudService", "You have already logout");
      // Blocks this thread for one second, so every message queued behind this one is delayed as
      // well.
      SystemClock.sleep(1000L);
      break;

    case 300:
      CloudLog.infoTag("CloudService", " RETURN_JSONOBJECT ");
      this.service.handleJsonResult(message.arg1, message.arg2, message.obj);
      break;

    case 503:
      CloudLog.infoTag("CloudService", " NETWORK_BUSY ");
      this.service.handleNetworkBusy(message.arg1, message.arg2, message.obj);
      break;

    case 505:
      CloudLog.infoTag("CloudService", " NETWORK_ERROR ");
      this.service.handleNetworkError(message.arg1, message.arg2, message.obj);
      break;

    case 520:
      CloudLog.infoTag("CloudService", " NETWORK_TIMEOUT_ERROR ");
      this.service.handleTimeout(message.arg1, message.arg2, message.obj);
      break;

    case 1098:
      CloudLog.infoTag("CloudService", "Please login first !");
      break;

    case 3330:
      // Without an application context the message is dropped: no upload starts and uploadReady is
      // left as it was.
      if (this.service.getApplicationContext() != null)
      {
        // While the upload manager is still busy with its first upload, a copy of this message
        // is queued again for one second later, replacing any pending one, and the list waits.
        if (UploadManager.mIsFirstUpload)
        {
          Message retryMessage = new Message();
          retryMessage.what = message.what;
          retryMessage.obj = message.obj;
          // Removing first leaves this copy as the only pending message with this code.
          this.service.handler.removeMessages(message.what);
          this.service.getHandler().sendMessageDelayed(retryMessage, 1000L);
          break;
        }

        UploadTaskController uploadTaskController = UploadTaskController.getInstance(this.service.getApplicationContext());
        // Uses the same class object that CloudService locks when a 1101 result sets uploadReady,
        // so that update waits until the whole list is queued.
        synchronized (UploadTaskController.class)
        {
          // obj must be a List of MediaInfo. Null entries are skipped, and each entry is handled
          // on its own, so one refused name does not stop the rest.
          List uploadList = (List)message.obj;

          int size = uploadList.size();

          for (int j = 0; j < size; ++j)
          {
            MediaInfo mediaInfo = (MediaInfo)uploadList.get(j);

            if (mediaInfo != null)
            {
              // The media name becomes a file under the app's data directory. A name that would
              // land outside it is refused, and that entry is skipped.
              String targetPath = resolveInDir(this.service.getApplicationInfo().dataDir + "/", mediaInfo.getMediaName());

              if (targetPath == null)
              {
                CloudLog.warnTag("CloudService", "invalid media name");
                continue;
              }

              // BitmapCompressor gets the thumbnail URL, targetPath and a 1920 by 1080 limit, and
              // the path it returns is the one that is uploaded.
              String tempFilePath = BitmapCompressor.compressBitmap(mediaInfo.getThumbUrl(), targetPath, 1920, 1080);

              String folderId = mediaInfo.getFolderName();

              CloudUploadProgressHandler progressHandler = new CloudUploadProgressHandler(mediaInfo.getThumbUrl());

              progressHandler.setCachedAccountId(mediaInfo.getSourceType());

              if (this.service.remoteCallback != null)
              {
                progressHandler.setCallback(this.service.remoteCallback);
              }

              uploadTaskController.startUpload(this.service.getApplicationContext(), tempFilePath, folderId, progressHandler, this.service.rangeStart, this.service.rangeEnd);
            }
          }
        }

        // Set only after the whole list is handled, so the 3332 and 3333 cancels stop re-queuing
        // from here on.
        this.service.uploadReady = true;
      }
      break;

    case 3331:
    {
      // mediaList must be set before this message arrives. Entries that are null or have no folder
      // name are skipped.
      int size = this.service.mediaList.size();

      for (int j = 0; j < size; ++j)
      {
        MediaInfo mediaInfo = (MediaInfo)this.service.mediaList.get(j);

        if ((mediaInfo == null) || (StringUtils.isEmpty(mediaInfo.getFolderName())))
          continue;
        // An empty media name makes the request target the folder name alone, with isEmptyPath
        // true. Otherwise it targets folder/media, so folder A with media p.jpg gives A/p.jpg.
        if (StringUtils.isEmpty(mediaInfo.getMediaName()))
        {
          service.mediaName = "";
          service.isEmptyPath = true;
        }
        else
        {
          service.mediaName = mediaInfo.getMediaName();
          service.isEmptyPath = false;
        }

        service.albumId = mediaInfo.getFolderName();

        ArrayList albumList = new ArrayList();

        CloudLog.debugTag("CloudService", "DatabaseUtil.deleteCloudPhoto !");

        // Local database rows are deleted only when a current account with account info exists,
        // but the remote request below is sent either way.
        if ((CloudAccountRegistry.getInstance().getCurrentAccount() != null) && (CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo() != null))
        {
          DatabaseUtil.deleteCloudPhoto(this.service.getApplicationContext(), this.service.isEmptyPath, this.service.albumId, this.service.mediaName, CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo().getAccountId());
        }

        RemoveAlbumRequest request;

        if (this.service.isEmptyPath)
          request = new RemoveAlbumRequest(this.service.handler, albumList, this.service.albumId, this.service.getApplicationContext(), this.service.isEmptyPath);
        else {
          request = new RemoveAlbumRequest(this.service.handler, albumList, this.service.albumId + "/" + this.service.mediaName, this.service.getApplicationContext(), this.service.isEmptyPath, this.service.mediaName);
        }
        // 360 is the request code that CloudService's JSON, timeout, error and busy handlers act
        // on.
        request.setFusionCode(360);
        request.getJSONResponse();
      }
      break;
    }

    case 3332:
    {
      if (this.service.uploadReady)
      {
        // A null path sends onNotify(1, null, 2) and then still carries on to the lookup and
        // cancel below.
        if ((message.obj == null) && (this.service.remoteCallback != null))
        {
          CloudLog.infoTag("CloudService", "mCloudServiceCallback1 cancel");
          try
          {
            this.service.remoteCallback.onNotify(1, null, 2);
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
        }

        String filePath = FileUtil.getFilePath((String)message.obj);
        // a small image is uploaded from where it is: BitmapCompressor made no copy of it
        if ((filePath != null) && !new File(filePath).exists())
          filePath = (String)message.obj;

        // An empty resolved path sends the same cancel notice, carrying that path, before the
        // cancel call.
        if ((StringUtils.isEmpty(filePath)) && (this.service.remoteCallback != null))
        {
          CloudLog.infoTag("CloudService", "mCloudServiceCallback1 cancel");

          try
          {
            this.service.remoteCallback.onNotify(1, filePath, 2);
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
        }

        UploadTaskController.getInstance(this.service.getApplicationContext()).cancelSingleTask2(this.service.getApplicationContext(), filePath);

        break;
      }

      // not ready yet: retry in a second
      Message retryMessage = new Message();
      retryMessage.what = message.what;
      retryMessage.obj = message.obj;
      this.service.handler.removeMessages(message.what);
      this.service.getHandler().sendMessageDelayed(retryMessage, 1000L);
      break;
    }

    case 3333:
    {
      if (this.service.uploadReady)
      {
        // arg1 is passed straight to cancelAllTasks, and the retry below copies it so that it
        // survives the wait.
        UploadTaskController.getInstance(this.service.getApplicationContext()).cancelAllTasks(this.service.getApplicationContext(), message.arg1);

        if (this.service.remoteCallback != null)
        {
          CloudLog.infoTag("CloudService", "mCloudServiceCallback0 cancel");
          try
          {
            this.service.remoteCallback.onNotify(0, "", 0);
            // This is the only path that returns true. A notice that throws falls through to break
            // and returns false.
            return true;
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
        }
        break;
      }

      // not ready yet: retry in a second
      Message retryMessage = new Message();
      retryMessage.what = message.what;
      retryMessage.arg1 = message.arg1;
      retryMessage.obj = message.obj;
      this.service.handler.removeMessages(message.what);
      this.service.getHandler().sendMessageDelayed(retryMessage, 1000L);
      break;
    }

    default:
      CloudLog.infoTag("CloudService", " handleMessageDefaut ======" + message.what);
      break;
    }

    return false;
  }
}
