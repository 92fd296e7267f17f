/*
 * Builds a signed form request for service nsp.vfs.getattr that sends the file description set by
 * setFileInfo together with the stored sid.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/***
 * 检查文件是否存在的http请求,用于与dbank环境交互.将文件信息和sid发送
 */
public class CheckFileExistRequest extends JSONRequest {
    private String files = null;

    public CheckFileExistRequest(Context context) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;

    }

    @Override
    protected void appendMainBody() {
        AuthInfo authInfo = AccountHelper.getAuthInfo(context);
        paramsters = new ArrayList<>();
        paramsters.add(new BasicNameValuePair("files", files));
        paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.getattr"));
        // Timestamp in whole seconds, since integer division drops the milliseconds: 12345678 ms
        // gives 12345.
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000)));
        // Added last, so the key is computed from the secret and the four parameters already in
        // the list.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(authInfo.getSecret(),
                paramsters)));

    }

    /**
     * Call this before the body is built, or the files parameter carries null.
     */
    public void setFileInfo(String files) {
        this.files = files;
    }
}
