/*
 * Updates the video player screen and the shared upload counters as upload and cloud-delete
 * messages arrive. Upload messages carry the file path in obj, and per-file total and uploaded
 * sizes are stored through FileSizeUtil under that path. Overall progress is recomputed from those
 * records into GlobalVariables for videos, or into UploadState for other files. For one file,
 * 65541 arrives at the start, 65542 repeats while it runs and 65543 marks completion. Completion
 * resets the file's records, shows a toast and removes the file from its queues. Screen widgets
 * change only when the path matches the item open in the activity.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.ui.message.ToastHandler;

import java.util.ArrayList;

/**
 * <ul>
 * CloudNativePlayerActivity的消息处理类<br/>
 * 负责处理activity中来自其它线程的消息。<br/>
 * </ul>
 */
class PlayerMessageHandler extends ToastHandler
{
    /**
     * 呈现此界面的activity
     */
    final CloudNativePlayerActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            CloudNativePlayerActivity
     * @param context
     *            Context
     */
    PlayerMessageHandler(CloudNativePlayerActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The parent runs first so that its own message codes are served before the switch below;
        // codes this class does not list fall to default and are ignored here.
        super.handleMessage(msg);
        
        switch (msg.what)
        {
        
        /** 当前文件uploadInit，修改界面显示 **/
            case 65541:
            {
                // obj holds the full path of the uploading file; it is both the key for the
                // FileSizeUtil records and the value compared against the open item's path.
                String data = (String) msg.obj;
                LogUtil.info("IShare.Player.NativePlayerActivity", "get current upload ini msg:" + data);
                // With a progress of 100, index 0 of the result is shown after the slash as the
                // size text, and index 1 is parsed as an int and saved as this file's total size.
                ArrayList<String> partialSize = MediaInfoUtils.getPartialSizeInfo(data, 100);
                if (activity.currentVideoItemInfo != null
                    && activity.currentVideoItemInfo.getItemNode().getData().equals(data))
                {
                    activity.uploadProgressBar.setProgress(0);
                    activity.uploadProgressBar.setVisibility(View.VISIBLE);
                    // The label starts as 0byte over the size text and the bar is reset to 0
                    // before any progress message for this file arrives.
                    activity.uploadInfo.setText("0byte" + "/" + partialSize.get(0));
                    activity.uploadInfo.setVisibility(View.VISIBLE);
                    activity.cloudSharedIcon.setImageResource(DrawableResources.icon_upload_process_flag);
                    activity.cloudSharedIcon.setVisibility(View.VISIBLE);
                    activity.footerToolbar.setImageResource(DrawableResources.image_cloud_sync);
                }
                
                LogUtil.info("IShare.Player.NativePlayerActivity", "total:" + partialSize);
                // The total is stored even when another item is on screen, because messages 65542
                // and 65543 read it back for this path.
                FileSizeUtil.setTotalSize(activity, data, Integer.valueOf(partialSize.get(1)));
                break;
            }
            
            /* 当前文件上传进度 */
            case 65542:
            {
                
                String data = (String) msg.obj;
                // arg1 is this file's progress value; it sets the bar directly and is passed to
                // getPartialSizeInfo, whose index 0 is shown as the uploaded text and whose index
                // 1 is stored as the uploaded size.
                int process = msg.arg1;
                LogUtil.info("IShare.Player.NativePlayerActivity", "get current upload process msg:" + data
                    + ",process:" + process);
                ArrayList<String> partialSize = MediaInfoUtils.getPartialSizeInfo(data, process);
                // 更新当前文件的上传进度显示
                long fileSizeB = FileSizeUtil.getTotalSize(activity, data);
                
                if (activity.currentVideoItemInfo != null
                    && activity.currentVideoItemInfo.getItemNode().getData().equals(data))
                {
                    String current = partialSize.get(0);
                    LogUtil.info("IShare.Player.NativePlayerActivity", "fileSizeB" + fileSizeB);
                    activity.uploadInfo.setText(current + "/" + FileUtils.formatFileSize(fileSizeB));
                    activity.uploadProgressBar.setProgress(process);
                }
                
                // The uploaded size is recorded before the sums below, so this file's new value is
                // included whenever its path is in the queue being summed.
                FileSizeUtil.setUploadedSize(activity, data, (long) Integer.valueOf(partialSize.get(1)).intValue());
                long allUploadedSize = 0l;
                int percentage = 0;
                
                // 视频上传，计算视频的上传进度条
                if (CloudUtil.isVideoFile(data))
                {
                    // 获取上传队列中的视频单个视频在数据库中记录的已经上传的进度
                    for (String s : GlobalVariables.uploadingFiles)
                    {
                        // Sums the recorded uploaded bytes of every file listed in
                        // uploadingFiles.
                        allUploadedSize += FileSizeUtil.getUploadedSize(activity, s);
                    }
                    // 计算应该显示的上传进度
                    if (GlobalVariables.allTotalSize == 0)
                    {
                        // 防止allTotalSize异常导致的除零操作
                        LogUtil.info("IShare.Player.NativePlayerActivity", "CloudUtil.VideoUpLoad.allTotalSize == 0....");
                        percentage = 0;
                    }
                    else
                    {
                        // Overall video progress is the recorded bytes of the files in
                        // uploadingFiles plus GlobalVariables.allUploadedSize (which message 65543
                        // grows by each finished video's total), divided by allTotalSize. For
                        // example, 30 MB in progress plus 50 MB finished out of 200 MB gives (80 *
                        // 100) / 200 = 40. The multiplication by 100 is done on long values before
                        // the integer division, so small fractions are not truncated to 0 first.
                        percentage = (int) (((allUploadedSize + GlobalVariables.allUploadedSize) * 100) / GlobalVariables.allTotalSize);
                    }
                    // The percentage goes to the shared allProgress field, not to a widget on this
                    // screen; the per-file bar was already set above.
                    GlobalVariables.allProgress = percentage;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "total video size is:" + GlobalVariables.allProgress);
                }
                else
                {
                    // 获取上传队列中的图片单个图片在数据库中记录的已经上传的进度
                    for (String s : UploadState.waitingPaths)
                    {
                        // For non-video files the sum runs over UploadState.waitingPaths, and
                        // UploadState.completedSize takes the place of the finished part.
                        allUploadedSize += FileSizeUtil.getUploadedSize(activity, s);
                    }
                    
                    // 计算应该显示的上传进度
                    if (UploadState.totalSize == 0)
                    {
                        // 防止allTotalSize异常导致的除零操作
                        LogUtil.info("IShare.Player.NativePlayerActivity", "CloudUtil.ImageUpLoad.allTotalSize == 0....");
                        percentage = 0;
                    }
                    else
                    {
                        // Same formula as the video branch: for example 2 MB recorded for waiting
                        // paths plus 6 MB completed over a 16 MB total gives (8 * 100) / 16 = 50.
                        percentage = (int) (((allUploadedSize + UploadState.completedSize) * 100) / UploadState.totalSize);
                    }
                    // The non-video percentage is kept in UploadState.progressPercent, a field
                    // separate from the video value in GlobalVariables.allProgress.
                    UploadState.progressPercent = percentage;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "total iamge size is:" + UploadState.progressPercent);
                }
                
                break;
            }
            
