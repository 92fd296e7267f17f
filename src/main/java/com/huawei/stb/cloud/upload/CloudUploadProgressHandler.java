/*
 * Turns upload progress messages into remote CloudCallListener calls and keeps the shared
 * UploadItem state in step. handleMessage dispatches on msg.what. For most codes it forwards a
 * code to the callback only when the account gate passes, then sets uploadItem.status whether or
 * not the gate passed. For finishing, cancel, exist and error codes, it also removes the item from
 * UploadManager.uploadingViewList, and finish and error codes delete a file derived from filePath.
 * Clearing doHandler, done after a gated cancel, makes handleMessage ignore every later message.
 * Until setUploadItem is called, messages find uploadItem null and skip all item updates.
 */
package com.huawei.stb.cloud.upload;

import android.app.Notification;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.huawei.comm.services.threadpool.TaskHandleImpl;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.ui.upload.UploadProgress;
import com.huawei.hidisk.util.Util;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.CloudAccount;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

public class CloudUploadProgressHandler extends UploadProgress {

    public Notification notification = null;

    /**
     * The total size parsed from the most recent 310 message.
     */
    private long fileSize = 0L;

    /**
     * When false, handleMessage does nothing at all, not even recording lastWhat. Both
     * constructors set it true.
     */
    private boolean doHandler = true;

    /**
     * The account id recorded for this task. The gate compares it with the live id, so callbacks
     * stop once the current account changes.
     */
    private int cachedAccountId;

    /**
     * Passed back with every callback and used to find the file to delete after a finish or an
     * error. It stays null with the no-argument constructor.
     */
    private String filePath = null;

    private CloudCallListener callback;

    /**
     * The last value from Util.getProgress. Codes 4 and 205 to 1002 report it as stored, so it
     * holds the value from the latest 310 message.
     */
    private int progress = 0;

    private UploadItem uploadItem;

    /**
     * The code of the last message handled while doHandler was true, including codes that reach
     * the default branch.
     */
    private int lastWhat = -1;

    private Context context;

    public CloudUploadProgressHandler() {
        super("");
        doHandler = true;
    }

    public CloudUploadProgressHandler(String filePath){
        super(filePath);
        doHandler = true;
        this.filePath = filePath;
    }

    /**
     * get upload task progress.
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    public void setLastWhat(int lastWhat) {
        this.lastWhat = lastWhat;
    }

    /**
     * set the callback that receives the upload state and progress.
     * @param callback CloudCallListener
     */
    public void setCallback(CloudCallListener callback) {
        this.callback = callback;
    }

