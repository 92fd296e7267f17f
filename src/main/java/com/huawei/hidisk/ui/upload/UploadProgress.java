/*
 * Turns upload progress messages for one UploadItem into status codes, row widget updates,
 * database writes and UploadManager calls. After construction, setUploadItem must be called before
 * any message is handled, because every handled code reads or writes the item; setDoHandler(false)
 * makes handleMessage drop all messages. Code 310 reports progress, 6 the init phase, 311
 * completion, 4 a pause, and a group of error codes sets status 5. Widgets are touched only when
 * the item's hasInit flag is true, while status changes and manager calls happen regardless.
 */
package com.huawei.hidisk.ui.upload;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.archermind.android.tools.json.JSONException;
import com.archermind.android.tools.json.JSONObject;
import com.huawei.app.App;
import com.huawei.gallery.R;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.util.Util;

/**
 * Built with the no-argument Handler constructor, so it is bound to the Looper of the creating
 * thread and the widget updates below run there.
 */
public class UploadProgress extends Handler {
    private long fileSize = 0;//上传文件的大小
    private boolean doHandler = true;//是否进行Handler处理，若为false则不处理
    private String fileName = null;//文件名称
    private UploadItem uploadItem;
    private Context context;
    public Notification notification = null;

    public UploadProgress(String fileUrl) {
        doHandler = true;
        // Keeps the text after the last slash, e.g. /sdcard/pics/a.jpg gives a.jpg; with no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
    }

    public void clearNotification() {
    }


    /**
     * 处理上传信息
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (doHandler) {
            switch (message.what) {
                case 310:
                    // Code 310 expects arg1 to hold the bytes sent so far and obj to be a String
                    // with the total length; any other obj type fails the cast.
                    long doneSize = Long.valueOf(message.arg1);
                    fileSize = Long.valueOf((String) message.obj);// 总长度
                    // uploadLen only moves forward: with 500 stored, a report of 300 is ignored
                    // and a report of 700 replaces it.
                    if (uploadItem.uploadLen <= doneSize) {
                        uploadItem.uploadLen = doneSize;
                    }
                    Util.getProgress(uploadItem.uploadLen,
                            fileSize);
                    UploadManager.getInstance(FusionField.currentActivity)
                            .onUploadProcessing(uploadItem);
                    uploadItem.status = 1;
                    if (uploadItem.hasInit) {
                        uploadItem.cancelText.setText(R.string.download_pause);
                        uploadItem.cancelText.setVisibility(View.VISIBLE);
                        // The label shows done over total using the item's own fileSize, not the
                        // value just parsed into the field.
                        uploadItem.downLen.setText(Util.getSize(uploadItem.uploadLen) + "/" +
                                Util.getSize(uploadItem.fileSize));
                        uploadItem.statusIcon
                                .setImageResource(R.drawable.icon_list_download_downloading);
                        uploadItem.downloadProgressBar.setProgress(Util.getProgress(uploadItem.getUploadLen(), uploadItem.getLength()));
                    }
                    break;
                // Init phase: status 6 is shown but not written to the database, unlike codes 311,
                // 4 and the error group.
                case 6:
                    uploadItem.status = 6;
                    if (uploadItem.hasInit) {
                        uploadItem.cancelText.setText(R.string.download_pause);
                        uploadItem.cancelText.setVisibility(View.VISIBLE);
                        uploadItem.downLen.setText(R.string.upload_init);
                        uploadItem.statusIcon
                                .setImageResource(R.drawable.icon_list_download_downloading);
                        uploadItem.downloadProgressBar.setProgress(Util.getProgress(uploadItem.getUploadLen(), uploadItem.getLength()));
                    }
                    break;
                case 311:
                    uploadItem.status = 2;
                    if (uploadItem.hasInit) {
                        uploadItem.downLen.setText(Util.getSize(uploadItem.fileSize) + "/" +
                                Util.getSize(uploadItem.fileSize));
                        uploadItem.cancelText.setVisibility(View.INVISIBLE);
                        uploadItem.statusIcon
                                .setImageResource(R.drawable.icon_list_download_finished);
                        // Passing the length as both done and total draws the bar full regardless
                        // of the last reported uploadLen.
                        uploadItem.downloadProgressBar.setProgress(Util.getProgress(uploadItem.getLength(), uploadItem.getLength()));
                    }
                    uploadItem.status = 2;
                    // The finished status is persisted before the manager moves the task and
                    // refreshes its notification.
                    updateItemInDB();
                    UploadManager.getInstance(FusionField.currentActivity).moveTask(uploadItem);
                    UploadManager.getInstance(FusionField.currentActivity).changeNotification();
                    refushUploadUI();
                    break;
                case 4:
                    uploadItem.status = 4;
                    if (uploadItem.hasInit) {
                        // A paused row offers continue; the progress bar and size label keep their
                        // last values.
                        uploadItem.cancelText.setText(R.string.download_continue);
                        uploadItem.statusIcon
                                .setImageResource(R.drawable.icon_list_download_paused);
                    }
                    updateItemInDB();
                    break;
                case 505:
                case 520:
                case 205:
                case 206:
                case 1001:
                case 1002:
                    try {
                        // Only a String obj that parses as a JSON object is inspected, and an
                        // error is shown only when it carries a non-empty fail list; a
                        // JSONException is logged and the status update below still runs.
                        if (JSONObject.isJSONObject((String) message.obj)) {
                            JSONObject json = new JSONObject((String) message.obj);
                            if (json.has(FusionField.FAILLIST) && json.getJSONArray(FusionField.FAILLIST).length() > 0) {
                                Util.showErrMsg(R.string.error, json);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    UploadManager.getInstance(FusionField.currentActivity).changeNotification();
                    // Every code in this group ends with status 5 persisted and the row offering
                    // start again with an empty size label.
                    uploadItem.status = 5;
                    updateItemInDB();
                    if (uploadItem.hasInit) {
                        uploadItem.downLen.setText("");
                        uploadItem.cancelText.setText(R.string.download_start);
                        uploadItem.cancelText.setVisibility(View.VISIBLE);
                        uploadItem.statusIcon
                                .setImageResource(R.drawable.icon_list_download_failed);
                        uploadItem.downloadProgressBar.setProgress(Util.getProgress(uploadItem.getUploadLen(), uploadItem.getLength()));
                    }
                    // Codes 205 and 206 each add a short toast with their own string resource; the
                    // other error codes show none.
                    if (message.what == 205) {
                        App.get(FusionField.currentActivity).showToast(FusionField.currentActivity.getResources().getString(R.string.upload_file_large_of_max), Toast.LENGTH_SHORT);
                    } else if (message.what == 206) {
                        App.get(FusionField.currentActivity).showToast(FusionField.currentActivity.getResources().getString(R.string.space_large_of_max), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void refushUploadUI() {
    }

    /**
     * 数据库操作,记录上传的各种状态
     */
    private void updateItemInDB() {
        UploadManager.getInstance(FusionField.currentActivity).updateItem(uploadItem);
    }

    public void setDoHandler(boolean doHandler) {
        this.doHandler = doHandler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UploadItem getUploadItem() {
        return uploadItem;
    }

    /**
     * Supplies the item that every handled message code reads and updates; set it before messages
     * arrive.
     */
    public void setUploadItem(UploadItem downloadItem) {
        this.uploadItem = downloadItem;
    }
}
