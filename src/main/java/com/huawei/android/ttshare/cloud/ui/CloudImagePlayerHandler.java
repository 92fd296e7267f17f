/*
 * Reacts to upload and sync messages posted while a single cloud image is viewed, keeping the
 * viewer's footer button, shared icon, progress bar and size text in step with the item on screen.
 * In the branches that carry a path, obj holds a file path, and apart from toasts the widgets
 * change only when that path equals the current item's data. The shared upload bookkeeping is
 * updated for every path. Video paths update GlobalVariables and other paths update UploadState,
 * and per-file byte counts are saved through FileSizeUtil so that later progress and finish
 * messages can sum them. A finish message also picks a toast from the shared counters and drops
 * the path from its group's waiting and uploading lists.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.ui.message.ToastHandler;

import java.util.ArrayList;

class CloudImagePlayerHandler extends ToastHandler {

    final CloudImagePlayerActivity activity;

    CloudImagePlayerHandler(CloudImagePlayerActivity cloudImagePlayerActivity, Context context) {
        super(context);
        this.activity = cloudImagePlayerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The ToastHandler base sees every message first; the switch then adds viewer handling for
        // the codes it lists and ignores the rest.
        super.handleMessage(message);
        boolean deleted;
        switch (message.what) {
            case 1113:
                // arg1 is used as the string resource id of the toast, and obj must be a String
                // path or the cast throws ClassCastException.
                activity.showToastRes(message.arg1, Toast.LENGTH_LONG);
                String objData = (String) message.obj;
                // Only the item on screen is reset to its idle look; a message for another path
                // leaves the widgets as they are.
                if (activity.currentItem.getItemNode().getData().equals(objData)) {
                    activity.cloudFooterToolbar.setImageResource(DrawableResources.imagelist_edit_cloudsync_selected);
                    activity.cloudSharedIcon.setImageBitmap(null);
                    activity.cloudSharedIcon.setVisibility(View.GONE);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfoText.setVisibility(View.GONE);
                }
                return;
            case 205:
            case 206:
            case 503:
            case 1111:
            case 1114:
            case 1002:
            case 1118:
                // These codes share the toast-and-reset handling of the code above, again with
                // arg1 as the string resource id.
                activity.showToastRes(message.arg1, Toast.LENGTH_LONG);
                String path = (String) message.obj;
                // path为当前item的路径
                if (activity.currentItem.getItemNode().getData().equals(path)) {
                    activity.cloudFooterToolbar.setImageResource(DrawableResources.imagelist_edit_cloudsync_selected);
                    activity.cloudSharedIcon.setImageBitmap(null);
                    activity.cloudSharedIcon.setVisibility(View.GONE);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfoText.setVisibility(View.GONE);
                }
                return;
            case 65541:
                String startedPath = (String) message.obj;
                LogUtil.info("CloudImagePlayerActivity", "get current upload ini msg:" + startedPath);

                // The call is made with 100 as the percentage. Element 0 becomes the size text,
                // and element 1 is parsed with Integer.valueOf, so it must be a decimal int string
                // or a NumberFormatException ends the handling.
                ArrayList<String> iniSizeArrayList = MediaInfoUtils.getPartialSizeInfo(startedPath, 100);
                // obj为当前item的路径
                if (activity.currentItem.getItemNode().getData().equals(startedPath)) {
                    activity.uploadProgressBar.setProgress(0);
                    activity.uploadProgressBar.setVisibility(View.VISIBLE);
                    activity.uploadInfoText.setText("0byte" + "/" + iniSizeArrayList.get(0));
                    activity.uploadInfoText.setVisibility(View.VISIBLE);
                    activity.cloudSharedIcon.setImageResource(DrawableResources.icon_upload_process_flag);
                    activity.cloudSharedIcon.setVisibility(View.VISIBLE);
                    activity.cloudFooterToolbar.setImageResource(DrawableResources.image_cloud_sync);
                }
                LogUtil.info("CloudImagePlayerActivity", "total:" + iniSizeArrayList);
                // The parsed size is stored for every started path, not only the current one. The
                // progress and finish branches read it back with getTotalSize.
                FileSizeUtil.saveTotalSize(activity, startedPath, Integer.valueOf(iniSizeArrayList.get(1)).intValue());
                break;

            case 65542:
                String progressPath = (String) message.obj;
                int processInt = message.arg1;
                LogUtil.info("CloudImagePlayerActivity", "get current upload process msg:" + progressPath + ",process:"
                        + processInt);
                // arg1 is passed as the percentage. Element 0 is shown as the size reached so far,
                // and element 1 is stored as this path's uploaded size.
                ArrayList<String> sizeArrayList = MediaInfoUtils.getPartialSizeInfo(progressPath, processInt);
                LogUtil.info("CloudImagePlayerActivity", "sizeArrayList:" + sizeArrayList);

                long fileSizeB = FileSizeUtil.getTotalSize(activity, progressPath);
                // obj为当前item的路径
                if (activity.currentItem.getItemNode().getData().equals(progressPath)) {
                    String partialSize = sizeArrayList.get(0);
                    LogUtil.info("CloudImagePlayerActivity", "fileSizeB" + fileSizeB);
                    activity.uploadInfoText.setText(partialSize + "/" + FileUtils.formatFileSize(fileSizeB));
                    activity.uploadProgressBar.setProgress(processInt);
                }
                // The new uploaded size is stored before the group is summed, so the sum below
                // already includes this file's newest value.
                FileSizeUtil.saveUploadedSize(activity, progressPath, Integer.valueOf(sizeArrayList.get(1)).intValue());
                long currentTotal = 0l;
                // Videos and other files keep separate lists and totals, so only the percentage of
                // the path's own group is recomputed.
                if (CloudUtil.isVideoFile(progressPath)) {
                    for (String uploadingFile : GlobalVariables.uploadingFiles) {
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotal += singleSize;
                    }
                    // A zero total would divide by zero, so the percentage is forced to 0 instead.
                    if (GlobalVariables.allTotalSize == 0l) {
                        LogUtil.info("CloudImagePlayerActivity", "CloudUtil.VideoUpLoad.allTotalSize == 0....");
                        GlobalVariables.allProgress = 0;
                    } else {
                        // The stored uploaded sizes of the files still uploading are added to the
                        // bytes already finished and divided by the group total. For example, 300
                        // and 200 stored, 500 finished and a total of 2000 give 100 * 1000 / 2000
                        // = 50. currentTotal is a long, so the multiplication is done in long
                        // before the int cast.
                        GlobalVariables.allProgress = (int) (100 * (currentTotal + GlobalVariables.allUploadedSize) / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info("CloudImagePlayerActivity", "total video size is:" + GlobalVariables.allProgress);
                } else {
                    // Images use the same formula with uploadingPaths, completedSize and totalSize
                    // from UploadState.
                    for (String uploadingFile : UploadState.uploadingPaths) {
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotal += singleSize;
                    }
                    if (UploadState.totalSize == 0l) {
                        LogUtil.info("CloudImagePlayerActivity", "CloudUtil.ImageUpLoad.allTotalSize == 0....");
                        UploadState.progressPercent = 0;
                    } else {
                        UploadState.progressPercent = (int) (100 * (currentTotal + UploadState.completedSize) / UploadState.totalSize);
                    }
                    LogUtil.info("CloudImagePlayerActivity", "total iamge size is:" + UploadState.progressPercent);
                }
                break;
            case 65543:
                String finishedPath = (String) message.obj;
                LogUtil.info("CloudImagePlayerActivity", "get current finish process msg:" + finishedPath);

                // The total saved for this path in the start branch is added below to the
                // finished-byte counter of its group.
                long currentTotalSize = FileSizeUtil.getTotalSize(activity.getApplicationContext(), finishedPath);

                LogUtil.info("CloudImagePlayerActivity", "currentTotalSize:" + currentTotalSize);
                if (CloudUtil.isVideoFile(finishedPath)) {
                    GlobalVariables.allUploadedSize = (currentTotalSize) + GlobalVariables.allUploadedSize;
                    LogUtil.info("CloudImagePlayerActivity",
                            "CloudUtil.VideoUpLoad.uploadedSize:" + GlobalVariables.allUploadedSize);
                    long currentTotalUploadSize = 0l;
                    // The finished path is still listed here and its bytes are already in the
                    // finished counter, so it is skipped to avoid counting it twice. With 600 just
                    // finished, 1000 finished before, 200 stored for another file and a total of
                    // 4000, the result is 100 * 1800 / 4000 = 45.
                    for (String uploadingFile : GlobalVariables.uploadingFiles) {
                        if (uploadingFile.equals(finishedPath)) { continue; }
                        long singleSize = FileSizeUtil.getUploadedSize(activity.getApplicationContext(), uploadingFile);
                        currentTotalUploadSize += singleSize;
                    }
                    GlobalVariables.allProgress = GlobalVariables.allTotalSize == 0l ? 0 : (int) (100 * (currentTotalUploadSize + GlobalVariables.allUploadedSize) / GlobalVariables.allTotalSize);
                    LogUtil.info("CloudImagePlayerActivity",
                            "current video upload finish,current upload process is:" + GlobalVariables.allProgress);
                } else {
                    UploadState.completedSize = (currentTotalSize) + UploadState.completedSize;
                    LogUtil.info("CloudImagePlayerActivity",
                            "CloudUtil.ImageUpLoad.uploadedSize:" + UploadState.completedSize);
                    long currentTotalUploadSize = 0l;
                    for (String uploadingFile : UploadState.uploadingPaths) {
                        if (uploadingFile.equals(finishedPath)) { continue; }
                        long singleSize = FileSizeUtil.getUploadedSize(activity.getApplicationContext(), uploadingFile);
                        currentTotalUploadSize += singleSize;
                    }
                    LogUtil.info("CloudImagePlayerActivity", "currentTotalUploadSize1:" + currentTotalUploadSize);
                    UploadState.progressPercent = UploadState.totalSize == 0l ? 0 : (int) (100 * (currentTotalUploadSize + UploadState.completedSize) / UploadState.totalSize);

                    LogUtil.info("CloudImagePlayerActivity", "current image upload finish,current upload process is:"
                            + UploadState.progressPercent);
                }
                // All three stored values for the finished path are set to -1, after the sums
                // above have read them.
                FileSizeUtil.saveTotalSize(activity.getApplicationContext(), finishedPath, -1L);
                FileSizeUtil.saveUploadedSize(activity.getApplicationContext(), finishedPath, -1L);
                FileSizeUtil.saveUploadProgress(activity.getApplicationContext(), finishedPath, -1);

                // The image counters are tested first, for video paths too. A count above one
                // across the image lists and failedCount, or any finished or failed count, raises
                // failedCount by one and formats it into upload_success_count. For example, two
                // uploading paths and zero counters give a toast formatted with 1.
                if ((UploadState.uploadingPaths.size() + UploadState.waitingPaths.size() + UploadState.failedCount) > 1 || UploadState.finishedCount >= 1
                        || UploadState.failedCount >= 1) {
                    UploadState.failedCount++;

                    Toast.makeText(
                            activity.getApplicationContext(),
                            String.format(activity.getResources().getString(AppStringResourceIds.upload_success_count),
                                    UploadState.failedCount), Toast.LENGTH_LONG).show();

                } else if (!CloudUtil.isVideoFile(finishedPath)
                        || ((GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size()
                        + GlobalVariables.finishedCount) <= 1 && GlobalVariables.failedCount < 1
                        && GlobalVariables.finishedCount < 1)) {

                    // Plain success toast. It is shown when the image test failed and the file is
                    // an image, or the video lists and counters show at most this one file.
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getResources().getString(AppStringResourceIds.upload_success),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Otherwise a video count toast is shown. finishedCount is raised before it
                    // is formatted in.
                    GlobalVariables.finishedCount++;

                    Toast.makeText(
                            activity.getApplicationContext(),
                            String.format(
                                    activity.getResources().getString(AppStringResourceIds.upload_video_success_count),
                                    GlobalVariables.finishedCount), Toast.LENGTH_LONG).show();
                }
                // obj为当前item的路径
                if (activity.currentItem.getItemNode().getData().equals(finishedPath)) {
                    activity.uploadProgressBar.setProgress(100);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfoText.setVisibility(View.GONE);
                    activity.cloudSharedIcon.setImageResource(DrawableResources.icon_file_cloud);
                    activity.cloudFooterToolbar.setImageResource(DrawableResources.del_cync);
                }
                // The path leaves its group's lists only after the toast, since the counts above
                // were read while it was still listed. Once both lists of the group are empty, its
                // stored upload data is cleared through CloudUtil.
                if (CloudUtil.isVideoFile(finishedPath)) {
                    if (GlobalVariables.pendingFiles.contains(finishedPath)) {
                        GlobalVariables.pendingFiles.remove(finishedPath);
                    }
                    if (GlobalVariables.uploadingFiles.contains(finishedPath)) {
                        GlobalVariables.uploadingFiles.remove(finishedPath);
                    }
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.uploadingFiles.isEmpty()) {
                        CloudUtil.clearVideoUploadData(activity.getApplicationContext());
                    }
                } else {
                    if (UploadState.waitingPaths.contains(finishedPath)) {
                        UploadState.waitingPaths.remove(finishedPath);
                    }
                    if (UploadState.uploadingPaths.contains(finishedPath)) {
                        UploadState.uploadingPaths.remove(finishedPath);
                    }
                    if (UploadState.waitingPaths.isEmpty() && UploadState.uploadingPaths.isEmpty()) {
                        CloudUtil.clearImageUploadData(activity.getApplicationContext());

                    }
                }
                break;
            case 65554:
                LogUtil.info("CloudImagePlayerActivity",
                        "get delSyn result,is deleted success:" + (Boolean) message.obj);
                // obj must be a Boolean here; a null obj makes the unboxing throw
                // NullPointerException.
                deleted = (Boolean) message.obj;
                if (deleted) {
                    // On success the item's name leaves CloudFileUtil.uploadedNames before
                    // refreshUi runs.
                    CloudFileUtil.uploadedNames.remove(activity.currentItem.getItemName());
                    activity.showToast(activity.getResources().getString(AppStringResourceIds.delete_finish_from_cloud),
                            1);
                    activity.refreshUi();
                } else {
                    activity.showToast(activity.getResources().getString(AppStringResourceIds.delete_faild_from_cloud), Toast.LENGTH_LONG);
                }
                // The share view is dismissed whether or not the delete succeeded.
                activity.shareView.dismiss();
                break;
            case 65545:
                String cancelledPath = (String) message.obj;
                LogUtil.info("CloudImagePlayerActivity", "cancel single upload success:" + cancelledPath);
                // No counter is changed on cancel. The counted toast is formatted with failedCount
                // and then finishedCount, and it is used when the image lists and failedCount sum
                // above one, finishedCount exceeds one, or any failure is counted.
                if ((UploadState.uploadingPaths.size() + UploadState.waitingPaths.size() + UploadState.failedCount) > 1
                        || UploadState.finishedCount > 1 || UploadState.failedCount >= 1) {

                    Toast.makeText(
                            activity.getApplicationContext(),
                            String.format(activity.getResources()
                                    .getString(AppStringResourceIds.upload_cancel_success_count),
                                    UploadState.failedCount, UploadState.finishedCount), Toast.LENGTH_LONG).show();
                } else {

                    activity.showToast(
                            activity.getResources().getString(AppStringResourceIds.upload_cancel_success), 1);

                }

                // obj为当前item的路径
                if (activity.currentItem.getItemNode().getData().equals(cancelledPath)) {
                    activity.cloudFooterToolbar.setImageResource(DrawableResources.imagelist_edit_cloudsync_selected);
                    activity.cloudSharedIcon.setImageBitmap(null);
                    activity.cloudSharedIcon.setVisibility(View.GONE);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfoText.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }
}
