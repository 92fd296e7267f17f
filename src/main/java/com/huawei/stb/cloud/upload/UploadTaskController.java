/*
 * Single shared entry point over UploadManager for starting and cancelling uploads. startUpload
 * links the given CloudUploadProgressHandler and the UploadItem that UploadManager creates, in
 * both directions, so progress messages reach the item. The cancel methods forward to
 * UploadManager with the context passed to them. The stored context is the one given to the first
 * getInstance call and is used only to set FusionField.currentActivity.
 */
package com.huawei.stb.cloud.upload;

import android.content.Context;
import android.util.Log;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.stb.cloud.util.StringUtils;

public class UploadTaskController {

  /**
   * Static, yet assigned in the constructor; it keeps the context from the first getInstance call.
   */
  private static Context context;

  private static UploadTaskController instance = null;

  /**
   * Holds only the handler from the most recent startUpload call.
   */
  private CloudUploadProgressHandler uploadHandler = null;

  private UploadTaskController(Context context) {
    this.context = context;
  }

  /**
   * @param context Context
   * @return UploadTaskController
   */
  public static UploadTaskController getInstance(Context context) {
    // Created on the first call; later calls return the same object and ignore their context
    // argument.
    if (instance == null) {
      instance = new UploadTaskController(context);
    }
    return instance;
  }
  /**
   * @param context Context
   * @param taskType int
   */
  public void cancelAllTasks(Context context, int taskType) {
    Log.d("TAG", "cancelAllUploadTask start");
    UploadManager uploadMgr = UploadManager.getInstance(context);
    uploadMgr.cancelAllTask(taskType);
    Log.d("TAG", "cancelAllUploadTask end");
  }

  /**
   * @param context Context
   * @param taskId String
   */
  public void cancelSingleTask2(Context context, String taskId){
    Log.d("UploadMgr", "cancelSingleUploadTask");
      // A null or empty taskId is ignored. A null context returns before anything is cancelled.
      if(!StringUtils.isEmpty(taskId)){
        Log.d("UploadMgr", "cancelSingleUploadTask end");
        if (null == context) {
          Log.d("UploadMgr", "cancelSingleUploadTask context is null :" + FusionField.currentActivity);
          return;
        }
        // Fills FusionField.currentActivity only when it is empty, so it does not replace a
        // context set by startUpload.
        if(FusionField.currentActivity == null)
          FusionField.currentActivity = context;
        Log.d("UploadMgr", "cancelSingleUploadTask end");
        UploadManager uploadMgr = UploadManager.getInstance(context);
        uploadMgr.cancelSingleTask(taskId);
      }

    }

  /**
   * categoryId is the progress handler. handler and maintenanceInfo are passed on as decimal
   * strings, and the remote folder is built from fileType, e.g. "image" gives "/Netdisk/image/".
   */
  public void startUpload(Context context,String accountId ,String fileType,CloudUploadProgressHandler categoryId, long handler, long maintenanceInfo)
    {
      Log.d("TAG", "upload start");
      uploadHandler = categoryId;
      uploadHandler.setContext(context);
      // Each upload resets FusionField.currentActivity to the stored singleton context, not to the
      // context argument.
      if(this.context != null)
        FusionField.currentActivity = this.context;
      UploadManager uploadMgr = UploadManager.getInstance(context);
      UploadItem uploadItem = uploadMgr.upLoad(accountId ,categoryId, (new StringBuilder("/Netdisk/")).append(fileType).append("/").toString(), "/Netdisk/", (new StringBuilder(""))
              .append(handler).toString(), (new StringBuilder("")).append(maintenanceInfo).toString(), null);
      // When upLoad returns null, the handler keeps no item, so its messages can still reach the
      // callback but change no item state.
      if(uploadItem != null)
      {
        uploadItem.setProgressHandelr(categoryId);
        categoryId.setUploadItem(uploadItem);
      }
      Log.d("TAG", "upload end");
  }
  
}
