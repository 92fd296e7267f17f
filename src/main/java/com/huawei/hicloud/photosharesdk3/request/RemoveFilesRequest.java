/*
 * Builds a signed form-parameter request that sends a JSON array of SharePhoto paths under the
 * "files" key, with service name "nsp.vfs.rmfile", to CommonConstants.NSP_URL. Callers must call
 * setFileInfo before the inherited getJSONResponse runs appendMainBody, otherwise "files" is sent
 * as the empty string. appendMainBody reads the stored sid and secret from AccountHelper and signs
 * every parameter added before nsp_key.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class RemoveFilesRequest extends JSONRequest {
    private static final String TAG = "=== RemoveFilesRequest ===";

    private String fileInfo = "";

    public RemoveFilesRequest(final Context context) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;
    }

    @Override
    protected void appendMainBody() {
        AuthInfo info = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList<BasicNameValuePair>();
        paramsters.add(new BasicNameValuePair("files", fileInfo));
        paramsters.add(new BasicNameValuePair("nsp_sid", info.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.rmfile"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000)));
        // nsp_key must be added last: getKeyData receives the list holding files, nsp_sid, nsp_svc
        // and nsp_ts, so a parameter added after this line would not be covered by the signature.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(info.getSecret(), paramsters)));
    }

    public String getFileInfo() {
        return fileInfo;
    }

    /**
     * Every element must be a SharePhoto or the cast throws ClassCastException; an empty list
     * yields "[]" and a null list throws NullPointerException at the loop.
     */
    public void setFileInfo(final List photoInfo) {
        JSONArray jsonArray = new JSONArray();
        LogHelper.i(TAG, "i:" + 0 + "," + "photoInfo:" + photoInfo);
        for (Object aPhotoInfo : photoInfo) {
            SharePhoto sharePhoto = (SharePhoto) aPhotoInfo;
            LogHelper.i(TAG, "i:" + 0 + "," + "getDbankPath:" + sharePhoto.getDbankPath());
            jsonArray.put(sharePhoto.getDbankPath());
        }

        this.fileInfo = jsonArray.toString();
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "" + fileInfo);
        }
    }
}
