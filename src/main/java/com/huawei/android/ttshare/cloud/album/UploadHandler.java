/*
 * Turns upload messages posted to this handler into updates on the cloud photo screen. Error codes
 * show a toast, while start, progress and finish messages store per-file sizes through
 * FileSizeUtil and recompute an overall percentage. Images are tracked in the static fields of
 * UploadState (waitingPaths, uploadingPaths, completedSize, totalSize, progressPercent). Videos
 * are tracked in GlobalVariables (pendingFiles, uploadingFiles, allUploadedSize, allTotalSize,
 * allProgress). Both sets of fields are shared with the code that posts the messages. For each
 * file, the finish case reads the total size saved by the start case, so start must come before
 * finish.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

/**
 * Receives the messages on the fragment's behalf and writes straight into the fragment's
 * progressBar; the progress bar only ever reflects image uploads.
 */
class UploadHandler extends ToastHandler
{
    /**
     * Log tag; entries from this handler are written under the fragment's tag string.
     */
    private static final String TAG = "CloudPhotoFragment";
    
    /**
     * Owning fragment; its activity, resources and progressBar are used in the cases below, and
     * getResources() needs the fragment to be attached.
     */
    final CloudPhotoFragment fragment;
    
    UploadHandler(CloudPhotoFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Dispatches on message.what; each handled case except the alert and cancel cases ends
        // with refreshUploadProgress on the fragment.
        switch (message.what)
        {
            // error codes: arg1 holds the string resource of the message to show
            case 205:
            case 206:
            case 503:
            case 1002:
            case 1111:
            case 1113:
            case 1114:
            case 1118:
            {
                // arg1 is used as a string resource id, so an error sender must put a valid
                // resource id there.
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(message.arg1), Toast.LENGTH_LONG).show();
                
                // The bar is hidden only when no image is waiting or uploading, so an error on one
                // file leaves the bar up while others continue.
                if (UploadState.waitingPaths.isEmpty() && UploadState.uploadingPaths.isEmpty())
                {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                
                fragment.refreshUploadProgress();
                break;
            }
            // alert confirmed: the upload is under way, so edit mode ends
            case 65555:
            {
                LogUtil.info(TAG, "CLOUD_CLICK_ALERT_OK");
                // Ends edit mode on the fragment once the alert is confirmed.
                fragment.exitEditMode();
                break;
            }
            //cancel single upload
            case 65545:
            {
                // obj is cast to String, so the sender must put the file path there.
                LogUtil.info(TAG, "cancel single upload success:" + (String)message.obj);
                break;
            }
            
            // upload of a file started
            case 65541:
            {
                String currentFile = (String)message.obj;
                ArrayList<String> sizeArrayList = null;
                LogUtil.info(TAG, "get current upload ini msg:" + currentFile);
                
                // The entry at index 1 of the returned list is parsed below as the file's total
                // size; this case passes 100 as the second argument, whereas the progress case
                // passes arg1.
                sizeArrayList = MediaInfoUtils.getPartialSizeInfo(currentFile, 100);
                
                // Only image uploads show and set the progress bar; for a video only the size is
                // saved.
                if (!CloudUtil.isVideoFile(currentFile))
                {
                    //show image upload progress
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    
                    LogUtil.info(TAG, "ini image process" + UploadState.progressPercent);
                    fragment.progressBar.setProgress(UploadState.progressPercent);
                }
                
                // Integer.valueOf throws NumberFormatException if that entry is not a whole
                // number; the stored total is read back when the file finishes.
                FileSizeUtil.saveTotalSize(fragment.getActivity(), currentFile, Integer.valueOf(sizeArrayList.get(1)));
                
                fragment.refreshUploadProgress();
                break;
            }
            // upload progress of a file
            case 65542:
            {
                String currentFile = (String)message.obj;
                ArrayList<String> sizeArrayList = null;
                // Size value from the sender, passed on to getPartialSizeInfo in place of the
                // fixed 100 used at start.
                int currentFileSize = message.arg1;
                
                LogUtil.info(TAG,
                    "get current upload process msg:" + currentFile + ",allProgress:" + UploadState.progressPercent);
                
                //更新当前任务进度(单/多任务)
                sizeArrayList = MediaInfoUtils.getPartialSizeInfo(currentFile, currentFileSize);
                LogUtil.info(TAG, "sizeArrayList:" + sizeArrayList);
                // Stores this file's uploaded amount so the loops below, which read every
                // in-flight file's stored amount, include it.
                FileSizeUtil.saveUploadedSize(fragment.getActivity(), currentFile, Integer.valueOf(sizeArrayList.get(1)));
                
                if (CloudUtil.isVideoFile(currentFile))
                {
                    long currentTotalUploadSize = 0;
                    // Sums the bytes stored so far for every video still in uploadingFiles, the
                    // current one included.
                    for (String videofilePath : GlobalVariables.uploadingFiles)
                    {
                        currentTotalUploadSize += FileSizeUtil.getUploadedSize(fragment.getActivity(), videofilePath);
                    }
                    // Guards the division below; long division by zero would throw
                    // ArithmeticException.
                    if (0 == GlobalVariables.allTotalSize)
                    {
                        LogUtil.info(TAG, "GlobalVariables.VideoUpLoad.allTotalSize == 0....");
                        GlobalVariables.allProgress = 0;
                    }
                    else
                    {
                        // Overall percent = (bytes of finished files + bytes of files in flight) *
                        // 100 / all bytes, e.g. (300 + 200) * 100 / 1000 = 50.
                        GlobalVariables.allProgress =
                            (int)((GlobalVariables.allUploadedSize + currentTotalUploadSize) * 100 / GlobalVariables.allTotalSize);
                    }
                    LogUtil.info(TAG, "total video size is:" + GlobalVariables.allProgress);
                }
                else
                {
                    long currentTotalUploadSize_local = 0;
                    // Same sum for images, over UploadState.uploadingPaths.
                    for (String imagefilePath : UploadState.uploadingPaths)
                    {
                        currentTotalUploadSize_local += FileSizeUtil.getUploadedSize(fragment.getActivity(), imagefilePath);
                    }
                    
                    if (0 == UploadState.totalSize)
                    {
                        LogUtil.info(TAG, "GlobalVariables.ImageUpLoad.allTotalSize == 0....");
                        UploadState.progressPercent = 0;
                    }
                    else
                    {
                        // Same formula for images; the cast truncates, so 999 of 1000 bytes gives
                        // 99, not 100.
                        UploadState.progressPercent =
                            (int)((UploadState.completedSize + currentTotalUploadSize_local) * 100 / UploadState.totalSize);
                    }
                    LogUtil.info(TAG, "total iamge size is:" + UploadState.progressPercent);
                }
                
                if (!CloudUtil.isVideoFile(currentFile))
                {
                    fragment.progressBar.setProgress(UploadState.progressPercent);
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
                
                fragment.refreshUploadProgress();
                break;
            }
            
            // upload of a file finished
            case 65543:
            {
                String currentFile = (String)message.obj;
                
                LogUtil.info(TAG, "get current finish process msg:" + currentFile + ",uploadedCount:"
                    + UploadState.finishedCount);
                
                long currentTotalSize = 0;
                long currentTotalUploadSize = 0;
                // Reads the total saved by the start case for this file.
                currentTotalSize = FileSizeUtil.getTotalSize(fragment.getActivity(), currentFile);
                LogUtil.info(TAG, "currentTotalSize:" + currentTotalSize);
                
                if (CloudUtil.isVideoFile(currentFile))
                {
                    // Folds the whole file into the finished total before the in-flight sum is
                    // taken.
                    GlobalVariables.allUploadedSize = GlobalVariables.allUploadedSize + currentTotalSize;
                    LogUtil.info(TAG, "GlobalVariables.VideoUpLoad.uploadedSize:"
                        + GlobalVariables.allUploadedSize);
                    for (String videofilePath : GlobalVariables.uploadingFiles)
                    {
                        // The finished file is still in uploadingFiles until it is removed further
                        // down, and its bytes are already in allUploadedSize, so counting it here
                        // would add it twice.
                        if (!videofilePath.equals(currentFile))
                        {
                            currentTotalUploadSize += FileSizeUtil.getUploadedSize(fragment.getActivity(), videofilePath);
                        }
                    }
                    
                    // Zero total yields 0 instead of dividing; otherwise same formula as the
                    // progress case.
                    GlobalVariables.allProgress = 0 == GlobalVariables.allTotalSize ? 0 :
                        (int)((GlobalVariables.allUploadedSize + currentTotalUploadSize) * 100 / GlobalVariables.allTotalSize);
                    LogUtil.info(TAG, "current video upload finish,current upload process is:"
                        + GlobalVariables.allProgress);
                }
                else
                {
                    // Adds the whole image to completedSize; the loop below skips it for the same
                    // reason as the video loop.
                    UploadState.completedSize += currentTotalSize;
                    LogUtil.info(TAG, "GlobalVariables.ImageUpLoad.uploadedSize:" + UploadState.completedSize);
                    for (String imeagepath : UploadState.uploadingPaths)
                    {
                        if (!imeagepath.equals(currentFile))
                        {
                            currentTotalUploadSize += FileSizeUtil.getUploadedSize(fragment.getActivity(), imeagepath);
                        }
                    }
                    LogUtil.info(TAG, "currentTotalUploadSize1:" + currentTotalUploadSize);
                    UploadState.progressPercent = 0 == UploadState.totalSize ? 0 :
                        (int)((UploadState.completedSize + currentTotalUploadSize) * 100 / UploadState.totalSize);
                    LogUtil.info(TAG, "current image upload finish,current upload process is:"
                        + UploadState.progressPercent);
                }
                
                // Marks the finished file's stored total, uploaded size and status as -1 once its
                // size has been folded into the completed totals.
                FileSizeUtil.saveTotalSize(fragment.getActivity(), currentFile, -1L);
                FileSizeUtil.saveUploadedSize(fragment.getActivity(), currentFile, -1L);
                FileSizeUtil.saveUploadStatus(fragment.getActivity(), currentFile, -1);
                
                if (!CloudUtil.isVideoFile(currentFile))
                {
                    // With no image left waiting or uploading, the bar is set to 100 and hidden;
                    // otherwise it shows the recomputed percentage.
                    if (UploadState.waitingPaths.isEmpty()
                        && UploadState.uploadingPaths.isEmpty())
                    {
                        LogUtil.info(TAG, "upload finish,have no image to upload");
                        fragment.progressBar.setProgress(100);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        fragment.progressBar.setProgress(UploadState.progressPercent);
                    }
                }
                
                //toast message
                if ((UploadState.uploadingPaths.size() + UploadState.waitingPaths.size()) <= 1 &&
                    UploadState.failedCount < 1 && UploadState.finishedCount < 1)
                {
                    // Reached when at most one image is queued or uploading and no image has
                    // failed or been counted as finished, so a single upload gets the plain
                    // success toast. A video gets the plain toast too, unless other videos are
                    // queued or some have failed or finished; in that case it gets a count toast.
                    if (!CloudUtil.isVideoFile(currentFile)
                        || ((GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size())
                        <= 1 && GlobalVariables.failedCount < 1 && GlobalVariables.finishedCount < 1))
                    {
                        Toast
                            .makeText(
                                fragment.getActivity(),
                                fragment.getResources().getString(AppStringResourceIds.upload_success),
                                Toast.LENGTH_LONG)
                            .show();
                    }
                    else
                    {
                        // The video count is raised before formatting, so the first counted video
                        // shows 1.
                        GlobalVariables.finishedCount += 1;
                        Toast.makeText(
                            fragment.getActivity(),
                            String.format(
                                fragment.getResources().getString(
                                    AppStringResourceIds.upload_video_success_count),
                                GlobalVariables.finishedCount), Toast.LENGTH_LONG)
                            .show();
                    }
                }
                else
                {
                    // Example: three images queued, the first finishes; the size sum is 3, so
                    // finishedCount becomes 1 and the count toast shows 1.
                    UploadState.finishedCount += 1;
                    Toast
                        .makeText(
                            fragment.getActivity(),
                            String.format(
                                fragment.getResources().getString(AppStringResourceIds.upload_success_count),
                                UploadState.finishedCount), Toast.LENGTH_LONG)
                        .show();
                }
                
                // Removal happens after the toast, so the size checks above still include the file
                // that just finished.
                if (CloudUtil.isVideoFile(currentFile))
                {
                    if (GlobalVariables.pendingFiles.contains(currentFile))
                    {
                        GlobalVariables.pendingFiles.remove(currentFile);
                    }
                    if (GlobalVariables.uploadingFiles.contains(currentFile))
                    {
                        GlobalVariables.uploadingFiles.remove(currentFile);
                    }
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.uploadingFiles.isEmpty())
                    {
                        // The last video finished; stored video upload data is cleared.
                        CloudUtil.clearVideoUploadData(fragment.getActivity());
                    }
                }
                else
                {
                    if (UploadState.waitingPaths.contains(currentFile))
                    {
                        UploadState.waitingPaths.remove(currentFile);
                    }
                    
                    if (UploadState.uploadingPaths.contains(currentFile))
                    {
                        UploadState.uploadingPaths.remove(currentFile);
                    }
                    if (UploadState.waitingPaths.isEmpty()
                        && UploadState.uploadingPaths.isEmpty())
                    {
                        // The last image finished; stored image data is cleared and the bar is
                        // reset to 0 and hidden for the next batch.
                        CloudUtil.clearImageUploadData(fragment.getActivity());
                        fragment.progressBar.setProgress(0);
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                
                fragment.refreshUploadProgress();
                break;
            }
            // Any other code is ignored by this handler.
            default:
                break;
        }
    }
    
}