    /**
     * get callback.
     * @return return CloudCallListener.
     */
    public CloudCallListener getCallback() {
        return callback;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCachedAccountId() {
        return cachedAccountId;
    }

    public void setCachedAccountId(int cachedAccountId) {
        this.cachedAccountId = cachedAccountId;
    }
    /**
     * get accountId.
     * @return int.
     */
    public int getAccountId (){
        // Returns -1 when there is no current account or it has no account info; otherwise it
        // returns info.getSyncPeriod(). The gate requires a value greater than 0.
        int accountId = -1;
        CloudAccount accountPresent = CloudAccountRegistry.getInstance().getCurrentAccount();
        if (accountPresent != null){
            CloudAccountInfo info = accountPresent.getAccountInfo();
            if (info != null){
                accountId = info.getSyncPeriod();
            }
        }
        return accountId;
    }

    @Override
    public UploadItem getUploadItem() {
        return uploadItem;
    }

    @Override
    public void handleMessage(Message msg) {
        if(doHandler){
            CloudLog.debugTag("CloudUploadProgressHandle", "msg.what ==" + msg.what);
            CloudLog.debugTag("CloudUploadProgressHandle", "msg.arg1 ==" + msg.arg1);
            CloudLog.debugTag("CloudUploadProgressHandle", "msg.arg2 ==" + msg.arg2);
            CloudLog.debugTag("CloudUploadProgressHandle", "msg.obj ==" + msg.obj);
            // Recorded before dispatch, so even an unknown code updates lastWhat.
            setLastWhat(msg.what);
            switch(msg.what)
            {
                case 4:
                    // The account gate used by every case needs a callback, a positive account id,
                    // and the cached id equal to the current one. When it fails, only local state
                    // changes. Each getAccountId() call queries CloudAccountRegistry again.
                    if(uploadItem != null && getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        try {
                            // uploadItem.status is assigned after this call, so the callback
                            // receives the item's previous status, not 4.
                            getCallback().onCode(uploadItem.status, getProgress(), filePath);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            CloudLog.debugTag("TAG", "DeadObjectException");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    if(uploadItem != null)
                        uploadItem.status = 4;
                    break;
                case 6:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---DOWN_INIT")).append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()
                            && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        try {
                            CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback 1") ).append(getCallback()) .toString());
                            // Sends code 6 with progress 0, whatever the stored progress is.
                            getCallback().onCode(6, 0, filePath);
                            CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback 2") ).append(getCallback()) .toString());
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            CloudLog.debugTag("TAG", "DeadObjectException");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }else{
                        CloudLog.debugTag("CloudUploadProgressHandle", "----getCloudCallback is null");
                    }
                    // The status is set even when the gate failed and no callback was made.
                    if(uploadItem != null)
                        uploadItem.status = 6;
                    break;
                case 310:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---UPLOADING")).append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    // arg1 carries the uploaded byte count as an int and obj carries the total
                    // size as a decimal String. A non-String obj throws ClassCastException, and
                    // null or non-numeric text throws NumberFormatException out of handleMessage.
                    long currentLen = Long.valueOf(msg.arg1);
                    fileSize = Long.valueOf((String)msg.obj).longValue();
                    int progress = Util.getProgress(currentLen, fileSize);
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---UPLOADING  progress ==")).append(progress).toString());
                    // Stored before the gate, so later codes report this value even if this
                    // callback was skipped.
                    setProgress(progress);
                    if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        try {
                            getCallback().onCode(1, progress, filePath);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            CloudLog.debugTag("TAG", "DeadObjectException");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    if(uploadItem != null){
                        // uploadLen only grows. Example: with uploadLen 4096, a message with arg1
                        // 2048 leaves 4096, while arg1 8192 raises it to 8192.
                        if(uploadItem.uploadLen <= currentLen)
                            uploadItem.uploadLen = currentLen;
                        CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---UPLOADING  uploadLen ==")).append(uploadItem.uploadLen).append("---fileSize ==").append(fileSize).toString());
                        uploadItem.status = 1;
                    }

                    break;
                case 311:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---FINISHUPLOAD")).append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        try {
                            // Completion is reported as code 2 with progress 1.
                            getCallback().onCode(2, 1, filePath);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            CloudLog.debugTag("TAG", "DeadObjectException");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    if(uploadItem != null){
                        uploadItem.status = 2;
                        // Unlike the error codes, completion deletes the derived file only when an
                        // upload item is attached.
                        String filePathNew = FileUtil.getFilePath(filePath);
                        if(!StringUtils.isEmpty(filePathNew))
                            FileUtil.deleteFile(filePathNew);
                        if(UploadManager.uploadingViewList != null)
                        {
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size =1 " + UploadManager.uploadingViewList.size());
                            UploadManager.uploadingViewList.remove(uploadItem);
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size = " + UploadManager.uploadingViewList.size());
                        }
                    }
                    break;
                case 4040:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---DOWN_CANCEL ")).append(msg.arg1).append("--arg2 ==").append(msg.arg2).append("-").append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    // arg1 selects the third onNotify argument: 1 sends 0, and any other value
                    // sends 1. Only type 1 also passes the item to UploadManager.updateItem.
                    int cancelType = msg.arg1;
                    switch(cancelType){
                        case 1:
                            if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                                try {
                                    getCallback().onNotify(1, filePath, 0);
                                    // setDoHandler(false) runs after onNotify inside the account
                                    // gate, even if onNotify throws. If the gate fails, later
                                    // messages are still handled.
                                } catch (DeadObjectException e) {
                                    e.printStackTrace();
                                    CloudLog.debugTag("TAG", "DeadObjectException");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                setDoHandler(false);
                                if(uploadItem != null){
                                    // The item is handed to UploadManager before it is removed
                                    // from the shared list, so the manager sees it with its
                                    // pre-cancel status. Status 5 is set only after the inner
                                    // switch.
                                    UploadManager.getInstance(context).updateItem(uploadItem);
                                    if(UploadManager.uploadingViewList != null)
                                    {
                                        CloudLog.debugTag("CloudUploadProgressHandle", "upload size =1 " + UploadManager.uploadingViewList.size());
                                        UploadManager.uploadingViewList.remove(uploadItem);
                                        CloudLog.debugTag("CloudUploadProgressHandle", "upload size = " + UploadManager.uploadingViewList.size());
                                    }
                                }
                            }
                            break;

                        default:
                            if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                                try {
                                    getCallback().onNotify(1, filePath, 1);
                                } catch (DeadObjectException e) {
                                    e.printStackTrace();
                                    CloudLog.debugTag("TAG", "DeadObjectException");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                setDoHandler(false);
                                if(uploadItem != null && UploadManager.uploadingViewList != null){
                                    CloudLog.debugTag("CloudUploadProgressHandle", "upload size =1 " + UploadManager.uploadingViewList.size());
                                    UploadManager.uploadingViewList.remove(uploadItem);
                                    CloudLog.debugTag("CloudUploadProgressHandle", "upload size = " + UploadManager.uploadingViewList.size());
                                }
                            }
                            break;
                    }
                    // Set whether or not either gated branch ran, so a cancel that fails the gate
                    // still marks the item while later messages keep being handled.
                    if(uploadItem != null)
                        uploadItem.status = 5;
                    break;

                case 101:
                    CloudLog.debugTag("tag", (new StringBuilder("what = ")) .append(msg.what) .append("arg1 ==") .append(msg.arg1).append(uploadItem).toString());
                    // Uses the context from setContext; that must run before this message arrives.
                    Toast.makeText(context, "parent dir not exist", 1000).show();
                    break;

                case 8880:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("---DOWN_EXIST")).append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                            try {
                                // Forwards the code 8880 itself with progress 0. This branch
                                // deletes no local file.
                                getCallback().onCode(8880, 0, filePath);
                            } catch (DeadObjectException e) {
                                e.printStackTrace();
                                CloudLog.debugTag("TAG", "DeadObjectException");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The item is marked 5, the same status as a cancel, and is dropped from the
                    // shared list.
                    if(uploadItem != null){
                        uploadItem.status = 5;
                        if(UploadManager.uploadingViewList != null)
                        {
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size =1 " + UploadManager.uploadingViewList.size());
                            UploadManager.uploadingViewList.remove(uploadItem);
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size = " + UploadManager.uploadingViewList.size());
                        }
                    }
                    break;

                case 205:
                case 206:
                case 505:
                case 520:
                case 1001:
                case 1002:
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----msg")).append(msg.what).append(uploadItem).toString());
                    CloudLog.debugTag("CloudUploadProgressHandle", (new StringBuilder("----getCloudCallback")).append(getCallback()).toString());
                    if(getCallback() != null && getAccountId() > 0 && getCachedAccountId() == getAccountId()){
                        try {
                            // Forwards the received code itself with the stored progress, so the
                            // callback can tell these error cases apart.
                            getCallback().onCode(msg.what, getProgress(), filePath);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            CloudLog.debugTag("TAG", "DeadObjectException");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // The derived file is deleted even when no upload item is attached.
                    String filePathNew = FileUtil.getFilePath(filePath);
                    if(!StringUtils.isEmpty(filePathNew))
                        FileUtil.deleteFile(filePathNew);
                    if(uploadItem != null){
                        // The running task object is cancelled through a cast to TaskHandleImpl. A
                        // handle of any other type throws ClassCastException here.
                        if(uploadItem.getmTashHandle() != null)
                        {
                            CloudLog.debugTag("TAG", "getmTashHandle");
                            if(uploadItem.getmTashHandle().getTaskObject() != null)
                            {
                                CloudLog.debugTag("TAG", "getTaskObject");
                                ((TaskHandleImpl)uploadItem.getmTashHandle()).getTaskObject().onCancelTask();
                            }
                        }
                        uploadItem.status = 5;
                        if(UploadManager.uploadingViewList != null)
                        {
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size =1 " + UploadManager.uploadingViewList.size());
                            UploadManager.uploadingViewList.remove(uploadItem);
                            CloudLog.debugTag("CloudUploadProgressHandle", "upload size = " + UploadManager.uploadingViewList.size());
                        }
                    }
                    if(msg.what != 205 && msg.what == 206){

                    }
                    break;

                default:
                    // Unknown codes are only logged; no callback is made and the status is not
                    // changed.
                    CloudLog.debugTag("CloudUploadProgressHandle", "default msg.what =" + msg.what);
                    break;
            }
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setDoHandler(boolean doHandler) {
        // After a gated cancel clears this, only another call to this setter makes the handler
        // respond again.
        this.doHandler = doHandler;
    }

    @Override
    public void setUploadItem(UploadItem uploadItem) {
        this.uploadItem = uploadItem;
    }
}
