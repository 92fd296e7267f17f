/*
 * Hosts the bound cloud service. The constructor creates the binder that each onBind returns, and
 * getHandler lazily starts a CloudMessageThread that handles messages sent to handler. That thread
 * calls back into the four package-level handle methods, which check the request code and the
 * state field before reporting to remoteCallback through onCode or onState. The package fields are
 * state shared with that thread: state chooses between upload and delete handling, mediaList names
 * the items to delete, and uploadReady gates cancels. onCreate prepares contexts, downloads, the
 * cache directory and a broadcast receiver; onDestroy clears data and ends the process.
 */
package com.huawei.stb.cloud;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.huawei.gallery.logic.request.RemoveAlbumRequest;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.Receiver.ShareMessageReceiver;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.aidl.CloudServiceStub;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.download.CloudDownloadManager;
import com.huawei.stb.cloud.login.CloudAccountApi;
import com.huawei.stb.cloud.login.CloudAccountManager;
import com.huawei.stb.cloud.upload.UploadTaskController;
import com.huawei.stb.cloud.util.AndroidVersion;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CloudService extends Service
{
  /**
   * Media name, folder id and empty-name flag of the entry being deleted. They are rewritten for
   * each mediaList entry, so afterwards they hold the last one.
   */
  String mediaName;
  String albumId;
  boolean isEmptyPath;
  /**
   * Value 1 sends failure codes to remoteCallback and lets a 1101 result mark uploads ready. Value
   * 2 makes a 1101 result delete every mediaList entry. Other values only lead to logging.
   */
  int state;
  CloudCallListener remoteCallback;
  private CloudMessageThread handlerThread;
  private CloudServiceStub binder;
  CloudAccountApi cloudProxy;
  /**
   * Null until getHandler first runs. Code that reads this field directly, such as removeMessages
   * and the RemoveAlbumRequest constructors, relies on that call having happened.
   */
  public Handler handler;
  private ShareMessageReceiver receiver;
  /**
   * Must be set before a 3331 message or a 1101 result in state 2 is handled, because both walk
   * it.
   */
  List mediaList = null;
  /**
   * Passed unchanged to every upload started from a 3330 message.
   */
  long rangeStart;
  long rangeEnd;
  /**
   * Cancel messages 3332 and 3333 re-post themselves each second while this is false.
   */
  boolean uploadReady = true;

  boolean isRunning = true;

  public CloudService()
  {
    // Created once here, so every bind gets the same binder object.
    this.binder = new CloudServiceBinder(this);

    this.handler = null;
  }

  final void handleTimeout(int code, int extra, Object result)
  {
    // Only the listed request codes count. In state 1 with a listener set, it sends onCode(520, 0,
    // null). Any other state, or no listener, only logs; for example, code 360 in state 2 gives
    // just the log line.
    switch (code)
    {
    case 250:
    case 360:
    case 520:
    case 1029:
    case 1101:
    case 2000:
    case 2001:
    case 2002:
      CloudLog.errorTag("CloudService", "Timeout!!!");

      switch (this.state)
      {
      case 1:
        if (this.remoteCallback != null)
          try
          {
            this.remoteCallback.onCode(520, 0, null);
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          } 
      break;
      }

    }
  }

  /**
   * Uses the same code filter and state rule as handleTimeout, but reports 505.
   */
  final void handleNetworkError(int code, int extra, Object result)
  {
    switch (code)
    {
    case 250:
    case 360:
    case 520:
    case 1029:
    case 1101:
    case 2000:
    case 2001:
    case 2002:
      CloudLog.errorTag("CloudService", "networkError");

      switch (this.state)
      {
      case 1:
        if (this.remoteCallback != null)
          try
          {
            this.remoteCallback.onCode(505, 0, null);
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          } 
      break;
      }

    }
  }

  /**
   * Uses the same code filter and state rule as handleTimeout, reporting 503. Here the error is
   * logged after the callback rather than before.
   */
  final void handleNetworkBusy(int code, int extra, Object result)
  {
    switch (code)
    {
    case 250:
    case 360:
    case 520:
    case 1029:
    case 1101:
    case 2000:
    case 2001:
    case 2002:
      switch (this.state)
      {
      case 1:
        if (this.remoteCallback != null)
          try
          {
            this.remoteCallback.onCode(503, 0, null);
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
      }
      CloudLog.errorTag("CloudService", "The network is busy !");
    }
  }

  /**
   * A null result only warns. For code 360, a ListHolder sends onState(0) when its responseData
   * has entries and onState(1) when it is empty. A Boolean or any other type sends onState(1).
   * Each branch turns media sync off, but only when a listener is set. Code 1101 either marks
   * uploads ready or deletes mediaList, depending on state. Other codes are ignored.
   */
  final void handleJsonResult(int code, int extra, Object result)
  {
    if (result == null)
      CloudLog.warnTag("CloudService", "HandleJson meet null object ! ");
    else
      switch (code)
      {
      default:
        break;
      case 360:
        if (Boolean.class.isInstance(result))
        {
          try
          {
            CloudLog.debugTag("CloudService", "mCloudServiceCallback -de-" + this.remoteCallback);

            if (this.remoteCallback != null)
            {
              CloudLog.infoTag("CloudService", "mCloudServiceCallback delete");
              CloudAccountRegistry.getInstance();
              CloudAccountRegistry.setMediaSyncEnabled(false);
              this.remoteCallback.onState(1);
            }
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
          break;
        }
        else if (ListHolder.class.isInstance(result))
        {
          ArrayList responseData = (ArrayList) ((ListHolder)result).responseData;

          if (this.remoteCallback != null)
            try
            {
              CloudLog.infoTag("CloudService", "mCloudServiceCallback delete");
              CloudAccountRegistry.getInstance();
              CloudAccountRegistry.setMediaSyncEnabled(false);

              if (responseData.size() > 0)
                this.remoteCallback.onState(0);
              else
                this.remoteCallback.onState(1);
            }
            catch (RemoteException e)
            {
              e.printStackTrace();
            }
          CloudLog.infoTag("CloudService", "msg ---REMOVE_ALBUM 1");
        }
        else
        {
          try
          {
            CloudLog.debugTag("CloudService", "mCloudServiceCallback -de-" + this.remoteCallback);

            if (this.remoteCallback != null)
            {
              CloudLog.infoTag("CloudService", "mCloudServiceCallback delete");
              CloudAccountRegistry.getInstance();
              CloudAccountRegistry.setMediaSyncEnabled(false);
              this.remoteCallback.onState(1);
            }
          }
          catch (RemoteException e)
          {
            e.printStackTrace();
          }
          CloudLog.infoTag("CloudService", "msg ---REMOVE_ALBUM 2");
        }

        CloudLog.infoTag("CloudService", "msg ---REMOVE_ALBUM");

        break;
      case 1101:
        CloudLog.infoTag("CloudService", "handler ---AUTHCLIENT ");
        CloudLog.infoTag("CloudService", "handler ---AUTHCLIENT sendUploadRequest");

        if (this.state == 1)
        {
          UploadTaskController.getInstance(getApplicationContext());
          // Locks the class object held by the 3330 upload loop, so uploads are marked ready only
          // after a list in progress is queued. Returning here skips the state 2 branch.
          synchronized (UploadTaskController.class)
          {
            this.uploadReady = true;
            return;
          }
        }

        if (this.state != 2)
          break;
        CloudLog.infoTag("CloudService", "sendDeleteRequest");
        synchronized (AndroidVersion.class)
        {
          int size = this.mediaList.size();
          for (int j = 0; j < size; ++j)
          {
            MediaInfo mediaInfo = (MediaInfo)this.mediaList.get(j);

            if ((mediaInfo == null) || (StringUtils.isEmpty(mediaInfo.getFolderName())))
              continue;
            if (StringUtils.isEmpty(mediaInfo.getMediaName()))
            {
              this.mediaName = "";
              this.isEmptyPath = true;
            }
            else
            {
              this.mediaName = mediaInfo.getMediaName();
              this.isEmptyPath = false;
            }

            this.albumId = mediaInfo.getFolderName();
            ArrayList albumList = new ArrayList();

            // Unlike 3331, the account id comes from HiCloudShareRequest first, and the registry
            // is asked only when that gives 0. The local delete runs even if the id stays 0.
            int accountId = HiCloudShareRequest.getInstance().getAccountId();

            if ((accountId == 0) && (CloudAccountRegistry.getInstance().getCurrentAccount() != null) && (CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo() != null))
            {
              CloudLog.debugTag("CloudService", "getCurrentAccout ! = null");
              accountId = CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo().getAccountId();
            }

            DatabaseUtil.deleteCloudPhoto(getApplicationContext(), this.isEmptyPath, this.albumId, this.mediaName, accountId);

            RemoveAlbumRequest request;

            if (this.isEmptyPath)
              request = new RemoveAlbumRequest(this.handler, albumList, this.albumId, getApplicationContext(), this.isEmptyPath);
            else {
              request = new RemoveAlbumRequest(this.handler, albumList, this.albumId + "/" + this.mediaName, getApplicationContext(), this.isEmptyPath, this.mediaName);
            }

            request.setFusionCode(360);
            request.getJSONResponse();
          }
        }
      }

  }

  /**
   * The first call starts a thread named brt and binds a Handler to its looper, with the thread as
   * callback, so each message is handled there in turn. Later calls return the same handler.
   */
  public Handler getHandler()
  {
    if (this.handler == null)
    {
      this.handlerThread = new CloudMessageThread(this, "brt");

      this.handlerThread.start();

      this.handler = new Handler(this.handlerThread.getLooper(), this.handlerThread);
    }

    return this.handler;
  }

  /**
   * Copies only the account id and display name into a new FriendsInfo.
   */
  public FriendsInfo toFriendsInfo(FriendInfo friendInfo)
  {
    FriendsInfo friendsInfo = new FriendsInfo();
    friendsInfo.setAccount(friendInfo.getAccountId());
    friendsInfo.setDispName(friendInfo.getName());

    return friendsInfo;
  }

  public ArrayList toFriendList(HashMap friendMap)
  {
    ArrayList friendList = null;

    // A null or empty map yields null rather than an empty list, so callers must check for null.
    if ((friendMap == null) || (friendMap.size() == 0))
    {
      CloudLog.infoTag("CloudService", "ShareFolder has no receivers !");
    }
    else
    {
      friendList = new ArrayList();

      Set keys = friendMap.keySet();
      Iterator iterator = keys.iterator();

      // Keeps only the values, in the HashMap's iteration order, which is unspecified.
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        FriendInfo friendInfo = (FriendInfo)friendMap.get(key);
        friendList.add(friendInfo);
      }
    }

    return friendList;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    CloudLog.infoTag("CloudService", "on Bind");

    // The shared context is set only if nothing has set it yet, here or in onCreate.
    if (ApplicationContext.getContext() == null)
    {
      Context context = getApplicationContext();
      ApplicationContext.setContext(context);
    }

    // The account manager is built on the first bind only, and it gets whatever remoteCallback
    // holds at that moment.
    if(cloudProxy == null){
    	cloudProxy = new CloudAccountManager();
      cloudProxy.setContext(this);
      if(cloudProxy != null){
        cloudProxy.setListener(remoteCallback);
      }
    }
    return this.binder;
  }

  @Override
    public void onCreate()
    {
        CloudLog.infoTag("CloudService", "on Create");

        if (ApplicationContext.getContext() == null)
        {
            Context context = getApplicationContext();
            ApplicationContext.setContext(context);
        }

        ContextHolder.getInstance().setContext(getApplicationContext());

        // Starts the download thread only when the manager reports no download running.
        if (!CloudDownloadManager.getInstance().isDownloading()) {
            CloudDownloadManager.getInstance().startThread();
        }

        FileUtil.makeDir(CacheFileManager.getCacheDir());

        CloudAccountRegistry.getInstance();

        // Listens for Ethernet and Wi-Fi changes plus the share, account, directory and server
        // broadcasts. onDestroy unregisters this receiver.
        this.receiver = new ShareMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETH_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("com.huawei.hicloud.photosharesdk.push");
        filter.addAction("com.huawei.hicloud.photosharesdk.uirefresh");
        filter.addAction("com.huawei.stb.cloud.except");
        filter.addAction("com.huawei.stb.cloud.reject");
        filter.addAction("com.huawei.hicloud.photosharesdk.account");
        filter.addAction("com.huawei.hicloud.photosharesdk.dir");
        filter.addAction("com.huawei.hicloud.photosharesdk.server");
        registerReceiver(this.receiver, filter);

        super.onCreate();
    }

  @Override
    public void onDestroy() {
        CloudLog.debugTag("CloudService", "onDestroyy ");
        // The context, receiver, stored media, login state and upload tasks are all cleared here.
        // These steps must stay ahead of killProcess, which ends this process.
        ContextHolder.getInstance().clear();

        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }

        DatabaseUtil.clearMediaData();
        DatabaseUtil.clearLoginState();

        UploadManager.getInstance(getApplicationContext()).deleteAllTask();

        if (UploadManager.uploadingViewList != null) {
            UploadManager.uploadingViewList.clear();
        }

        Process.killProcess(Process.myPid());
        System.exit(0);

        super.onDestroy();
    }
  @Override
  public void onLowMemory()
  {
    CloudLog.debugTag("CloudService", "low memory ");
    super.onLowMemory();
  }

  @Override
  public void onRebind(Intent intent)
  {
    CloudLog.debugTag("CloudService", "onRebind");
    super.onRebind(intent);
  }
    
  @Override
  public void onStart(Intent intent, int startId)
  {
    CloudLog.infoTag("CloudService", "on start");
    super.onStart(intent, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    CloudLog.debugTag("CloudService", "onStartCommand");
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    CloudLog.debugTag("CloudService", "onUnbind");

    try
    {
      // Removes the listener registered through the binder once clients have unbound.
      this.binder.unregisterListener(this.remoteCallback);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }

    return super.onUnbind(intent);
  }
}
