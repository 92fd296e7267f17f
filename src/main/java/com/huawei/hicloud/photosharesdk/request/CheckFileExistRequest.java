/*
 * Builds a signed form-parameter request to the NSP URL that asks for the attributes (service
 * nsp.vfs.getattr) of the files string given to setFileInfo; the response is not parsed.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CheckFileExistRequest extends JSONRequest {

    private final static String TAG = "CheckFileExistRequest";

    public CheckFileExistRequest(Context context) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;
    }

    public boolean getTopPriority() {
        return true;
    }

    public boolean getIsMyPhoto() {
        return false;
    }

    @Override
    protected void appendMainBody() {
        // The parameter list is rebuilt on each call. nsp_key goes last because getKeyData
        // receives the secret plus the list as built so far, so anything added after it would not
        // be covered.
        AuthInfo authInfo = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList<BasicNameValuePair>();
        paramsters.add(new BasicNameValuePair("files", files));
        paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.getattr"));
        // The timestamp is in whole seconds, e.g. 5999 ms becomes 5.
        paramsters.add(new BasicNameValuePair("nsp_ts", String
                .valueOf(System.currentTimeMillis() / 1000L)));// 当前系统时间
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(
                authInfo.getSecret(), paramsters)));// 密钥
    }

    /**
     * Returns false without reading the response.
     */
    protected boolean parseJSONResponse(JSONObject jsonObj) {
        return false;
    }

    public String files = null;

    public void setFileInfo(String files) {
        this.files = files;
    }
}