            // 当前文件上传完成
            case 65543:
            {
                String data = (String) msg.obj;
                
                LogUtil.info("IShare.Player.NativePlayerActivity", "get current finish process msg:" + data);
                
                // The total saved by message 65541 is read here, before the records for this path
                // are set to -1 further down, so that the file's full size can be added to the
                // finished total.
                long currentTotalSize = FileSizeUtil.getTotalSize(activity.getApplicationContext(), data);
                LogUtil.info("IShare.Player.NativePlayerActivity", "currentTotalSize:" + currentTotalSize);
                
                if (CloudUtil.isVideoFile(data))
                {
                    // The whole file size, not its last recorded progress, is added, so the
                    // finished video counts fully in allUploadedSize.
                    GlobalVariables.allUploadedSize += currentTotalSize;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "CloudUtil.VideoUpLoad.uploadedSize:"
                        + GlobalVariables.allUploadedSize);
                    long allUploadedSizeExceptCurrent = 0l;
                    // 获取上传队列中的视频单个视频在数据库中记录的已经上传的进度
                    for (String s : GlobalVariables.uploadingFiles)
                    {
                        // The finished file is skipped because its full size is already inside
                        // allUploadedSize; adding its recorded uploaded bytes as well would count
                        // it twice and push the percentage above the real value.
                        if (!s.equals(data))
                        {
                            allUploadedSizeExceptCurrent += FileSizeUtil.getUploadedSize(activity.getApplicationContext(),
                                s);
                        }
                    }
                    // Same zero-total rule and formula as in message 65542, so allProgress
                    // reflects this completion at once, without waiting for another progress
                    // message.
                    int percentage = GlobalVariables.allTotalSize == 0 ? 0 : (int) (((allUploadedSizeExceptCurrent + GlobalVariables.allUploadedSize) * 100) / GlobalVariables.allTotalSize);
                    GlobalVariables.allProgress = percentage;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "current video upload finish,"
                        + "current upload process is:" + GlobalVariables.allProgress);
                }
                else
                {
                    // completedSize grows by the file's full total, just as allUploadedSize does
                    // for videos.
                    UploadState.completedSize += currentTotalSize;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "CloudUtil.ImageUpLoad.uploadedSize:"
                        + UploadState.completedSize);
                    long allUploadedSizeExceptCurrent = 0l;
                    // 获取上传队列中的图片单个图片在数据库中记录的已经上传的进度
                    for (String s : UploadState.waitingPaths)
                    {
                        allUploadedSizeExceptCurrent += FileSizeUtil.getUploadedSize(activity.getApplicationContext(),
                            s);
                    }
                    LogUtil.info("IShare.Player.NativePlayerActivity", "currentTotalUploadSize1:" + allUploadedSizeExceptCurrent);
                    // A zero UploadState.totalSize gives 0; otherwise the result is (summed
                    // waiting sizes + completedSize) * 100 / totalSize.
                    int percentage = UploadState.totalSize == 0 ? 0 : (int) (((allUploadedSizeExceptCurrent + UploadState.completedSize) * 100) / UploadState.totalSize);
                    UploadState.progressPercent = percentage;
                    LogUtil.info("IShare.Player.NativePlayerActivity", "current image upload finish,"
                        + "current upload process is:" + UploadState.progressPercent);
                }
                
                // 重置当前文件的上传记录
                FileSizeUtil.setTotalSize(activity.getApplicationContext(), data, -1l);
                // The total, the uploaded size and the state of this path are all set to -1 only
                // after the sums above have used them.
                FileSizeUtil.setUploadedSize(activity.getApplicationContext(), data, -1L);
                FileSizeUtil.setUploadState(activity.getApplicationContext(), data, -1);
                
                // 更新上传成功的数量
                if (UploadState.waitingPaths.size() + UploadState.uploadingPaths.size()
                    + UploadState.finishedCount <= 1
                    && UploadState.failedCount < 1 && UploadState.finishedCount < 1)
                {
                    // The plain success toast shows only when the image counters add up to at most
                    // one file, with no earlier finish or failure, and when either the file is not
                    // a video or the video counters meet the same limits. Neither finishedCount is
                    // raised on that path.
                    if (!CloudUtil.isVideoFile(data)
                        || (GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size()
                        + GlobalVariables.finishedCount <= 1
                        && GlobalVariables.failedCount < 1 && GlobalVariables.finishedCount < 1))
                    {
                        // 只有1个文件上传，不显示上传成功多少
                        Toast.makeText(activity.getApplicationContext(),
                            activity.getResources().getString(AppStringResourceIds.upload_success),
                            Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // 还有视频正在上传，显示上传成功个数
                        GlobalVariables.finishedCount++;
                        // The count is raised before it is formatted into the text, so the toast
                        // already includes the video that just finished.
                        String tip = String.format(activity.getResources().getString(AppStringResourceIds.upload_video_success_count),
                            GlobalVariables.finishedCount);
                        Toast.makeText(activity.getApplicationContext(),
                            tip,
                            Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    // 还有图片正在上传，显示上传成功个数
                    UploadState.finishedCount++;
                    // This branch runs whenever the outer image-counter condition fails, whatever
                    // the file type, and it raises UploadState.finishedCount before formatting it
                    // into the toast.
                    String tip = String.format(activity.getResources().getString(AppStringResourceIds.upload_success_count),
                        UploadState.finishedCount);
                    Toast.makeText(activity.getApplicationContext(),
                        tip,
                        Toast.LENGTH_LONG).show();
                }
                
                // 当前打开的视频上传完成
                if (activity.currentVideoItemInfo != null
                    && activity.currentVideoItemInfo.getItemNode().getData().equals(data))
                {
                    // When the finished file is the one on screen, the progress widgets are hidden
                    // and the icons switch to the icon_file_cloud and del_cync images.
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfo.setVisibility(View.GONE);
                    activity.cloudSharedIcon.setImageResource(DrawableResources.icon_file_cloud);
                    activity.footerToolbar.setImageResource(DrawableResources.del_cync);
                }
                
                // 队列中删除已完成传输的
                if (CloudUtil.isVideoFile(data))
                {
                    // Removal is tried on both queues because the path may sit in either; when the
                    // path is absent, the contains check skips the remove.
                    if (GlobalVariables.pendingFiles.contains(data))
                    {
                        GlobalVariables.pendingFiles.remove(data);
                    }
                    if (GlobalVariables.uploadingFiles.contains(data))
                    {
                        GlobalVariables.uploadingFiles.remove(data);
                    }
                    
                    // 当队列被清空时
                    if (GlobalVariables.pendingFiles.isEmpty() && GlobalVariables.uploadingFiles.isEmpty())
                    {
                        // clearVideoUploadData runs only once this removal leaves both
                        // pendingFiles and uploadingFiles empty.
                        CloudUtil.clearVideoUploadData(activity.getApplicationContext());
                    }
                }
                else
                {
                    if (UploadState.uploadingPaths.contains(data))
                    {
                        UploadState.uploadingPaths.remove(data);
                    }
                    if (UploadState.waitingPaths.contains(data))
                    {
                        UploadState.waitingPaths.remove(data);
                    }
                    
                    // 当队列被清空时
                    if (UploadState.uploadingPaths.isEmpty() && UploadState.waitingPaths.isEmpty())
                    {
                        // The same rule applies to non-video files, using uploadingPaths,
                        // waitingPaths and clearImageUploadData.
                        CloudUtil.clearImageUploadData(activity.getApplicationContext());
                    }
                }
                break;
            }
            
            /* 当前文件上传出错 */
            case 205:
            case 206:
            case 503:
            case 1002:
            case 1111:
            case 1113:
            case 1114:
            case 1118:
            {
                // All of these codes share one path: arg1 goes to showToastRes, and obj is the
                // path of the file whose upload failed.
                activity.showToastRes(msg.arg1, Toast.LENGTH_LONG);
                String data = (String) msg.obj;
                // If the failed file is the one on screen, the footer returns to the
                // imagelist_edit_cloudsync_selected image, and the cloud icon, progress bar and
                // size label are cleared and hidden.
                if (activity.currentVideoItemInfo != null
                    && activity.currentVideoItemInfo.getItemNode().getData().equals(data))
                {
                    activity.footerToolbar.setImageResource(DrawableResources.imagelist_edit_cloudsync_selected);
                    activity.cloudSharedIcon.setImageBitmap(null);
                    activity.cloudSharedIcon.setVisibility(View.GONE);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfo.setVisibility(View.GONE);
                }
                break;
            }
            
            /* 取消上传 */
            case 65545:
            {
                String data = (String) msg.obj;
                LogUtil.info("IShare.Player.NativePlayerActivity", "cancel single upload success:" + data);
                // The plain cancel toast shows when the video counters add up to at most one file,
                // failedCount is at most 1 and nothing has finished. Otherwise the toast formats
                // finishedCount and failedCount into its text. Neither counter is changed here.
                if (GlobalVariables.uploadingFiles.size() + GlobalVariables.pendingFiles.size()
                    + GlobalVariables.finishedCount <= 1 && GlobalVariables.failedCount <= 1
                    && GlobalVariables.finishedCount < 1)
                {
                    activity.showToast(activity.getResources().getString(AppStringResourceIds.upload_cancel_success),
                        Toast.LENGTH_LONG);
                }
                else
                {
                    String tip = String.format(activity.getResources().getString(AppStringResourceIds.upload_video_cancel_success_count),
                        GlobalVariables.finishedCount,
                        GlobalVariables.failedCount);
                    Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG).show();
                }
                // The cancelled file gets the same widget reset as a failed upload when it is the
                // one on screen.
                if (activity.currentVideoItemInfo != null
                    && activity.currentVideoItemInfo.getItemNode().getData().equals(data))
                {
                    activity.footerToolbar.setImageResource(DrawableResources.imagelist_edit_cloudsync_selected);
                    activity.cloudSharedIcon.setImageBitmap(null);
                    activity.cloudSharedIcon.setVisibility(View.GONE);
                    activity.uploadProgressBar.setVisibility(View.GONE);
                    activity.uploadInfo.setVisibility(View.GONE);
                }
                break;
            }
            
            /* 从云端删除的结果 */
            case 65554:
            {
                // Here obj is a Boolean result, not a path, and it is unboxed directly, so the
                // message must carry a non-null Boolean.
                boolean isDeleteSuccess = (Boolean) msg.obj;
                LogUtil.info("IShare.Player.NativePlayerActivity", "get delSyn result,is deleted success:" + isDeleteSuccess);
                if (isDeleteSuccess)
                {
                    // On success the open item's name is removed from uploadedNames, the success
                    // toast is shown and initVolumePanel is called again.
                    CloudFileUtil.uploadedNames.remove(activity.currentVideoItemInfo.getItemName());
                    activity.showToast(activity.getResources()
                        .getString(AppStringResourceIds.delete_finish_from_cloud),
                        Toast.LENGTH_LONG);
                    activity.initVolumePanel();
                }
                else
                {
                    activity.showToast(activity.getResources()
                            .getString(AppStringResourceIds.delete_faild_from_cloud),
                        Toast.LENGTH_LONG);
                }
                // The cloud share bar is dismissed whatever the delete result was.
                activity.cloudShareBar.dismiss();
                break;
            }
            default:
                break;
        }
    }
    
}
