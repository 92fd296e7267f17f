/*
 * Receives callbacks from the cloud SDK and turns them into updates of static upload and login
 * state plus message codes posted to a ToastHandler. A login success or failure sets
 * CloudLoginState.loggedIn. A successful single cancel removes the path from one of two tracking
 * sets (GlobalVariables for file type 2, UploadState for type 3), subtracts its cached size,
 * recomputes the percentage from the cached sizes of files still running, and resets a set through
 * CloudUtil once it has nothing waiting or running. Every size lookup reads CloudUtil.appContext,
 * so CloudUtil.setAppContext must run before a cancel callback arrives.
 */
package com.huawei.android.ttshare.cloud;

import android.os.Message;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.ServiceCallback;

import java.io.File;
import java.util.ArrayList;

final class CloudEventHandler implements ServiceCallback {

    /**
     * Target of every message this class posts; it is supplied by CloudUtil.setUploadListener.
     */
    final ToastHandler handler;

    CloudEventHandler(ToastHandler h) {
        this.handler = h;
    }

    @Override
    public void onError(int state, int progress, String filePath) {
        LogUtil.info("CloudUtil", "onUploadReflush,state：" + state + ",progress:" + progress
                        + ",filepath：" + filePath);
        // Error handling is delegated to CloudFileUtil, which gets the state, progress, path and
        // the same handler.
        CloudFileUtil.reflushUploadState(state, progress, filePath, this.handler);
    }

    @Override
    public void onProgress(String filePath, int progress) {

    }

