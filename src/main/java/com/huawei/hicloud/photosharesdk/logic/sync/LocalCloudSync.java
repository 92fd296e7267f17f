/*
 * A singleton that turns sync requests into SyncPool jobs on ThreadPoolManager's serial pool, and
 * runs a periodic timer that triggers folder syncs. Callers pass either a folder type (2–4) or a
 * scope type (1–3), and each startSync overload maps it to a string sync code before submitting a
 * SyncPool for the server path. start() reads the stored switch info and, when the timer switch is
 * on, schedules a TimerTask that posts TIMERCOMPARE to mCompareHandler, which then syncs the mine,
 * shared and received folders. stop() and stopSync() shut the pool down and cancel the timer, so a
 * later start() can create a new one.
 */
package com.huawei.hicloud.photosharesdk.logic.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.CloudHandlerThread;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.settings.SwitchInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.logic.sync.ExecuteCheckManager;
import com.huawei.hicloud.photosharesdk3.logic.sync.SyncPool;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCloudSync extends SDKObject
{
  public static final int ALLFOLDERS = 1;
  public static final int COMPARE = 1000;
  public static final int FOLDER_MINE = 4;
  public static final int FOLDER_PUSH_SPECIAL = 5;
  public static final int FOLDER_RECEIVED = 2;
  public static final int FOLDER_SHARED = 3;
  public static final int FROM_ALLSYNC_NORMAL = 0;
  public static final int FROM_DOWNLOAD = 5;
  public static final int FROM_PAUSESYNC = 7;
  public static final int FROM_PUSH_SCOPE = 3;
  public static final int FROM_SERVERS = 4;
  public static final int FROM_STATECHANGE = 6;
  public static final int FROM_SYNC_FORCE = 1;
  public static final int FROM_TASKINFO = 8;
  public static final int FROM_UI = 2;
  public static final String PATHALLFOLDERS = "/Photoshare";
  public static final String PATHMINE = "/Photoshare/myphoto";
  public static final String PATHRECEIVE = "/PhotoshareReceived";
  public static final String PATHSHARED = "/PhotoshareShared";
  public static final int PRIORITY_HIGHER = 1;
  public static final int PRIORITY_NORMAL = 0;
  public static final int TASKINFOSTART = 1002;
  public static final int TIMERCOMPARE = 1001;
  private static final int TIMERDELAY = 1000;
  private static final int TIMERPERIOD = 1471228928;
  public static final String TAG = LocalCloudSync.class.getSimpleName();
  public static final int UNKNOWN = 0;
  private static LocalCloudSync mSyncTask = null;
  /**
   * Keys already seen by isNewInvitedNotified, each mapped to the time of its first check; this
   * class only adds entries and never removes them.
   */
  private static ConcurrentHashMap<String, Long> mUnAcceptedNotifyStamp;
  /**
   * Runs on the CloudHandlerThread looper, so the timer thread only posts a message and the syncs
   * themselves are started from that thread.
   */
  static  Handler mCompareHandler = new Handler(CloudHandlerThread.getInstance().getLooper())
  {
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
        default: 
          return;
        case TIMERCOMPARE: 
          if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(LocalCloudSync.TAG, "Timer task compare handler!");
          }
          // canExecute(true) gates the mine-folder sync and canExecute(false) gates the shared and
          // received ones, so either group can be skipped on its own; invokedFrom 4 is
          // FROM_SERVERS.
          if (ExecuteCheckManager.getInstance().canExecute(true)) {
            LocalCloudSync.getInstance().startSync(FOLDER_MINE, PATHMINE, 4);
          }
          if (ExecuteCheckManager.getInstance().canExecute(false))
          {
            // The shared folder also needs the isSwitchRecOn switch, while the received folder
            // syncs whenever canExecute(false) passes.
            if (SwitcherSetting.getSwitcher(ApplicationContext.getContext(), "isSwitchRecOn")) {
              LocalCloudSync.getInstance().startSync(FOLDER_SHARED, PATHSHARED, 4);
            }
            LocalCloudSync.getInstance().startSync(FOLDER_RECEIVED, PATHRECEIVE, 4);
          }
          break;
        }
      }
  };
  private Context mContext = null;
  private Timer mTimer = null;
  private TimerTask mTimerTask = null;
  
  static
  {
    mUnAcceptedNotifyStamp = new ConcurrentHashMap();
  }
  
  private LocalCloudSync()
  {
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "LocalCloudSync Constructed begin");
    }
    this.mContext = ApplicationContext.getContext();
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "LocalCloudSync Constructed end");
    }
  }
  
  /**
   * Creates the single instance on first use under the class lock; the constructor captures the
   * application context once.
   */
  public static synchronized LocalCloudSync getInstance()
  {
    if (mSyncTask == null) {
      mSyncTask = new LocalCloudSync();
    }
    return mSyncTask;
  }
  
  /**
   * Returns false and records the current time the first time a key is seen, and true on every
   * later call with that key, so each key is reported as new only once; e.g. a first call with "a"
   * gives false and a second gives true.
   */
  public boolean isNewInvitedNotified(String key)
  {
    boolean notified;
    if (mUnAcceptedNotifyStamp.containsKey(key))
    {
      log(getTagInfo(), "3", "isNewInvitedNotified:true");
      notified = true;
    }
    else
    {
      mUnAcceptedNotifyStamp.put(key, Long.valueOf(System.currentTimeMillis()));
      log(getTagInfo(), "3", "isNewInvitedNotified result:false");
      notified = false;
    }
    return notified;
  }
  
  public void pause()
  {
    // Pool type 0 is also the one that start(), stop(), stopSync() and resume() use.
    ThreadPoolManager.getInstance().pause(0);
  }
  
  /**
   * A switch went off (from FOLDER_SHARED or FOLDER_MINE): the running and queued syncs are
   * stopped, and the kinds whose switch is still on are synced again.
   */
  public void pauseSync(int from)
  {
    // Everything is stopped at once, then all pool types are started again before the remaining
    // kinds are resubmitted below.
    ThreadPoolManager.getInstance().stopNow(ThreadPoolManager.THREAD_TYPE_ALL);
    ThreadPoolManager.getInstance().start(ThreadPoolManager.THREAD_TYPE_ALL);
    SwitchInfo switchInfo = SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.readSwitchInfoFromFile(this.mContext);
    // The kind that triggered the pause is skipped even if its stored switch is still on; e.g.
    // from FOLDER_MINE with both switches on, only shared (if isSwitchRecOn) and received are
    // resubmitted.
    if ((from != FOLDER_MINE) && switchInfo.getPhotoStreamSwitch()) {
      startSync(FOLDER_MINE, PATHMINE, FROM_PAUSESYNC);
    }
    if ((from != FOLDER_SHARED) && switchInfo.getSharePhotoSwitch())
    {
      if (SwitcherSetting.getSwitcher(this.mContext, "isSwitchRecOn")) {
        startSync(FOLDER_SHARED, PATHSHARED, FROM_PAUSESYNC);
      }
      startSync(FOLDER_RECEIVED, PATHRECEIVE, FROM_PAUSESYNC);
    }
  }
  
  public void resume()
  {
    ThreadPoolManager.getInstance().resume(0);
  }
  
  public void start()
  {
    ThreadPoolManager.getInstance().start(0);
    SwitchInfo switchInfo = SharedPreferenceUtil.DirHelpUtil.SwitchHelperUtil.readSwitchInfoFromFile(this.mContext);
    boolean timerSwitch = switchInfo.getTimerSwitch();
    // The stored period is in seconds: a period of 60 gives a 60000 ms interval, with the first
    // run 1000 ms after scheduling.
    long periodMillis = 1000L * switchInfo.getPeriod();
    log(TAG, "3", "isTimer:" + timerSwitch + ",period:" + periodMillis);
    // The null check stops repeated start() calls, such as the ones after each auth response, from
    // creating a second timer; if the timer switch is off or the period is zero or negative, no
    // timer is created.
    if ((timerSwitch) && (periodMillis > 0L) && (this.mTimer == null))
    {
      this.mTimer = new Timer();
      this.mTimerTask = new TimerTask()
      {
        public void run()
        {
          if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(LocalCloudSync.TAG, "TimerTask run....send msg");
          }
          Message message = LocalCloudSync.mCompareHandler.obtainMessage();
          message.what = LocalCloudSync.TIMERCOMPARE;
          // Posting at the front of the queue makes the compare run ahead of messages already
          // waiting on the handler thread.
          LocalCloudSync.mCompareHandler.sendMessageAtFrontOfQueue(message);
        }
      };
      this.mTimer.schedule(this.mTimerTask, TIMERDELAY, periodMillis);
    }
  }
  
  public synchronized void startSync(int folderType, String serverPath, int invokedFrom)
  {
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "startSync3 folderType:" + folderType + ",serverPath:" + serverPath + ",invokedFrom:" + invokedFrom);
    }
    // Only FROM_UI (2) requests are submitted with priority; every other source is submitted as
    // normal.
    if (invokedFrom == 2)
    {
      startSync(folderType, serverPath, invokedFrom, true);
      return;
    }
    startSync(folderType, serverPath, invokedFrom, false);
  }
  
  public synchronized void startSync(int scopeType, String sharePath, int changeType, int invokedFrom)
  {
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "startSync1 scopeType:" + scopeType + ",sharePath:" + sharePath + ",changeType:" + changeType + ",invokedFrom:" + invokedFrom);
    }
    String syncType = null;
    // Scope 0 (UNKNOWN) submits nothing.
    if (scopeType != 0)
    {
      // map the scope type to the sync pool's folder code
      if (scopeType == 1)
      {
        // Scope 1 with a path ending in /Photoshare/myphoto maps to code "0" (the same code as
        // FOLDER_MINE), any other non-blank path maps to "4", and a null or blank path ends the
        // call with nothing submitted.
        if ((sharePath != null) && (sharePath.trim().length() > 0) && (sharePath.endsWith("/Photoshare/myphoto")))
        {
          syncType = "0";
        }
        else
        {
          if ((sharePath == null) || (sharePath.trim().length() <= 0))
          {
            if (LogHelper.IS_LOG_OPEN) {
              LogHelper.i(TAG, "startSync:scopeType error!scopeType:" + scopeType);
            }
            return;
          }
          syncType = "4";
        }
      }
      else if (scopeType == 2)
      {
        syncType = "1";
      }
      else if (scopeType == 3)
      {
        syncType = "2";
      }
      // changeType is passed to the pool as a string, e.g. 3 becomes "3".
      SyncPool syncPool = new SyncPool(syncType, "" + changeType, sharePath);
      // Always submitted without priority, unlike the folder-type overload.
      ThreadPoolManager.getInstance().submitCallablePoolSerial(syncPool, -1L, false, false);
    }
  }
  
  public synchronized void startSync(int folderType, String serverPath, int invokedFrom, boolean isPriority)
  {
    String syncType = null;
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "startSync2 folderType:" + folderType + ",serverPath:" + serverPath + ",invokedFrom:" + invokedFrom + ",isPriority:" + isPriority);
    }
    // ALLFOLDERS (1) submits nothing; the others map 4 to "0", 3 to "1" and 2 to "2", the same
    // codes the scope overload gives mine, scope 2 and scope 3.
    if (folderType != 1)
    {
      if (folderType == 4) {
        syncType = "0";
      } else if (folderType == 3) {
        syncType = "1";
      } else if (folderType == 2) {
        syncType = "2";
      }
      // Folder syncs carry no change type, and isPriority is forwarded unchanged to the serial
      // pool.
      SyncPool syncPool = new SyncPool(syncType, null, serverPath);
      ThreadPoolManager.getInstance().submitCallablePoolSerial(syncPool, -1L, isPriority, false);
    }
  }
  
  public void stop()
  {
    // stop() uses ThreadPoolManager.stop while stopSync() uses stopNow; both then clear the timer
    // fields so the next start() can schedule a fresh timer.
    ThreadPoolManager.getInstance().stop(0);
    if (this.mTimer != null)
    {
      this.mTimer.cancel();
      this.mTimer = null;
      this.mTimerTask.cancel();
      this.mTimerTask = null;
    }
  }
  
  public void stopSync()
  {
    ThreadPoolManager.getInstance().stopNow(0);
    if (this.mTimer != null)
    {
      this.mTimer.cancel();
      this.mTimer = null;
      this.mTimerTask.cancel();
      this.mTimerTask = null;
    }
  }
}
