/*
 * Sends a signed form request carrying only the session parameters and service "nsp.vfs.upauth" to
 * CommonConstants.NSP_URL. appendMainBody reads the sid and secret stored by AccountHelper, which
 * the base getJSONResponse fetches first when they are missing.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UploadAuthRequest extends JSONRequest {

    public UploadAuthRequest(final Context context) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;
    }

    @Override
    protected void appendMainBody() {
        AuthInfo info = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList<BasicNameValuePair>();
        paramsters.add(new BasicNameValuePair("nsp_sid", info.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.upauth"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000)));
        // The timestamp is in whole seconds (milliseconds divided by 1000); like nsp_sid and
        // nsp_svc, it is part of the list signed into nsp_key, so it must be added before this
        // line.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(info.getSecret(), paramsters)));
    }
}
