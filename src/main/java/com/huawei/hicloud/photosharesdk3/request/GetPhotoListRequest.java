/*
 * Signed directory listing request (nsp.vfs.lsdir) for folderPath, which defaults to "/". It is
 * sent as the path parameter together with the same field list used for file attribute queries.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class GetPhotoListRequest extends JSONRequest
{
    private String folderPath = "/";
    public GetPhotoListRequest(Context context)
    {
        super(CommonConstants.NSP_URL);
        this.context = context;
        this.toDbank = true;
    }

    public void setFolderPath(String path) {
        this.folderPath = path;
    }
    
    @Override
	protected void appendMainBody() {
		
        
        AuthInfo info = AccountHelper.getAuthInfo(this.context);
        
        // Built fresh on each call. Names run fields, nsp_sid, nsp_svc, nsp_ts, path in ascending
        // order, and nsp_key is computed over them before it is appended, so it never signs
        // itself.
        paramsters = new ArrayList();
        
        paramsters.add(new BasicNameValuePair("fields", "[\"size\", \"createTime\", \"modifyTime\", \"url\",\"fileCount\", \"dirCount\", \"md5\"]"));
        paramsters.add(new BasicNameValuePair("nsp_sid", info.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.lsdir"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000L)));
        paramsters.add(new BasicNameValuePair("path", this.folderPath));

        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(info.getSecret(), paramsters)));
	}
    
}
