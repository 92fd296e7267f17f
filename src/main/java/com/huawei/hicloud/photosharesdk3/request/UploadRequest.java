/*
 * Sends a raw byte body to a caller-supplied URL through a RequestTask created with 10000 as its
 * second argument, passing the boundary string set by setRandom with the data. Callers set the
 * content, the boundary and any form parameters before getJSONResponse; appendMainBody adds
 * nothing. Replies are decoded as UTF-8 and parsed into jsonBody, with errors only logged.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk3.request.connection.RequestTask;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends Request {

    private static final String TAG = UploadRequest.class.getName();

    protected String boundary;
    private byte[] data;

    public UploadRequest(final Context context, final String url) {
        super(url);
        this.context = context;
        toDbank = true;
    }
    @Override
    protected void appendMainBody() {
    }

    @Override
    protected ConnectionTask createConnectionTask() {
        // A new task is built on each getJSONResponse call, so it picks up the data and boundary
        // current at that moment.
        RequestTask requestTask = new RequestTask(httpRequestUrl, 10000);
        requestTask.setDataBuf(data);
        requestTask.setRandomStr(boundary);
        return requestTask;

    }

    /**
     * On invalid JSON, jsonBodyStr already holds the raw text while jsonBody keeps its previous
     * value.
     */
    public void onReceiveData(final byte[] data) {

        try {
            String responses = new String(data, "UTF-8");
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("Response", responses);
            }

            jsonBodyStr = responses;
            jsonBody = new JSONObject(responses);

        } catch (UnsupportedEncodingException e) {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        } catch (JSONException e) {
            LogHelper.e(TAG, null, e);
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }

    }
    public void setContent(final byte[] data) {
        if (null != data) {
            // Cloned so later changes to the caller's array do not alter what is uploaded.
            this.data = data.clone();
        } else {
            this.data = null;
        }
    }

    @Override
    public void setFusionCode(final int fusionCode) {
        super.setFusionCode(fusionCode);

    }

    /**
     * Replaces the form parameter list, not the HTTP header table.
     */
    public void setHeader(final java.util.List paramsters) {

        this.paramsters = paramsters;
    }

    public void setRandom(final String boundary) {
        this.boundary = boundary;
    }

}
