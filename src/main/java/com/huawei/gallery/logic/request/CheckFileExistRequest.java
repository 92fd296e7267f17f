/*
 * Builds a request whose body is only the common parameter map that GetHttpParams supplies for the
 * current activity; its JSON response handler always reports failure by returning false.
 */
package com.huawei.gallery.logic.request;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.util.GetHttpParams;

import org.json.JSONObject;

public class CheckFileExistRequest extends JSONRequest {
    private static final String TAG = "UploadAuthRequest";

    public String msg_body = null;
    public String files = null;

    public CheckFileExistRequest(String rUrl) {
        super(rUrl, false);
        return;
    }

    /*
     * 追加中间部分 (non-Javadoc)
     * 
     * @see com.huawei.gallery.logic.request.JSONRequest#appendMainBody()
     */
    @Override
    protected void appendMainBody() {
        // Assigns a new map instead of adding to the existing one, so anything already placed in
        // map is dropped.
        map = GetHttpParams.getCommParams(FusionField.currentActivity);
        return;
    }

    @Override
    protected boolean parseJSONResponse(JSONObject jsonObject) {
        return false;
    }
}
