/*
 * Signed nsp.vfs.mkfile request that sends fileInfo as the files parameter. fileInfo defaults to
 * an empty string and is set by the caller before appendMainBody runs.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MakeDirRequest extends JSONRequest
{
    private String fileInfo = "";
    
    private static final String TAG = "=== MakeDirRequest ===";
    
    public MakeDirRequest(Context context)
    {
        super(CommonConstants.NSP_URL);
        this.context = context;
        this.toDbank = true;
    }
    
    public String getFileInfo()
    {
        return fileInfo;
    }
    
    public void setFileInfo(String files)
    {
        this.fileInfo = files;
    }
    

    @Override
    protected void appendMainBody()
    {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i("MakeDirRequest--files", fileInfo);
        }
        AuthInfo info = AccountHelper.getAuthInfo(this.context);
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sid:" + info.getSid());
        }
        // Ascending name order keeps insertion order equal to sorted order for getKeyData. nsp_ts
        // is seconds since the epoch, and nsp_key is appended only after the four entries before
        // it are signed.
        paramsters = new ArrayList();
        paramsters.add(new BasicNameValuePair("files", fileInfo));
        paramsters.add(new BasicNameValuePair("nsp_sid", info.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.mkfile"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000L)));
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(info.getSecret(), paramsters)));
    }
}