    @Override
    public void onFinished(int type, String filePath, int cancelResult) {

         // Type 0 is only logged; type 1 is a single-path cancel whose cancelResult chooses the
         // outcome: 0 updates state and posts 65545, 1 posts 65552 with the path, 2 posts 65553
         // without one.
         if (type == 0) {
            LogUtil.info("CloudUtil", "all cancel success,cancel path is");
        } else if (type == 1) {
            if (cancelResult == 0) {
                LogUtil.info("CloudUtil", "sginle cancel success,cancel path is:" + filePath);
                // The file type picks the tracking set to update; a type other than 2 or 3 updates
                // neither, but the cache is still reset and 65545 is still posted.
                if (FileUtils.getFileType(new File(filePath)) == 2) {
	    		     //delete pendingFiles
	                     if(GlobalVariables.pendingFiles.contains(filePath)){
	                         GlobalVariables.pendingFiles.remove(filePath);
	                     }
	    		     //delete filePath from uploadingFiles
	                     if(GlobalVariables.uploadingFiles.contains(filePath)){
	                         GlobalVariables.uploadingFiles.remove(filePath);
	                     }
	    		     //allTotalSize
	                     GlobalVariables.allTotalSize = GlobalVariables.allTotalSize - FileSizeUtil.getTotalSize(CloudUtil.appContext, filePath);
	    		     //allProgress
	    		     long uploadSize = 0;
	    		     // Progress is (allUploadedSize + partial sizes of uploadingFiles) * 100 /
	    		     // allTotalSize. For example, 300 + 200 out of 1000 gives 50. A total of 0
	    		     // skips the division and keeps the old progress.
	    		     for(String filePathOld : GlobalVariables.uploadingFiles ){
	    		          uploadSize = uploadSize + FileSizeUtil.getUploadSize(CloudUtil.appContext, filePathOld);
	    		     }
	                     if(0 != GlobalVariables.allTotalSize){
	                         GlobalVariables.allProgress = (int)((GlobalVariables.allUploadedSize + uploadSize)*100/GlobalVariables.allTotalSize);
	                     }
	    		     //failedCount
	                     GlobalVariables.failedCount = GlobalVariables.failedCount + 1;
                } else if (FileUtils.getFileType(new File(filePath)) == 3) {
	    		     //waitingPaths
	                     if(UploadState.waitingPaths.contains(filePath)){
	                         UploadState.waitingPaths.remove(filePath);
	                     }
	    		     //uploadingPaths
	                     if(UploadState.uploadingPaths.contains(filePath)){
	                         UploadState.uploadingPaths.remove(filePath);
	                     }
	    		     //totalSize
	                     UploadState.totalSize = UploadState.totalSize - FileSizeUtil.getTotalSize(CloudUtil.appContext, filePath);
	    		     //progressPercent
	    		     long uploadSize = 0;
	    		     // The cancelled path has already been removed from uploadingPaths, so its
	    		     // partial size is not counted. The product is taken in long before the int
	    		     // cast.
	    		     for(String filePathOld : UploadState.uploadingPaths ){
	    		          uploadSize = uploadSize + FileSizeUtil.getUploadSize(CloudUtil.appContext, filePathOld);
	    		     }
	                     if(0 != UploadState.totalSize){
	                         UploadState.progressPercent = (int)((UploadState.completedSize + uploadSize)*100/UploadState.totalSize);
	                     }
	    		     //finishedCount
	                     UploadState.finishedCount = UploadState.finishedCount + 1;
                }
                // clear cache uploadSize, progress, status
                FileSizeUtil.putUploadSize(CloudUtil.appContext, filePath, -1L);
                FileSizeUtil.putUploadProgress(CloudUtil.appContext, filePath, -1L);
                FileSizeUtil.putUploadStatus(CloudUtil.appContext, filePath, -1);
                // 65545 carries the cancelled path, and it is posted only after the counters and
                // lists have been updated.
                Message msg = handler.obtainMessage(65545, filePath);
                handler.sendMessage(msg);
                // Both emptiness checks run after every successful single cancel, whatever the
                // file type, so cancelling one kind can also reset the other set when that set is
                // already idle.
                if (GlobalVariables.pendingFiles.isEmpty()
                                && GlobalVariables.uploadingFiles.isEmpty()) {
                    CloudUtil.clearVideoUploadData(CloudUtil.appContext);

                }
                if (UploadState.waitingPaths.isEmpty()
                                && UploadState.uploadingPaths.isEmpty()) {
                    CloudUtil.clearImageUploadData(CloudUtil.appContext);
                }
            } else if (cancelResult == 1) {
                LogUtil.info("CloudUtil", "cancelSingleUploadTask failure");
                Message msg = handler.obtainMessage(65552,
                                filePath);
                handler.sendMessage(msg);
            } else if (cancelResult == 2) {
                LogUtil.info("CloudUtil", "cancelSingleUploadTask path is null");
                Message msg = handler.obtainMessage(65553);
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onUpdate(String accountName, int uploadType) {
        LogUtil.info("CloudUtil", "login success,name is " + accountName);
        // onUpdate is the login-success path and onResult is the failure path. Both keep
        // CloudLoginState.loggedIn in step.
        CloudLoginState.loggedIn = true;
        // 5555 carries the account name to the handler; no error code is involved on this path.
        Message msg = handler.obtainMessage(5555, accountName);
        handler.sendMessage(msg);
    }

    @Override
    public void onNotify(String content, int status) {

    }

    @Override
    public void onResult(int type) {
        LogUtil.info("CloudUtil", "login failure:" + type);
        CloudLoginState.loggedIn = false;
        // The SDK failure code is turned into a UI message by CloudLoginState.notifyLoginError.
        CloudLoginState.notifyLoginError(type, this.handler);
    }

    @Override
    public void onStatus(int result) {
        // Queued 65554 messages are removed first, so after this call only the newest delete
        // result is waiting in the handler.
        handler.removeMessages(65554);
        Message msg = null;
        if (result == 0) {
            LogUtil.info("CloudUtil", "delete success...");
            // The message obj is a Boolean: true for result 0, false for result 1.
            msg = handler.obtainMessage(65554, true);
        } else if (result == 1) {
            LogUtil.info("CloudUtil", "delete failure...");
            msg = handler.obtainMessage(65554, false);
        }
        handler.sendMessage(msg);
    }
}
