/*
 * Runs cloud uploads and deletes through CloudServiceSdk and keeps the shared upload bookkeeping
 * in step. uploadSelected trims the selection, then either asks for confirmation through
 * UploadDialogListener or records paths and total size (GlobalVariables for video, UploadState for
 * image), calls the SDK and registers the handler as upload listener. reflushUploadState takes a
 * state code, progress and path, moves or drops that path in the same static lists and forwards a
 * message to the handler. Deleting goes from showDeleteConfirmDialog through DeleteDialogListener
 * into deleteFromCloud.
 */
package com.huawei.android.ttshare.cloud;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.common.library.custom.popup.AlertDialogHelper;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudFileUtil {
    public static String localAlbumName = "手机相册";
    public static String localVideoName = "手机视频";
    /**
     * File names appended when a path reaches state 2 in reflushUploadState; this class never
     * removes from it, and a name uploaded twice appears twice.
     */
    public static ArrayList uploadedNames = new ArrayList();

    /**
     * Intent extra key that CloudOtherAlbumFragment sets to true when it opens the image player in
     * cloud mode.
     */
    public static String IS_IN_SYNC_KEY = "isInSync";
    public static String IS_GET_MY_CLOUD_DATA_KEY = "isGetMyCloudData";

    /**
     * Turns a state code into list updates and one handler message whose obj is the path and whose
     * arg1 is the progress or a string resource id. Every failure branch (205, 206, 503, 505, 520,
     * 1001, 1002 and default) drops the path from all four lists: GlobalVariables.pendingFiles and
     * uploadingFiles, plus UploadState.waitingPaths and uploadingPaths. After that the path no
     * longer counts as queued or running. path must be non-null in states 2 and 6, which split it
     * or wrap it in a File.
     */
    public static void reflushUploadState(int state, int progress, String path, ToastHandler uploadHandler) {
        LogUtil.info("CloudUtil", "uploadReflush" + state + "/" + progress + "/" + path);
        switch (state) {
            // Progress report: the value goes to the handler as arg1 and is stored for this path
            // through FileSizeUtil; the lists are untouched.
            case 1:
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(65542, progress, 0, path));
                FileSizeUtil.updateProgress(CloudUtil.appContext, path, progress);
                break;
            case 2:
                // Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" adds "a.jpg". A path
                // without '/' is added whole, and a trailing '/' is ignored because split drops
                // trailing empty strings.
                String[] temp = path.split("/");
                uploadedNames.add(temp[temp.length - 1]);
                uploadHandler.sendMessage(uploadHandler.obtainMessage(65543, path));
                break;
            case 6:
                // The message is obtained first but sent last, after the lists are updated and the
                // stored progress is reset to 0, so when the handler runs the path already counts
                // as uploading.
                Message messageNextUpload = uploadHandler.obtainMessage(65541, path);
                // Type 2 paths move from pendingFiles to uploadingFiles, and type 3 paths from
                // UploadState.waitingPaths to uploadingPaths. The contains checks keep each list free
                // of duplicates. Other types only get the progress reset.
                if (FileUtils.getFileType(new File(path)) == 2) {
                    if (!GlobalVariables.uploadingFiles.contains(path)) {
                        GlobalVariables.uploadingFiles.add(path);
                    }
                    if (GlobalVariables.pendingFiles.contains(path)) {
                        GlobalVariables.pendingFiles.remove(path);
                    }
                } else if (FileUtils.getFileType(new File(path)) == 3) {
                    if (!UploadState.uploadingPaths.contains(path)) {
                        UploadState.uploadingPaths.add(path);
                    }
                    if (UploadState.waitingPaths.contains(path)) {
                        UploadState.waitingPaths.remove(path);
                    }
                }
                FileSizeUtil.updateProgress(CloudUtil.appContext, path, 0);
                uploadHandler.sendMessage(messageNextUpload);
                break;
            // The failure branches from here down differ only in log text, message code and string
            // resource; arg2 is -1 in each of them, while default uses 0.
            case 206:
                LogUtil.info("CloudUtil", "SPACE_LARGE_OF_MAX.......");

                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1117, AppStringResourceIds.space_large_of_max,
                                -1, path));
                break;
            case 205:
                LogUtil.info("CloudUtil", "UPLOAD_FILE_LARGE_OF_MAX.......");

                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1116, AppStringResourceIds.upload_large_of_max,
                                -1, path));
                break;
            case 1001:
                LogUtil.info("CloudUtil", "ERROR_SERVER.......");
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(uploadHandler.obtainMessage(
                        1114, AppStringResourceIds.upload_server_error, -1, path));
                break;
            case 1002:
                LogUtil.info("CloudUtil", "ERROR_REQUEST_PARAM.......");
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1115, AppStringResourceIds.upload_request_error,
                                -1, path));
                break;
            case 505:
                LogUtil.info("CloudUtil", "NETWORK_ERROR.......");
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1111, AppStringResourceIds.upload_net_work_error,
                                -1, path));
                break;
            case 503:
                LogUtil.info("CloudUtil", "NETWORK_BUSY.......");
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1112,
                                AppStringResourceIds.upload_net_work_busy, -1, path));
                break;
            case 520:
                LogUtil.info("CloudUtil", "NETWORK_TIMEOUT_ERROR.......");
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(uploadHandler.obtainMessage(
                        1113, AppStringResourceIds.upload_net_timeout, -1, path));
                break;
            // Repeats the uploadRequest call that cancelUpload makes; there is no list change and
            // no handler message, so the path keeps its place in the lists.
            case 8880:
                LogUtil.info("CloudUtil", "imagePlayer_DOWN_EXIST");

                CloudServiceSdk.getInstance().uploadRequest(CloudUtil.appContext, path);
                break;
            // Any code not listed above, for example 3 or 7, is handled as a failure with the
            // upload_error text.
            default:
                LogUtil.error("CloudUtil", "imageplayer上传异常:uploadReflush" + state + "/" + progress + "/" + path);
                if (GlobalVariables.pendingFiles.contains(path)) {
                    GlobalVariables.pendingFiles.remove(path);
                }
                if (GlobalVariables.uploadingFiles.contains(path)) {
                    GlobalVariables.uploadingFiles.remove(path);
                }
                UploadState.waitingPaths.remove(path);
                UploadState.uploadingPaths.remove(path);
                uploadHandler.sendMessage(
                        uploadHandler.obtainMessage(1118, AppStringResourceIds.upload_error, 0,
                                path));
                break;
        }
    }

    /**
     * The dialog gets the warning text and an UploadDialogListener. postfix here is the media type
     * string from uploadSelected, which the listener hands back as mediaType on confirm.
     */
    public static void showConfirmDialog(Context ctx, String message, List itemsToUpload, List sizeList,
                                         ToastHandler uploadHandler, String postfix) {
        AlertDialogHelper dialog = new AlertDialogHelper(ctx);

        dialog.setMessage(message);
        dialog.setListener(new UploadDialogListener(ctx, itemsToUpload, uploadHandler, postfix));
    }

    /**
     * An empty list does nothing. The upload listener is registered only if deleteMedia returns
     * without a runtime failure; otherwise a long toast is shown.
     */
    public static void deleteFromCloud(Context ctx, ArrayList items, CloudShareBar progressDialog,
                                       ToastHandler handler) {
        LogUtil.info("CloudUtil", "准备删除的列表size()" + items.size());
        if (!items.isEmpty() && items.size() > 0) {
            // The progress bar is hidden before the SDK call, so it stays hidden when deleteMedia
            // fails too.
            progressDialog.hide();
            try {
                LogUtil.info("CloudUtil", "调用删除接口...");
                CloudServiceSdk.deleteMedia(ctx, items);

                CloudUtil.setUploadListener(handler);
            } catch (RuntimeException e) {
                Toast.makeText(ctx, ctx.getResources().getString(AppStringResourceIds.delete_faild_from_cloud),
                        Toast.LENGTH_LONG).show();
                LogUtil.error("CloudUtil", "" + e);
            }
        }
    }

    /**
     * Sets the title, the given message resource and yes/no texts. The listener holds items,
     * progressDialog and handler until a click, then deletes on the left button or only dismisses
     * on the right.
     */
    public static void showDeleteConfirmDialog(Context ctx, ArrayList items, CloudShareBar progressDialog,
                                               ToastHandler handler, int dialogMessage) {
        AlertDialogHelper dialog = new AlertDialogHelper(ctx);

        dialog.updateTexts(AppStringResourceIds.alert_dialog_title, dialogMessage,
                AppStringResourceIds.common_dialog_btn_text_yes,
                AppStringResourceIds.common_dialog_btn_text_no);
        dialog.setListener(new DeleteDialogListener(progressDialog, ctx, items, handler));
    }

    /**
     * Caps the selection at 20 items, then at the count MediaInfoUtils.countPlayableItems returns,
     * and either asks for confirmation or starts the upload. Example: with 25 images where the
     * first 20 count as 18 playable, items becomes the first 20, then toRemove becomes the first
     * 18 with the selected_too_big text; confirming runs this method again on those 18. Warning
     * texts and the size and path bookkeeping happen only for "video" or "image"; any other
     * mediaType uploads the trimmed list without them.
     */
    public static void uploadSelected(Context connect, List items, ToastHandler uploadHandler,
                                      String mediaType) {
        String warnMessage = "";

        int oldLength = items.size();

        // postfix is joined with the limit, as postfix + "20" or postfix + "50", to fill the first
        // format argument; postfix and the bare number fill the other two.
        String postfix = connect.getResources().getString(AppStringResourceIds.upload_string);
        if (oldLength > 20) {
            if (mediaType.equals("video")) {
                warnMessage = String.format(connect.getResources().getString(AppStringResourceIds.expand_dialog_text_video),
                        postfix + "20",
                        postfix, Integer.valueOf(20));
            } else if (mediaType.equals("image")) {
                warnMessage = String.format(connect.getResources().getString(AppStringResourceIds.expand_dialog_text),
                        postfix + "20",
                        postfix, Integer.valueOf(20));
            }
            items = items.subList(0, 20);
        }

        List toRemove = items;

        int newLength = MediaInfoUtils.countPlayableItems(toRemove);
        // Counts only within the list already cut to 20. When both limits apply, this text
        // overwrites the 20-item warning, and subList keeps the first newLength entries in
        // selection order.
        if (newLength != toRemove.size()) {
            if (mediaType.equals("video")) {
                warnMessage = String.format(
                        connect.getResources().getString(AppStringResourceIds.selected_too_big_video),
                        postfix + "50", postfix,
                        Integer.valueOf(50));
            } else if (mediaType.equals("image")) {
                warnMessage = String.format(connect.getResources().getString(AppStringResourceIds.selected_too_big),
                        postfix + "50",
                        postfix, Integer.valueOf(50));
            }
            toRemove = toRemove.subList(0, newLength);
        }

        // Any warning defers everything to the confirmation dialog: nothing is queued, sized or
        // sent to the SDK until the user confirms.
        if (!warnMessage.equals("")) {
            showConfirmDialog(connect, warnMessage, toRemove, null, uploadHandler, mediaType);
        } else {
            ArrayList itemsToUpload = new ArrayList();
            itemsToUpload.addAll(toRemove);

            uploadHandler.sendMessage(uploadHandler.obtainMessage(65555));

            ArrayList itemPaths = new ArrayList();
            // Each MediaInfo's thumb URL is the path that gets summed and queued;
            // reflushUploadState later removes entries equal to its own path argument from these
            // same lists.
            ArrayList<MediaInfo> info = MediaInfoUtils.playListToMediaInfos(itemsToUpload, connect, mediaType);

            for (MediaInfo item : info) {
                itemPaths.add(item.getThumbUrl());
            }

            if (mediaType.equals("video")) {
                // Index 1 of the sumFileSizes result is parsed as a decimal string and added to
                // the running total, so successive batches accumulate. A non-numeric value throws
                // NumberFormatException before the paths are queued.
                GlobalVariables.allTotalSize +=
                        Integer.valueOf((String) MediaInfoUtils.sumFileSizes(itemPaths).get(1))
                                .intValue();
                LogUtil.info("CloudUtil",
                        "GlobalVariables.VideoUpLoad.allTotalSize:" + GlobalVariables.allTotalSize);
                GlobalVariables.pendingFiles.addAll(itemPaths);
            } else if (mediaType.equals("image")) {
                UploadState.totalSize +=
                        Integer.valueOf((String) MediaInfoUtils.sumFileSizes(itemPaths).get(1))
                                .intValue();
                LogUtil.info("CloudUtil",
                        "GlobalVariables.ImageUpLoad.allTotalSize:" + UploadState.totalSize);
                UploadState.waitingPaths.addAll(itemPaths);
            }
            // A runtime failure is only logged. The recorded size and paths stay, and the listener
            // is still registered.
            try {
                CloudServiceSdk.upload(connect, 0, info);
            } catch (RuntimeException e) {
                LogUtil.error("CloudUtil", e.toString());
            }
            CloudUtil.setUploadListener(uploadHandler);
        }
    }

    /**
     * Issues the same uploadRequest call used for state 8880 and re-registers the handler as
     * upload listener; the shared lists are left unchanged here.
     */
    public static void cancelUpload(String path, ToastHandler uploadHandler) {
        CloudServiceSdk.getInstance().uploadRequest(CloudUtil.appContext, path);
        CloudUtil.setUploadListener(uploadHandler);
    }
}
