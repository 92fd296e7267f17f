/*
 * Handles taps on the image viewer's footer button, which starts a delete, an upload or a cancel
 * for the current item, or sends a logged-out user to the login screen. When logged in, a true
 * result from activity.setupPlayer() leads to a delete confirmation. Otherwise the item's path is
 * looked up in the image upload lists to choose between upload and cancel. Each of the three calls
 * receives the activity's playerListener.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

class CloudImagePlayerUploadClickListener implements View.OnClickListener {

    final CloudImagePlayerActivity activity;

    CloudImagePlayerUploadClickListener(CloudImagePlayerActivity cloudImagePlayerActivity) {
        this.activity = cloudImagePlayerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Clicks on any other view are ignored.
        if (view == activity.cloudFooterToolbar) {
            LogUtil.info("CloudImagePlayerActivity", "click upload btn");
            if (CloudLoginState.isLoggedIn(activity)) {
                String currentItemName = activity.currentItem.getItemNode().getData();

                if (activity.setupPlayer()) {
                    LogUtil.info("CloudImagePlayerActivity", "delete the pic from cloud");

                    CloudFileUtil.showDeleteConfirmDialog(activity,
                            MediaInfoUtils.toMediaInfoList("image", activity.currentItem,
                                    activity.getApplicationContext()),
                            activity.shareView, activity.playerListener,
                            AppStringResourceIds.sync_image_del_content);
                } else if (!UploadState.waitingPaths.contains(currentItemName)
                        && !UploadState.uploadingPaths.contains(currentItemName)) {
                    // Only a path found in neither waitingPaths nor uploadingPaths is uploaded. A
                    // path already in either list is cancelled, so a second tap acts as cancel.
                    LogUtil.info("CloudImagePlayerActivity", "begin to upload");
                    // The current item is wrapped in a one-element list for uploadSelected, and
                    // "image" is passed as the media type.
                    ArrayList uploadItems = new ArrayList<>();
                    uploadItems.add(activity.currentItem);

                    // The app context is handed to CloudUtil before each CloudFileUtil call.
                    CloudUtil.setAppContext(activity.getApplicationContext());
                    CloudFileUtil.uploadSelected(activity.getApplicationContext(), uploadItems,
                            activity.playerListener, "image");
                    // resolveIntentSource runs only after the upload request has been made.
                    activity.resolveIntentSource();
                } else {
                    LogUtil.info("CloudImagePlayerActivity", "cancel upload:" + currentItemName);
                    CloudUtil.setAppContext(activity.getApplicationContext());
                    CloudFileUtil.cancelUpload(currentItemName, activity.playerListener);
                }
            } else {
                intent = new Intent();
                intent.setClass(activity, HiCloudLoginActivity.class);
                // The login screen is started for a result with request code 1001, which comes
                // back to the activity's onActivityResult.
                activity.startActivityForResult(intent, 1001);
            }
        }
    }
}
