/*
 * Sends to a caller-supplied URL using form parameters that the caller supplies through
 * setHeader(List); appendMainBody adds nothing. onReceiveData decodes the reply as UTF-8 and
 * parses it into jsonBody. If parsing fails, jsonBodyStr keeps the raw text while jsonBody keeps
 * its previous value.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.List;

import org.json.JSONObject;

public class UploadInitRequest extends JSONRequest {
    private static final String TAG = "UploadInitRequest";

    public UploadInitRequest(final Context context, final String url) {
        super(url);
        this.context = context;
        toDbank = true;
    }

    @Override
    protected void appendMainBody() {
    }

    @Override
    public void onReceiveData(final byte[] data) {
        try {
            jsonBodyStr = new String(data, "UTF-8");
            jsonBody = new JSONObject(jsonBodyStr);
        } catch (Exception e) {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
    }
    /**
     * Replaces the form parameter list, not the HTTP header table, and must be called before
     * getJSONResponse.
     */
    public void setHeader(final List paramsters) {
        this.paramsters = paramsters;
    }
}
