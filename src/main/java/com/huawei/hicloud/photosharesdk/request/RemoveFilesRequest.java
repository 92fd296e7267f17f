/*
 * Deletes a list of shared photos through the NSP_URL service by sending a signed form request.
 * setFileInfo must run first: it keeps the photo list and builds a JSON array of each photo's
 * getDbankPath(). appendMainBody sends that array as the files parameter together with the session
 * id, service name, timestamp and a key from getKeyData over those parameters. On success
 * parseJSONResponse returns the original photo list as the message obj.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delete pictures
 */

public class RemoveFilesRequest extends JSONRequest {

    private static final String TAG = "=== RemoveFilesRequest ===";
    /**
     * Starts as an empty string, so a request sent without setFileInfo carries an empty files
     * value.
     */
    private String fileInfo = "";
    private ArrayList photoList = null;
    private boolean isMyPhoto = false;

    /**
     * Create new request instance with handler,context and boolean
     * 
     * @param handler
     *            to handle user's request
     * @param context
     *            delete picture for account
     * @param isMyPhoto
     *            true for user's picture,false for others picture
     */

    public RemoveFilesRequest(Handler handler, Context context, boolean isMyPhoto) {
        super(handler, CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;
        this.isMyPhoto = isMyPhoto;
    }

    @Override
    protected void appendMainBody() {
        AuthInfo authInfo = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList();
        paramsters.add(new BasicNameValuePair("files", fileInfo));
        paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.rmfile"));
        // nsp_ts is the current time in whole seconds, because integer division drops the
        // milliseconds; for example 12345678 ms becomes 12345.
        paramsters.add(new BasicNameValuePair("nsp_ts", String
                .valueOf(System.currentTimeMillis() / 1000)));
        // getKeyData receives the list as built so far, so nsp_key is appended after every other
        // parameter.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(
            authInfo.getSecret(), paramsters)));
    }

    /**
     * @return Return information of pictures
     */

    public String getFileInfo() {
        return fileInfo;
    }

    @Override
    public boolean getIsMyPhoto() {
        return this.isMyPhoto;
    }

    @Override
    public boolean getTopPriority() {
        return false;
    }

    @Override
    protected boolean parseJSONResponse(JSONObject json) throws JSONException {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "" + json.toString());
        }
        // Success is reported when "failList" is absent or empty and there is no "error".
        if (((json.has("failList") && json.getJSONArray("failList").length() == 0)
                || !json.has("failList"))
                && !json.has("error")) {
            handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0,
                    photoList));
        } else {
            handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0, "Error"));
        }
        return true;
    }

    /**
     * set information of pictures which are deleted
     * 
     * @param photoList
     *            photos list
     */
    public void setFileInfo(ArrayList photoList) {
        this.photoList = photoList;
        JSONArray files = new JSONArray();
        // The raw list is cast element by element to SharePhoto, so any other element type fails
        // here with ClassCastException.
        for (SharePhoto photo : (ArrayList<SharePhoto>) this.photoList) {
            files.put(photo.getDbankPath());
        }
        // fileInfo is rebuilt on every call, so the last list set is the one sent and the one
        // reported back on success.
        fileInfo = files.toString();
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i(TAG, "" + fileInfo);
        }
    }
}
