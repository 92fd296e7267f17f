/*
 * Turns upload messages posted to the video fragment into toasts and progress-bar updates, using
 * two sets of shared static upload state: GlobalVariables for video files and UploadState for
 * other files, chosen per path by CloudUtil.isVideoFile. A start message stores a file's total
 * size, and progress messages store its uploaded bytes. A finish message adds the file's size to
 * the completed total, resets its stored sizes to -1 and drops it from the queue lists. Progress
 * is (completed bytes plus partial bytes of active files) times 100 divided by the total, or 0
 * when the total is 0. Most cases end with controller.updateProgress so the fragment redraws from
 * the new state.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

/**
 * Handles cloud upload messages for the video fragment and updates its upload progress bar.
 */
class VideoUploadHandler extends ToastHandler {
    /**
     * Fragment that owns the progress bar changed here and supplies the Context for every
     * FileSizeUtil, resource and toast call.
     */
    final CloudVideoFragment controller;

    /**
     * The context goes to ToastHandler, and the controller is kept for all later UI updates.
     */
    VideoUploadHandler(CloudVideoFragment controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base ToastHandler handles the message first, and the switch below then adds the
        // fragment's own handling.
        super.handleMessage(msg);
        switch (msg.what) {
            // upload errors: arg1 holds the message string id
            case 205:
            case 206:
            case 503:
            case 1002:
            case 1111:
            case 1113:
            case 1114:
            case 1118:
                // arg1 is used directly as a string resource id, so senders of these codes must
                // put a valid id there or getString throws.
                Toast.makeText(controller.getActivity(), controller.getResources().getString(msg.arg1),
                        Toast.LENGTH_LONG).show();
                // The bar is hidden only when no video is uploading or pending, and updateProgress
                // runs in either case.
                if (GlobalVariables.uploadingFiles.isEmpty() && GlobalVariables.pendingFiles.isEmpty()) {
                    controller.progressBar.setVisibility(View.GONE);
                }
                controller.updateProgress();
                break;
            // a single file finished uploading
            case 65543:
                String finishPath = (String) msg.obj;
                LogUtil.info("CloudVideoFragment", "get current finish process msg:" + finishPath);
                // Total size stored for this file when its start message arrived; the whole of it
                // now counts as uploaded.
                long currentTotalSize = FileSizeUtil.getTotalSize(controller.getActivity(), finishPath);
                LogUtil.info("CloudVideoFragment", "currentTotalSize:" + currentTotalSize);
                // get all total upload size now to get current process
                if (CloudUtil.isVideoFile(finishPath)) {
                    // Bytes of finished files accumulate here, and the loop below adds the partial
                    // bytes of files still uploading.
                    GlobalVariables.allUploadedSize += currentTotalSize;
                    LogUtil.info("CloudVideoFragment", "CloudUtil.VideoUpLoad.uploadedSize:"
                            + GlobalVariables.allUploadedSize);
                    long currentTotalUploadSize = 0;
                    for (String uploadingFile : GlobalVariables.uploadingFiles) {
                        // The finished file is skipped because its bytes are already in
                        // allUploadedSize and must not be counted twice.
                        if (!uploadingFile.equals(finishPath)) {
                            currentTotalUploadSize += FileSizeUtil.getUploadedSize(controller.getActivity(), uploadingFile);
                        }
                    }
                    if (GlobalVariables.allTotalSize == 0) {
                        GlobalVariables.allProgress = 0;
                    } else {
                        // Multiplying by 100L in long arithmetic before dividing avoids overflow;
                        // for example, 300 MB done plus 60 MB in flight of 1200 MB total gives
                        // 360*100/1200 = 30.
                        GlobalVariables.allProgress = (int) ((GlobalVariables.allUploadedSize + currentTotalUploadSize)
                                * 100L / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info("CloudVideoFragment",
                            "current video upload finish,current upload process is:" + GlobalVariables.allProgress);
                } else {
                    // Same computation as the video branch, but on UploadState counters and the
                    // uploadingPaths list.
                    UploadState.completedSize += currentTotalSize;
                    LogUtil.info("CloudVideoFragment", "CloudUtil.ImageUpLoad.uploadedSize:"
                            + UploadState.completedSize);
                    long currentTotalUploadSize = 0;
                    for (String pendingPath : UploadState.uploadingPaths) {
                        if (!pendingPath.equals(finishPath)) {
                            currentTotalUploadSize += FileSizeUtil.getUploadedSize(controller.getActivity(), pendingPath);
                        }
                    }
                    LogUtil.info("CloudVideoFragment", "currentTotalUploadSize1:" + currentTotalUploadSize);
                    if (UploadState.totalSize == 0) {
                        UploadState.progressPercent = 0;
                    } else {
                        UploadState.progressPercent = (int) ((UploadState.completedSize + currentTotalUploadSize)
                                * 100L / UploadState.totalSize);
                    }
                    LogUtil.info("CloudVideoFragment", "current image upload finish,current upload process is:"
                            + UploadState.progressPercent);
                }
                // set all preference to -1
                FileSizeUtil.saveTotalSize(controller.getActivity(), finishPath, -1L);
                FileSizeUtil.saveUploadedSize(controller.getActivity(), finishPath, -1L);
                FileSizeUtil.saveUploadProgress(controller.getActivity(), finishPath, -1);
                if (CloudUtil.isVideoFile(finishPath)) {
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.pendingFiles.isEmpty()) {
                        LogUtil.info("CloudVideoFragment", "upload finish,have no video to upload");
                        // With nothing left, the bar is set to 100 and then hidden. Otherwise it
                        // shows the newly computed allProgress.
                        controller.progressBar.setProgress(100);
                        controller.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        controller.progressBar.setProgress(GlobalVariables.allProgress);
                    }
                }
                // The UploadState counters are checked first for every file type, and the video
                // counters are consulted only when that test fails. A counted toast appears when
                // more than one file is queued or an earlier file already ended. A lone single
                // upload gets the plain upload_success text.
                if ((UploadState.uploadingPaths.size() + UploadState.waitingPaths.size() > 1)
                        || (UploadState.finishedCount >= 1)
                        || (UploadState.failedCount >= 1)) {
                    UploadState.failedCount++;
                    Toast.makeText(
                            controller.getActivity(),
                            String.format(controller.getResources().getString(
                                    AppStringResourceIds.upload_success_count),
                                    UploadState.failedCount), Toast.LENGTH_LONG).show();
                } else if (CloudUtil.isVideoFile(finishPath)
                        && ((GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size() > 1)
                        || (GlobalVariables.failedCount >= 1)
                        || (GlobalVariables.finishedCount >= 1))) {
                    GlobalVariables.finishedCount++;
                    Toast.makeText(
                            controller.getActivity(),
                            String.format(
                                    controller.getResources().getString(
                                            AppStringResourceIds.upload_video_success_count),
                                    GlobalVariables.finishedCount), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(controller.getActivity(),
                            controller.getResources().getString(AppStringResourceIds.upload_success),
                            Toast.LENGTH_LONG).show();
                }
                // delete path after upload finish
                if (CloudUtil.isVideoFile(finishPath)) {
                    // Removal comes after the list sizes above were read, so the finishing file
                    // was still included in those counts.
                    if (GlobalVariables.pendingFiles.contains(finishPath)) {
                        GlobalVariables.pendingFiles.remove(finishPath);
                    }
                    if (GlobalVariables.uploadingFiles.contains(finishPath)) {
                        GlobalVariables.uploadingFiles.remove(finishPath);
                    }
                    // When both video lists are empty the whole video batch is over, and CloudUtil
                    // clears the shared video upload data.
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.uploadingFiles.isEmpty()) {
                        // cloud all upload process finish
                        CloudUtil.clearVideoUploadData(controller.getActivity());
                    }
                } else {
                    if (UploadState.waitingPaths.contains(finishPath)) {
                        UploadState.waitingPaths.remove(finishPath);
                    }
                    if (UploadState.uploadingPaths.contains(finishPath)) {
                        UploadState.uploadingPaths.remove(finishPath);
                    }
                    // When the non-video lists empty, the shared data is cleared and the bar is
                    // reset to 0 and hidden.
                    if (UploadState.waitingPaths.isEmpty() && UploadState.uploadingPaths.isEmpty()) {
                        // cloud all upload process finish
                        CloudUtil.clearImageUploadData(controller.getActivity());
                        controller.progressBar.setProgress(0);
                        controller.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                controller.updateProgress();
                break;
            // upload of a file started
            case 65541:
                String iniPath = (String) msg.obj;
                LogUtil.info("CloudVideoFragment", "get current upload ini msg:" + iniPath);
                // Size info computed at 100 percent; element 1 is parsed with Integer.valueOf,
                // which throws NumberFormatException if it is not a decimal int, and saved as the
                // file's total size.
                ArrayList<String> sizeArrayList = MediaInfoUtils.getPartialSizeInfo(iniPath, 100);
                if (CloudUtil.isVideoFile(iniPath)) {
                    // Only a video start makes the bar visible, showing the progress built up so
                    // far.
                    controller.progressBar.setVisibility(View.VISIBLE);
                    LogUtil.info("CloudVideoFragment", "ini video process" + GlobalVariables.allProgress);
                    controller.progressBar.setProgress(GlobalVariables.allProgress);
                }
                FileSizeUtil.saveTotalSize(controller.getActivity(), iniPath, Integer.valueOf(sizeArrayList.get(1)));
                controller.updateProgress();
                break;
            // upload progress of a file
            case 65542:
                String path = (String) msg.obj;
                // arg1 holds this file's percent, which is passed on to work out its partial byte
                // count.
                int process = msg.arg1;
                LogUtil.info("CloudVideoFragment", "get current upload process msg:" + path + ",process:" + process);
                ArrayList<String> progressSizeList = MediaInfoUtils.getPartialSizeInfo(path, process);
                LogUtil.info("CloudVideoFragment", "sizeArrayList:" + progressSizeList);
                // add current process to preference
                FileSizeUtil.saveUploadedSize(controller.getActivity(), path, Integer.valueOf(progressSizeList.get(1)));
                if (CloudUtil.isVideoFile(path)) {
                    // video upload process
                    long iniSizeForPaths = 0;
                    // Unlike the finish case, no path is skipped, because the reporting file is
                    // not yet in allUploadedSize.
                    for (String uploading : GlobalVariables.uploadingFiles) {
                        iniSizeForPaths += FileSizeUtil.getUploadedSize(controller.getActivity(), uploading);
                    }
                    if (GlobalVariables.allTotalSize == 0) {
                        LogUtil.info("CloudVideoFragment",
                                "CloudUtil.VideoUpLoad.allTotalSize == 0....");
                        GlobalVariables.allProgress = 0;
                    } else {
                        // Example: 200 MB completed plus 100 MB across active files, of 600 MB
                        // total, gives 300*100/600 = 50.
                        GlobalVariables.allProgress = (int) ((GlobalVariables.allUploadedSize + iniSizeForPaths)
                                * 100L / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info("CloudVideoFragment", "total video size is:" + GlobalVariables.allProgress);
                } else {
                    // image upload process
                    long iniSizeForPaths = 0;
                    for (String pendingPath : UploadState.uploadingPaths) {
                        iniSizeForPaths += FileSizeUtil.getUploadedSize(controller.getActivity(), pendingPath);
                    }
                    if (UploadState.totalSize == 0) {
                        LogUtil.info("CloudVideoFragment",
                                "CloudUtil.ImageUpLoad.allTotalSize == 0....");
                        UploadState.progressPercent = 0;
                    } else {
                        UploadState.progressPercent = (int) ((UploadState.completedSize + iniSizeForPaths)
                                * 100L / UploadState.totalSize);
                    }
                    LogUtil.info("CloudVideoFragment", "total iamge size is:" + UploadState.progressPercent);
                }
                if (CloudUtil.isVideoFile(path)) {
                    // Progress of non-video files only updates UploadState here, so the bar shows
                    // video progress alone.
                    controller.progressBar.setVisibility(View.VISIBLE);
                    controller.progressBar.setProgress(GlobalVariables.allProgress);
                }
                controller.updateProgress();
                break;
            case 65555:
                LogUtil.info("CloudVideoFragment", "CLOUD_CLICK_ALERT_OK");
                // Sent as the confirmed upload starts, so edit mode ends.
                controller.hideEditToolbar();
                break;
            case 65545:
                // Only logged; the cancelled file's stored sizes and list entries are left
                // unchanged here.
                LogUtil.info("CloudVideoFragment", "cancel single upload success:" + (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
