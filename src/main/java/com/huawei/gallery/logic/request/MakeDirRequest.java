/*
 * Builds a request that adds a directory entry under a path and reports the service's reply back
 * to the caller as raw JSON text. appendMainBody replaces the inherited map with common upload
 * parameters, then adds the path, the caller-set file info and the ADDALBUM header.
 * parseJSONResponse does not fill any ListHolder; it sends messages itself, choosing the message
 * code from fusionCode and the reply's return code. The path field is public and may be set before
 * the body is built; it defaults to /Netdisk/.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.fusion.SystemConfig;
import com.huawei.hidisk.util.Argument;
import com.huawei.hidisk.util.ArgumentKeys;
import com.huawei.hidisk.util.GetHttpParams;
import com.huawei.hidisk.util.JSONKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeDirRequest extends JSONRequest {
    public String msg_body = null;
    private String fileInfo = "";
    private String rootfs = "/";
    public String path = null;
    private static final String TAG = "=== MakeDirRequest ===";
    /**
     * Stored by the second constructor but not read by any method of this class.
     */
    private Context mContext = null;

    public MakeDirRequest(Handler handler, String url) {
        super(handler, url, false);
    }

    public MakeDirRequest(Context context, Handler handler, String url) {
        super(handler, url, false);
        this.mContext = context;
    }

    @Override
    protected void appendMainBody() {
        // The inherited map is replaced rather than added to, so any entries placed in it before
        // this call are dropped.
        map = GetHttpParams.getUploadCommParams(FusionField.currentActivity);
        if (path != null) {
            map.put("path", path);
        } else {
            // Writing the default back into the public field means path reads "/Netdisk/" after
            // the body is built, even if it was null before.
            path = "/Netdisk/";
            map.put("path", path);
        }
        // fileInfo defaults to an empty string, so files is always sent, empty unless setFileInfo
        // was called first.
        map.put(Argument.FILES, fileInfo);
        JSONHeader = ArgumentKeys.IfBeans.ADDALBUM;

    }

    @Override
    protected boolean parseJSONResponse(JSONObject json) {
        try {
            // For fusionCode 1034 the whole reply is forwarded as text with what=300, and no
            // return code is checked.
            if (fusionCode == 1034) {
                handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                        json.toString()));
            } else {
                // A missing return code counts as "1", which falls into the error group below.
                String ReturnCode = "1";
                if (json.has(SystemConfig.ReturnCode)) {
                    ReturnCode = json.getString(SystemConfig.ReturnCode);
                }
                // Any of these codes forwards the reply with what=1002; for example a reply with
                // ReturnCode "9005" sends one 1002 message and nothing else.
                if ("1".equalsIgnoreCase(ReturnCode)
                        || "3".equalsIgnoreCase(ReturnCode)
                        || "4".equalsIgnoreCase(ReturnCode)
                         ||
                        "9003".equalsIgnoreCase(ReturnCode)
                        || "6".equalsIgnoreCase(ReturnCode)
                        || "9009".equalsIgnoreCase(ReturnCode)
                        || "9005".equalsIgnoreCase(ReturnCode)
                        || "9006".equalsIgnoreCase(ReturnCode)) {
                    handler.sendMessage(handler.obtainMessage(1002, fusionCode, 0,
                            json.toString()));
                }
                // Success needs code "0" plus a SuccessList or FailList key; a "0" reply without
                // either, or a code in neither group, sends no message at all.
                if ("0".equalsIgnoreCase(ReturnCode)
                        && (json.has(JSONKeys.SuccessList) || json.has(JSONKeys.FailList))) {
                    handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
                            json.toString()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.gc();
        }
        // Always true, so onReceiveData never adds a "false" message of its own after this method
        // runs.
        return true;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    /**
     * rootfs is stored here but not read by any method of this class.
     */
    public void setRootfs(String rootfs) {
        this.rootfs = rootfs;
    }

}
