/*
 * Carries one file through the whole upload when the queue runs it, and reports each outcome
 * through the UploadProgressHandler and the item's status (5 failed, 2 done). runTask calls upload
 * and maps exceptions to messages: network and I/O failures to 505, and data, argument and
 * unexpected runtime errors to 1001. upload returns early at each step that fails or finds the
 * task canceled. fail reports only while the task is not canceled, so a cancelled upload ends
 * without a message. The UploadInfo filled from each server reply carries state from step to step,
 * and signedParams signs every storage request afresh with its secret.
 */
package com.huawei.hidisk.logic.upload;

import android.content.Context;
import android.util.Log;

import com.huawei.comm.upload.pojos.FileInfo;
import com.huawei.comm.upload.pojos.UploadInfo;
import com.huawei.comm.upload.services.UpLoadfilesServiceImpl;
import com.huawei.comm.upload.utils.UpdataJSONChanger;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.exceptions.DataSourceException;
import com.huawei.gallery.exceptions.IllegalAgumentException;
import com.huawei.gallery.exceptions.NetworkException;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.util.ArgumentKeys;
import com.huawei.hidisk.util.GetHttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one file to the cloud store: upload parameters from the gallery server (getparams), then
 * the storage server's up_init (or up_retcon to resume), one up_blk per requested range, and last
 * the file is entered into its album (addalbum). Messages to the progress handler: 6 started,
 * 310 progress (arg1 bytes sent, obj total as text), 311 done, 205 file too large, 206 no space,
 * 505 network error, 1001 refused by the storage server, 1002 refused by the gallery server.
 */
public class UploadFileTask implements TaskObject {
    private static final String TAG = "UploadFileTask";

    private final Context context;
    private final UploadItem item;
    private final UploadProgressHandler handler;
    private final UpLoadfilesServiceImpl service = new UpLoadfilesServiceImpl();
    /**
     * Written by onCancelTask on another thread and polled by upload between steps, so it is
     * volatile.
     */
    private volatile boolean canceled = false;

    public UploadFileTask(Context context, UploadItem item, UploadProgressHandler handler) {
        this.context = context;
        this.item = item;
        this.handler = handler;
    }

