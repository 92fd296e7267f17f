/*
 * Brings new camera photos into a "my photo stream" share area. Each incoming task gets a remote
 * path under /Photoshare/myphoto and a task-table row, its file is copied into the local cache
 * with a photo row, and then a local-cloud sync starts. Upload results come back as messages on a
 * handler bound to the cloud handler thread: a successful upload marks the task stage 2, notifies
 * the business server and caches the photo, and a successful notification deletes the matching
 * task rows and refreshes the UI. mContext is shared state set by addTaskInfoFromCamera and read
 * on the handler path, so that call must come first.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.database.DBConstants;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk.exception.FileIncompleteException;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.CloudHandlerThread;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.TimeLineUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.ShareContentChangeNtfRequest;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.logic.sync.SyncMessageCallable;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoStreamLogic
{
  final String TAG = MyPhotoStreamLogic.class.getName();
  
  /**
   * Created lazily by getInstance.
   */
  private static volatile MyPhotoStreamLogic instance;
  
  /**
   * Assigned on every addTaskInfoFromCamera call, even when the switch is off; the handler cases,
   * afterUploadEntitySuccess and both updateTaskInfo overloads read it, so they depend on that
   * call having run.
   */
  Context mContext;
  /**
   * Bound to the CloudHandlerThread looper, so the database and file work started from these cases
   * runs on that thread, not on the sender's.
   */
  Handler myPhotoStreamHandler = new Handler(CloudHandlerThread.getInstance()
    .getLooper())
  {
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      Object obj = msg.obj;
      switch (msg.what)
      {
      
      default: 
        break;
      // Upload result. The stream directory is ensured and the task counter is counted down before
      // arg1 is checked, so failed uploads release their count too. arg1 0 with a String[] of
      // three entries (old remote path, new remote path, local path) goes on to
      // afterUploadEntitySuccess.
      case 311: 
        String myPhotoStreamDirPath = DirSetting.getDir(mContext)
          .getBaseDir() + "/Photoshare/myphoto";
        
        File file = new File(myPhotoStreamDirPath);
        if ((!file.exists()) && (!file.mkdirs())) {
          LogHelper.d(TAG, "file.mkdirs() fail");
        }
        TaskesCounter.countDownTask();
        if (msg.arg1 == 1) {
          if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "照片上传云端失败");
          }
        } else if (msg.arg1 == 0) {
          if ((obj instanceof String[])) {
            afterUploadEntitySuccess(((String[])obj)[0], ((String[])obj)[1], ((String[])obj)[2]);
            if (LogHelper.IS_LOG_OPEN) {
              LogHelper.i(TAG, "照片上传云端成功");
            }
          } else if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "照片上传云端成功后返回值类型错误");
          }
        }
        break;
      // Outcome of the notification sent by afterUploadEntitySuccess, whose fusion code 263
      // matches this case; on success the listed photos' task rows are deleted through flag 0.
      case 263: 
        if (msg.arg1 == 1) {
          if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "照片云端操作结束后通知业务服务器失败");
          }
        } else if (msg.arg1 == 0) {
          if ((obj instanceof ArrayList)) {
            updateTaskInfo((ArrayList)obj, 0);
            if (LogHelper.IS_LOG_OPEN) {
              LogHelper.i(TAG, "照片云端操作结束后通知业务服务器成功");
            }
          } else if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "照片云端操作结束后通知业务服务器成功后返回值类型错误");
          }
        }
        break;
      }
    }
  };
  
  private MyPhotoStreamLogic() {}
  
  /**
   * Mutates and returns the same TaskInfo objects, so the result has one entry per input item;
   * every row is added through one operator opened before the loop and closed after it.
   */
  private List<TaskInfo> add2TaskInfo(Context context, List<TaskInfo> list)
  {
    ControllableDBFuncCollector dbfc = new ControllableDBFuncCollector();
    dbfc.openTaskInfoOperator(context);
    
    List<TaskInfo> addList = new ArrayList();
    for (TaskInfo info : list)
    {
      String path = info.getPhotoPathLocal();
      // The local path must contain "/", otherwise substring(0, -1) throws. Example: local
      // "/sdcard/DCIM/Camera/a.jpg" with photo name "b.jpg" gives "/sdcard/DCIM/Camera/b.jpg", so
      // the remote path becomes "/Photoshare/myphoto/b.jpg".
      path = path.substring(0, path.lastIndexOf("/")) + File.separator + 
        info.getPhotoName();
      info.setPhotoPathRemote("/Photoshare/myphoto" + path.substring(path.lastIndexOf("/")));
      
      addList.add(info);
      dbfc.addTaskInfo(info);
    }
    dbfc.closeTaskInfoOperator();
    
    return addList;
  }
  
  /**
   * The cache file lives at base dir plus the remote path, mirroring the remote layout.
   */
  private void addPhoto2CacheAndTable(Context context, String remotePath, String localPath)
  {
    DBFuncCollector dbFuncCollector = new DBFuncCollector(context);
    String photoStreamCachePath = DirSetting.getDir(context).getBaseDir() + remotePath;
    try
    {
      FileHelper.copySingleFile(context, new File(localPath), new File(photoStreamCachePath));
      FileHelper.generateImage(context, photoStreamCachePath);
    }
    catch (NoEnoughSpaceException e)
    {
      // Copy failures are only logged; the photo row and the UI refresh below still happen.
      LogHelper.e(TAG, null, e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
    catch (FileIncompleteException e)
    {
      LogHelper.e(TAG, null, e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
    ArrayList<FolderPhoto> folderPhotoList = new ArrayList();
    FolderPhoto folderPhoto = new FolderPhoto();
    // The row's creation time is the current time, not the photo's own creation time.
    folderPhoto.setCreateTime(Util.LT2UTC());
    
    folderPhoto.setSharedPath("/Photoshare/myphoto");
    folderPhoto.setNew(true);
    folderPhoto.setPhotoPathRemote(remotePath);
    folderPhotoList.add(folderPhoto);
    
    dbFuncCollector.addPhoto(folderPhotoList);
    ShareFolder shareFolder = new ShareFolder();
    // The callable turns this type and path into the directory whose content change is broadcast.
    shareFolder.setFolderType(Integer.valueOf(0));
    shareFolder.setDbankPath("/Photoshare/myphoto");
    notifyLocalAdd(shareFolder);
  }
  
  /**
   * Order matters: the task is marked stage 2 by its new remote path first, then the server is
   * notified, and only then is the photo cached locally.
   */
  final void afterUploadEntitySuccess(String photoPathR, String photoNewPathRemote, String photoPathLocal)
  {
    updateTaskInfo(photoNewPathRemote, 2);
    
    // The request is given this object's handler, so its result arrives in case 263 on the cloud
    // handler thread.
    ShareContentChangeNtfRequest ntfRequest = new ShareContentChangeNtfRequest(myPhotoStreamHandler, mContext);
    ntfRequest.setSharePath("myphoto");
    ntfRequest.setFusionCode(263);
    ArrayList<SharePhoto> photoList = new ArrayList();
    SharePhoto photo = new SharePhoto();
    photo.setDbankPath(photoNewPathRemote);
    photoList.add(photo);
    ntfRequest.setPhotoList(photoList);
    ntfRequest.getJSONResponse();
    

    addPhoto2CacheAndTable(mContext, photoNewPathRemote, photoPathLocal);
  }
  
  /**
   * Returns the same object on every call after the first creates it.
   */
  public static MyPhotoStreamLogic getInstance()
  {
    if (instance == null) {
      instance = new MyPhotoStreamLogic();
    }
    return instance;
  }
  
  private void notifyLocalAdd(ShareFolder shareFolder)
  {
    // The UI refresh is handed to the thread pool instead of running on the calling thread.
    SyncMessageCallableInnerForFindbug myPhotoCallable = new SyncMessageCallableInnerForFindbug(shareFolder);
    
    ThreadPoolManager.getInstance().submitCallableSerial(myPhotoCallable, false);
  }
  
  /**
   * Flag 2 sets CurrentStage to "2" on rows whose PhotoPathR equals the path; flag 0 deletes the
   * task with that remote path; any other flag changes nothing, though the operator is still
   * opened and closed.
   */
  private void updateTaskInfo(String photoPathR, int sucFlag)
  {
    DBFuncCollector dbFuncCollector = new DBFuncCollector(mContext);
    ControllableDBFuncCollector dbFuncCollector2 = new ControllableDBFuncCollector();
    dbFuncCollector2.openTaskInfoOperator(mContext);
    if (sucFlag == 2) {
      dbFuncCollector.update(DBConstants.TableName.TaskInfo, "PhotoPathR", photoPathR, "CurrentStage", "2");
    } else if (sucFlag == 0) {
      TaskInfo taskInfo = new TaskInfo();
      taskInfo.setPhotoPathRemote(photoPathR);
      dbFuncCollector2.delTaskInfo(taskInfo);
    }
    dbFuncCollector2.closeTaskInfoOperator();
  }
  
  private void updateTaskInfo(ArrayList<SharePhoto> successFileInfoList, int sucFlag)
  {
    // Returning on an empty list also keeps get(0) below from failing.
    if (successFileInfoList.size() == 0) {
      return;
    }
    DBFuncCollector dbFuncCollector = new DBFuncCollector(mContext);
    ControllableDBFuncCollector dbFuncCollector2 = new ControllableDBFuncCollector();
    dbFuncCollector2.openTaskInfoOperator(mContext);
    for (SharePhoto successFile : successFileInfoList) {
      if (sucFlag == 2)
      {
        dbFuncCollector.update(DBConstants.TableName.TaskInfo, "PhotoPathR", successFile.getDbankPath(), "CurrentStage", "2");
      }
      else if (sucFlag == 0)
      {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setPhotoPathRemote(successFile.getDbankPath());
        dbFuncCollector2.delTaskInfo(taskInfo);
      }
    }
    dbFuncCollector2.closeTaskInfoOperator();
    // Only the first photo's directory is refreshed; for "/Photoshare/myphoto/b.jpg" that is base
    // dir plus "/Photoshare/myphoto".
    String eachPhotoPathR = successFileInfoList.get(0).getDbankPath();
    String sharePhotoPathRemoteDir = DirSetting.getDir(mContext)
      .getBaseDir() + eachPhotoPathR.substring(0, eachPhotoPathR.lastIndexOf("/"));
    
    UIRefreshSender.sendContentChange(mContext, sharePhotoPathRemoteDir, 0, 0);
  }
  
  /**
   * A creation time that cannot be parsed throws before anything is written, leaving the stored
   * time line unchanged.
   */
  private void updateTimeLine(Context mContext, List<TaskInfo> addedPhotos)
    throws ParseException
  {
    long timeLine = TimeLineUtil.readTimeLineFromFile(mContext);
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "timeLine before update: " + timeLine);
    }
    // Move the time line one second past the newest added photo
    long storedTimeLine = timeLine;
    for (TaskInfo addedPhoto : addedPhotos)
    {
      Long time = Util.formatTimeAsDefault(addedPhoto.getCreateTime());
      // Only photos newer than the stored value count, and the value only grows. Example: stored
      // 5000 with times 6000, 8000 and 4000 gives 7000, then 9000, and 4000 is skipped, so 9000 is
      // written.
      if ((time.longValue() > storedTimeLine) && (time.longValue() + 1000L > timeLine)) {
        timeLine = time.longValue() + 1000L;
      }
    }
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "timeLine after update: " + timeLine);
    }
    TimeLineUtil.writeTimeLineToFile(mContext, timeLine);
  }
  
  /**
   * Does nothing when the "isOpenPhoto" switch is off or the list is null or empty; otherwise
   * records tasks, advances the time line, caches each photo, then scans and syncs.
   */
  public void addTaskInfoFromCamera(Context context, List<TaskInfo> taskInfoList)
  {
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i(TAG, "addTaskInfoFromCamera list.size: " + (taskInfoList == null ? 0 : taskInfoList.size()));
    }
    mContext = context;
    boolean myPhotoEnabled = SwitcherSetting.getSwitcher(context, "isOpenPhoto");
    if (!myPhotoEnabled) {
      return;
    }
    if ((null == taskInfoList) || (taskInfoList.isEmpty())) {
      return;
    }
    List<TaskInfo> addList = add2TaskInfo(context, taskInfoList);
    
    LogHelper.d("", "addTaskInfoFromCamera addList.size:" + addList.size());
    try
    {
      // A parse failure is only logged, so caching and sync still go ahead.
      updateTimeLine(context, addList);
    }
    catch (ParseException e)
    {
      LogHelper.e(TAG, null, e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
    for (TaskInfo addedPhoto : addList)
    {
      LogHelper.d("", "addTaskInfoFromCamera name:" + addedPhoto.getPhotoName());
      addPhoto2CacheAndTable(context, addedPhoto.getPhotoPathRemote(), addedPhoto.getPhotoPathLocal());
    }
    
    // add2TaskInfo returns one entry per input item, so this holds whenever execution reaches
    // here.
    if (!addList.isEmpty())
    {
      com.huawei.hicloud.photosharesdk3.request.connection.Util.scanFile(false, null);
      
      LocalCloudSync.getInstance().startSync(4, "/Photoshare/myphoto", 2);
    }
  }
  
  /**
   * call() casts its parameter to ShareFolder, so it must be built with one; it uses the
   * application context rather than mContext and always returns null.
   */
  static class SyncMessageCallableInnerForFindbug
    extends SyncMessageCallable
  {
    public SyncMessageCallableInnerForFindbug(Object obj)
    {
      super(obj);
    }
    
    public Object call()
    {
      log(getTagInfo(), "3", "addLocalFileList sendContentChange" + ((ShareFolder)getCallParam()).getFolderType());
      UIRefreshSender.sendContentChange(ApplicationContext.getContext(), DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir() + ((ShareFolder)getCallParam()).getDbankPath(), ((ShareFolder)getCallParam()).getFolderType(), 0);
      return null;
    }
  }
}
