/*
 * Reacts to upload messages for the cloud media list screen by driving one shared progress bar and
 * then calling the activity's updateUploadState. Each message carries a file path in obj. Video
 * paths update the GlobalVariables totals and other paths update UploadState, and per-file byte
 * counts are saved through FileSizeUtil so that progress and finish messages can sum them. The bar
 * shows the overall percentage of the path's group, not a single file's progress. A finish message
 * also picks a toast from the shared counters, removes the path from its group's lists and clears
 * the group's stored data once both lists are empty.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.ui.message.ToastHandler;

import java.util.ArrayList;

class CloudMediaUploadHandler extends ToastHandler {

    final CloudMediaActivity activity;

    CloudMediaUploadHandler(CloudMediaActivity cloudMediaActivity, Context context) {
        super(context);
        this.activity = cloudMediaActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The ToastHandler base sees each message first; codes not listed below get no further
        // handling.
        super.handleMessage(message);
        switch (message.what) {
            case 65541:
                String startedPath = (String) message.obj;
                LogUtil.info("CloudMediaActivity", "get current upload ini msg:" + startedPath);

                // Only element 1 is used here. It is parsed with Integer.valueOf into the per-path
                // total that the finish branch reads back, and a non-numeric value throws
                // NumberFormatException.
                ArrayList<String> iniSizeArrayList = MediaInfoUtils.getPartialSizeInfo(startedPath, 100);
                // A start recomputes nothing: the bar is made visible at whatever overall
                // percentage the path's group already holds.
                if (CloudUtil.isVideoFile(startedPath)) {
                    activity.uploadProgress.setVisibility(View.VISIBLE);
                    LogUtil.info("CloudMediaActivity", "ini image process" + GlobalVariables.allProgress);
                    activity.uploadProgress.setProgress(GlobalVariables.allProgress);
                } else {
                    activity.uploadProgress.setVisibility(View.VISIBLE);
                    LogUtil.info("CloudMediaActivity", "ini video process" + UploadState.progressPercent);
                    activity.uploadProgress.setProgress(UploadState.progressPercent);
                }
                FileSizeUtil.saveTotalSize(activity, startedPath, Integer.valueOf(iniSizeArrayList.get(1)).intValue());
                // updateUploadState ends the start, progress and finish branches, after the shared
                // state has changed.
                activity.updateUploadState();
                break;
            case 65542:
                String progressPath = (String) message.obj;
                int processInt = message.arg1;
                LogUtil.info("CloudMediaActivity", "get current upload process msg:" + progressPath + ",process:"
                        + processInt);

                // arg1 is passed as the percentage. Element 1 is stored as this path's uploaded
                // size before the group is summed, so the sum includes the newest value.
                ArrayList<String> sizeArrayList = MediaInfoUtils.getPartialSizeInfo(progressPath, processInt);

                LogUtil.info("CloudMediaActivity", "sizeArrayList:" + sizeArrayList);

                FileSizeUtil.saveUploadedSize(activity, progressPath, Integer.valueOf(sizeArrayList.get(1)).intValue());
                long currentTotal = 0l;
                // Each group's percentage is the stored uploaded sizes of its files still
                // uploading plus its finished bytes, over its total size. A zero total gives 0
                // instead of a division by zero.
                if (CloudUtil.isVideoFile(progressPath)) {
                    for (String uploadingFile : GlobalVariables.uploadingFiles) {
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotal += singleSize;
                    }
                    if (GlobalVariables.allTotalSize == 0l) {
                        LogUtil.info("CloudMediaActivity", "CloudUtil.VideoUpLoad.allTotalSize == 0....");
                        GlobalVariables.allProgress = 0;
                    } else {
                        GlobalVariables.allProgress = (int) (100 * (currentTotal + GlobalVariables.allUploadedSize) / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info("CloudMediaActivity", "total video size is:" + GlobalVariables.allProgress);
                } else {
                    for (String uploadingFile : UploadState.uploadingPaths) {
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotal += singleSize;
                    }
                    if (UploadState.totalSize == 0l) {
                        LogUtil.info("CloudMediaActivity", "CloudUtil.ImageUpLoad.allTotalSize == 0....");
                        UploadState.progressPercent = 0;
                    } else {
                        // With 400 and 100 stored, 1500 completed bytes and a total of 4000, the
                        // result is 100 * 2000 / 4000 = 50. The sum is a long, so the
                        // multiplication is done in long before the int cast.
                        UploadState.progressPercent = (int) (100 * (currentTotal + UploadState.completedSize) / UploadState.totalSize);
                    }
                    LogUtil.info("CloudMediaActivity", "total iamge size is:" + UploadState.progressPercent);
                }
                if (CloudUtil.isVideoFile(progressPath)) {
                    activity.uploadProgress.setProgress(GlobalVariables.allProgress);
                } else {
                    activity.uploadProgress.setProgress(UploadState.progressPercent);
                }
                activity.updateUploadState();
                break;
            case 65543:
                String finishedPath = (String) message.obj;
                LogUtil.info("CloudMediaActivity", "get current finish process msg:" + finishedPath);

                // The total saved for this path at start is added to its group's finished-byte
                // counter.
                long currentTotalSize = FileSizeUtil.getTotalSize(activity, finishedPath);

                LogUtil.info("CloudMediaActivity", "currentTotalSize:" + currentTotalSize);
                if (CloudUtil.isVideoFile(finishedPath)) {
                    GlobalVariables.allUploadedSize = (currentTotalSize) + GlobalVariables.allUploadedSize;
                    LogUtil.info("CloudMediaActivity",
                            "CloudUtil.VideoUpLoad.uploadedSize:" + GlobalVariables.allUploadedSize);
                    long currentTotalUploadSize = 0l;
                    for (String uploadingFile : GlobalVariables.uploadingFiles) {
                        // The finished path is still listed and its bytes are already in the
                        // finished counter, so it is skipped to avoid counting it twice.
                        if (uploadingFile.equals(finishedPath)) { continue; }
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotalUploadSize += singleSize;
                    }
                    if (GlobalVariables.allTotalSize == 0l) {
                        GlobalVariables.allProgress = 0;
                    } else {
                        GlobalVariables.allProgress = (int) (100 * (currentTotalUploadSize + GlobalVariables.allUploadedSize) / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info("CloudMediaActivity",
                            "current video upload finish,current upload process is:" + GlobalVariables.allProgress);
                } else {
                    UploadState.completedSize = (currentTotalSize) + UploadState.completedSize;
                    LogUtil.info("CloudMediaActivity", "CloudUtil.ImageUpLoad.uploadedSize:"
                            + UploadState.completedSize);
                    long currentTotalUploadSize = 0l;
                    for (String uploadingFile : UploadState.uploadingPaths) {
                        if (uploadingFile.equals(finishedPath)) { continue; }
                        long singleSize = FileSizeUtil.getUploadedSize(activity, uploadingFile);
                        currentTotalUploadSize += singleSize;
                    }
                    LogUtil.info("CloudMediaActivity", "currentTotalUploadSize1:" + currentTotalUploadSize);
                    // For example, 600 bytes just finished on top of 1000 earlier, 200 stored for
                    // another uploading image and a total of 4000 give 100 * 1800 / 4000 = 45.
                    UploadState.progressPercent = UploadState.totalSize == 0l ? 0 : (int) (100 * (currentTotalUploadSize + UploadState.completedSize) / UploadState.totalSize);

                    LogUtil.info("CloudMediaActivity", "current image upload finish,current upload process is:"
                            + UploadState.progressPercent);
                }
                // All three stored values for the finished path are set to -1 once the sums above
                // have read them.
                FileSizeUtil.saveTotalSize(activity, finishedPath, -1L);
                FileSizeUtil.saveUploadedSize(activity, finishedPath, -1L);
                FileSizeUtil.saveUploadProgress(activity, finishedPath, -1);

                // For videos, the bar keeps the recomputed percentage while pendingFiles still has
                // entries. Otherwise it is filled to 100 and hidden. The check runs before
                // finishedPath is removed from the lists further down.
                if (CloudUtil.isVideoFile(finishedPath)) {
                    if (!GlobalVariables.pendingFiles.isEmpty() || !GlobalVariables.pendingFiles.isEmpty()) {
                        activity.uploadProgress.setProgress(GlobalVariables.allProgress);
                    } else {
                        LogUtil.info("CloudMediaActivity", "upload finish,have no video to upload");
                        activity.uploadProgress.setProgress(100);
                        activity.uploadProgress.setVisibility(View.INVISIBLE);
                    }
                }

                // The image counters are tested first, for video paths too. More than one path
                // across the image lists, or any finished or failed count, raises failedCount by
                // one and formats it into upload_success_count. For example, one uploading and one
                // waiting path with zero counters give a toast formatted with 1.
                if ((UploadState.uploadingPaths.size() + UploadState.waitingPaths.size()) > 1
                        || UploadState.finishedCount >= 1 || UploadState.failedCount >= 1) {
                    UploadState.failedCount++;
                    Toast.makeText(
                            activity,
                            String.format(activity.getResources().getString(AppStringResourceIds.upload_success_count),
                                    UploadState.failedCount), Toast.LENGTH_LONG).show();

                } else if (CloudUtil.isVideoFile(finishedPath)
                        && ((GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size()) > 1
                        || GlobalVariables.failedCount >= 1 || GlobalVariables.finishedCount >= 1)) {
                    GlobalVariables.finishedCount++;
                    Toast.makeText(
                            activity,
                            String.format(
                                    activity.getResources().getString(AppStringResourceIds.upload_video_success_count),
                                    GlobalVariables.finishedCount), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(activity, activity.getResources().getString(AppStringResourceIds.upload_success),
                            Toast.LENGTH_LONG).show();
                }

                // The path leaves its group's lists only after the counts above were read while it
                // was still listed. Once both lists of the group are empty, its stored data is
                // cleared through CloudUtil.
                if (CloudUtil.isVideoFile(finishedPath)) {
                    if (GlobalVariables.pendingFiles.contains(finishedPath)) {
                        GlobalVariables.pendingFiles.remove(finishedPath);
                    }
                    if (GlobalVariables.uploadingFiles.contains(finishedPath)) {
                        GlobalVariables.uploadingFiles.remove(finishedPath);
                    }
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.uploadingFiles.isEmpty()) {
                        CloudUtil.clearVideoUploadData(activity);
                    }
                } else {
                    if (UploadState.waitingPaths.contains(finishedPath)) {
                        UploadState.waitingPaths.remove(finishedPath);
                    }
                    if (UploadState.uploadingPaths.contains(finishedPath)) {
                        UploadState.uploadingPaths.remove(finishedPath);
                    }
                    if (UploadState.waitingPaths.isEmpty() && UploadState.uploadingPaths.isEmpty()) {
                        // An emptied image group also sets the bar back to 0 and hides it; the
                        // video bar was handled above.
                        CloudUtil.clearImageUploadData(activity);
                        activity.uploadProgress.setProgress(0);
                        activity.uploadProgress.setVisibility(View.INVISIBLE);
                    }
                }
                // updateUploadState runs after the lists are updated, so it sees the path already
                // removed.
                activity.updateUploadState();
                break;
            case 65545:
                String cancelledPath = (String) message.obj;
                // A successful cancel is only logged; the bar and the shared state stay as they
                // are.
                LogUtil.info("CloudMediaActivity", "cancel single upload success:" + cancelledPath);
                break;
            default:
                break;
        }
    }
}
