/*
 * Sends a signed form request for service nsp.vfs.share.mk to CommonConstants.NSP_URL that creates
 * a share with the given display name at the given path. The request also flags itself through
 * setIsCreateShareToDbank(true).
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创建共享文件夹请求/rest.php
 */
public class CreateShareFolderRequest extends JSONRequest {
    private String sharePath = null;
    private String displayName = null;
    private static final String TAG = "CreateShareFolderRequest";

    public CreateShareFolderRequest(Context context, String displayName, String sharePath) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;
        this.sharePath = sharePath;
        this.displayName = displayName;
        setIsCreateShareToDbank(true);
    }

    @Override
    protected void appendMainBody() {
        AuthInfo auth = AccountHelper.getAuthInfo(context);
        // The sid is written to the debug log only when LogHelper.IS_LOG_OPEN is set.
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sid:" + auth.getSid());
        }
        paramsters = new ArrayList<>();
        paramsters.add(new BasicNameValuePair("name", displayName));
        paramsters.add(new BasicNameValuePair("path", sharePath));
        paramsters.add(new BasicNameValuePair("nsp_sid", auth.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.share.mk"));
        // Seconds since the epoch, since integer division drops the milliseconds: 12345678 ms
        // gives 12345.
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000)));
        // Computed last from the secret and the five parameters already listed, so nsp_key is not
        // part of its own input.
        paramsters.add(new BasicNameValuePair("nsp_key", this.getKeyData(auth.getSecret(),
                paramsters)));
    }
}