    public UploadItem getItem() {
        return item;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void runTask() {
        try {
            upload();
        } catch (NetworkException e) {
            fail(505, null);
        } catch (IOException e) {
            fail(505, null);
        } catch (DataSourceException e) {
            fail(1001, null);
        } catch (IllegalAgumentException e) {
            fail(1001, null);
        } catch (RuntimeException e) {
            Log.e(TAG, "upload failed", e);
            fail(1001, null);
        } finally {
            // Runs on every outcome, so the first-upload flag drops even when the parameters never
            // arrived.
            UploadManager.mIsFirstUpload = false;
        }
    }

    private void fail(int what, String reply) {
        // A cancelled task reports nothing and keeps whatever status its canceller gave it.
        if (!canceled) {
            item.status = 5;
            handler.send(what, 0, reply);
        }
    }

    private void upload() throws NetworkException, IOException, DataSourceException, IllegalAgumentException {
        File file = new File(item.filePath);
        // A missing path, or one that is not a regular file, fails with 1001 before message 6 is
        // sent.
        if (!file.isFile()) {
            fail(1001, null);
            return;
        }
        handler.send(6, 0, null);

        // 1. upload parameters from the gallery server
        String reply = service.queryUpdataInfoFromAppServer(GetHttpParams.getUploadCommParams(context));
        // A null reply means no answer; runTask turns the NetworkException into 505.
        if (reply == null) {
            throw new NetworkException();
        }
        UploadInfo info = new UploadInfo();
        try {
            UpdataJSONChanger.changJSON2UploadInfo4AppServer(reply, info);
        } catch (DataSourceException e) {
            fail(1001, reply);
            return;
        }
        UploadManager.mIsFirstUpload = false;
        // A missing or unparsable limit reads as 0 and turns the check off. With nsp_fsize
        // "1048576", a 2000000-byte file gets 205; with no nsp_fsize it goes on.
        long max = parseLong(info.nsp_fsize, 0);
        if (max > 0 && file.length() > max) {
            fail(205, reply);
            return;
        }
        if (canceled) {
            return;
        }

        // 2. announce the file; the storage server answers with the range it wants next
        FileInfo fileInfo = new FileInfo(item.filePath, null);
        String fid = fileInfo.getNsp_fid();
        Map params = signedParams(info, fid);
        params.put(ArgumentKeys.Nsp_Fsize, String.valueOf(file.length()));
        // A nonzero uploadLen marks an earlier attempt, so the resume call is made instead of the
        // init call.
        String initReply = item.uploadLen > 0 ? UpLoadfilesServiceImpl.queryReUpdataFileIntoDBank(params, info)
                : service.queryInitUpdataInfoFromDBank(null, params, info);
        if (initReply == null) {
            throw new NetworkException();
        }
        if (refusedForSpace(initReply)) {
            fail(206, initReply);
            return;
        }
        try {
            if (item.uploadLen > 0) {
                UpdataJSONChanger.changeJSON2QuickUpdataInfo(info, initReply);
                // Both branches copy nsp_upstat into nsp_fstat; when the server asks for no block,
                // the loop is skipped and the FIN check below reads this value.
                info.nsp_fstat = info.nsp_upstat;
            } else {
                UpdataJSONChanger.changeJSON2InitUpdataInfo(info, initReply);
                info.nsp_fstat = info.nsp_upstat;
            }
        } catch (DataSourceException e) {
            fail(1001, initReply);
            return;
        }

        // 3. send the ranges the server asks for
        while (ArgumentKeys.UpCmd.REQTBLK.equalsIgnoreCase(info.nsp_upcmd)) {
            if (canceled) {
                return;
            }
            // The range is text of the form begin-end, and only the part before '-' is read, for
            // progress. For "524288-1048575" the handler hears 524288 bytes sent before this block
            // goes out; an unparsable begin gives 0.
            String range = info.nsp_range;
            if (range == null || range.indexOf('-') < 0) {
                fail(1001, null);
                return;
            }
            long begin = parseLong(range.substring(0, range.indexOf('-')), 0);
            sendProgress(begin, file.length());
            // Signed again for every block with a new timestamp, using the server's fid once it
            // has returned one.
            Map blkParams = signedParams(info, info.nsp_fid != null ? info.nsp_fid : fid);
            blkParams.put(ArgumentKeys.Nsp_Range, range);
            String blkReply = service.queryBlkUpdataInfoFromDBank(blkParams, item.filePath, range, info);
            if (blkReply == null) {
                throw new NetworkException();
            }
            if (refusedForSpace(blkReply)) {
                fail(206, blkReply);
                return;
            }
            try {
                UpdataJSONChanger.changeJSON2BlkUpdataInfo(info, blkReply);
            } catch (DataSourceException e) {
                fail(1001, blkReply);
                return;
            }
        }
        // Success needs the last command to be UPSTAT and the state to be FIN; anything else fails
        // with 1001.
        if (!ArgumentKeys.UpCmd.UPSTAT.equalsIgnoreCase(info.nsp_upcmd)
                || !ArgumentKeys.UpState.FIN.equalsIgnoreCase(info.nsp_fstat)) {
            fail(1001, null);
            return;
        }
        sendProgress(file.length(), file.length());
        if (canceled) {
            return;
        }

        // 4. enter the stored file into its album
        Map addParams = GetHttpParams.getUploadCommParams(context);
        addParams.put("path", item.upTo);
        JSONArray files = new JSONArray();
        try {
            JSONObject f = new JSONObject();
            f.put("type", "File");
            f.put("name", item.upTo + item.fileName);
            f.put("url", info.nsp_path);
            f.put("md5", fid);
            f.put("size", String.valueOf(file.length()));
            f.put("location_x", item.location_x);
            f.put("location_y", item.location_y);
            f.put("location_z", item.location_z);
            f.put("createTime", String.valueOf(file.lastModified()));
            files.put(f);
        } catch (JSONException e) {
            fail(1002, null);
            return;
        }
        addParams.put("files", files);
        String addReply = UpLoadfilesServiceImpl.updataFileIntoAppServer(addParams);
        if (addReply == null) {
            throw new NetworkException();
        }
        // An unparsable reply counts as a refusal (1002), the same as a false state.
        boolean ok;
        try {
            ok = UpdataJSONChanger.changeJSON2State(addReply);
        } catch (DataSourceException e) {
            ok = false;
        }
        if (!ok) {
            fail(1002, addReply);
            return;
        }
        item.uploadLen = file.length();
        item.status = 2;
        handler.send(311, 0, addReply);
    }

    private void sendProgress(long done, long total) {
        handler.send(310, (int) done, String.valueOf(total));
    }

    /** Parameters every storage request carries, signed with the secret from getparams. */
    private Map signedParams(UploadInfo info, String fid) {
        // The inputs stay the same but the timestamp is new on each call, so the key changes. With
        // secret "s", fid "f" and ts "1000", the key is the MD5 of "sf1000".
        Map params = new TreeMap();
        String ts = String.valueOf(System.currentTimeMillis());
        params.put(ArgumentKeys.Nsp_App, info.nsp_tapp);
        params.put(ArgumentKeys.Nsp_Tstr, info.nsp_tstr);
        params.put(ArgumentKeys.Nsp_Ver, info.nsp_tver);
        params.put(ArgumentKeys.Nsp_Fmt, info.nsp_fmt);
        params.put(ArgumentKeys.Nsp_Ts, ts);
        params.put(ArgumentKeys.Nsp_Fid, fid);
        params.put(ArgumentKeys.Nsp_Key, StringUtil.MD5(info.secret + fid + ts));
        return params;
    }

    /** The storage server refuses a file that does not fit in the account's free space (returnCode 206). */
    private static boolean refusedForSpace(String reply) {
        if (reply == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(reply);
            // Only a JSON reply whose returnCode is the text "206" counts. A missing code reads as
            // "" and a non-JSON reply gives false, which leaves the reply to the parser that
            // follows.
            return "206".equals(json.optString(JSONKeys.ReturnCode));
        } catch (JSONException e) {
            return false;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            // Trims first, so " 42 " gives 42; null, empty or non-numeric text gives def.
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void onCancelTask() {
        // Stops progress messages at once, but the worker sees the flag only between steps, so an
        // HTTP call already in flight still completes.
        canceled = true;
        handler.stop();
    }

    public void onTaskResponse(int code) {
        // A failure code from the queue becomes 520, unless the task was cancelled.
        if (code != TaskObject.RESPONSE_SUCCESS && !canceled) {
            fail(520, null);
        }
    }

    /**
     * These timeout hooks ignore their calls; this task sets no timer of its own.
     */
    public void setTimeoutTask(TimerTask timerTask) {
    }

    public void startTimeoutTimer() {
    }

    public void stopTimeoutTimer() {
    }
}
