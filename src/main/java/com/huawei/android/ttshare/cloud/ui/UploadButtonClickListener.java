/*
 * Handles the sync button in the video player. For a logged-in user, the click either offers to
 * delete the current video from the cloud, queues it for upload, or cancels its queued or running
 * upload. Each of these goes through CloudFileUtil with the activity's cloudListener. For a user
 * who is not logged in, the click opens HiCloudLoginActivity with request code 1001.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

/**
 * 当点击"云同步"按钮时的监听类<br/>
 * 功能：将视频上传云端、取消上传或从云端删除
 */
class UploadButtonClickListener implements View.OnClickListener
{
    
    /**
     * 呈现此界面的activity
     */
    final CloudNativePlayerActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            呈现此界面的activity
     */
    UploadButtonClickListener(CloudNativePlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        
        // 点击云同步按钮时
        if (v == activity.footerToolbar)
        {
            LogUtil.info("IShare.Player.NativePlayerActivity", "click upload btn");
            if (CloudLoginState.isLoggedIn(activity))
            {
                // This raw list holds only the current item, and it is the list passed to
                // uploadSelected.
                ArrayList uploadSucessLists = new ArrayList();
                
                // The full path is the key checked against both video queues below.
                String fileFullPath = activity.currentVideoItemInfo.getItemNode().getData();
                
                // 当前视频已在云端时，从云端删除
                if (activity.hidePushTip())
                {
                    /* 删除云端文件 */
                    LogUtil.info("IShare.Player.NativePlayerActivity", "delete the video from cloud");
                    // A true hidePushTip result is treated as the video already being in the
                    // cloud, so the click opens a delete confirmation built from the item's media
                    // info list and the sync_image_del_content text.
                    CloudFileUtil.showDeleteConfirmDialog(activity,
                        MediaInfoUtils.toMediaInfoList("video",
                            activity.currentVideoItemInfo,
                            activity.getApplicationContext()),
                        activity.cloudShareBar, activity.cloudListener,
                        AppStringResourceIds.sync_image_del_content);
                }
                else
                {
                    // 当前文件没在上传队列中，则放入上传队列
                    if (!GlobalVariables.pendingFiles.contains(fileFullPath)
                        && !GlobalVariables.uploadingFiles.contains(fileFullPath))
                    {
                        // A path found in neither pendingFiles nor uploadingFiles starts a new
                        // upload; a path in either queue makes the same click cancel it, so the
                        // button alternates between upload and cancel.
                        LogUtil.info("IShare.Player.NativePlayerActivity", "begin to upload");
                        uploadSucessLists.add(activity.currentVideoItemInfo);
                        // The application context is set before each upload or cancel call on
                        // CloudFileUtil.
                        CloudUtil.setAppContext(activity.getApplicationContext());
                        CloudFileUtil.uploadSelected(activity.getApplicationContext(), uploadSucessLists, activity.cloudListener,
                            "video");
                        activity.initVolumePanel();
                    }
                    else
                    {
                        LogUtil.info("IShare.Player.NativePlayerActivity", "cancel upload:" + fileFullPath);
                        // The application context is set before the cancel call as well, just as
                        // it is before the upload call.
                        CloudUtil.setAppContext(activity.getApplicationContext());
                        CloudFileUtil.cancelUpload(fileFullPath, activity.cloudListener);
                    }
                }
            }
            else
            {
                /* 进入登陆Yun的界面 */
                Intent intent = new Intent();
                intent.setClass(activity, HiCloudLoginActivity.class);
                // Request code 1001 marks this login launch; on success LoginMessageHandler sets
                // result code 666 before finishing the login activity.
                activity.startActivityForResult(intent, 1001);
            }
        }
    }
}
