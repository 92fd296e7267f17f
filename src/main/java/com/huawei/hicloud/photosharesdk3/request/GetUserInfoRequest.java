/*
 * Signed account information request (nsp.user.getInfo) asking for the capacity and upload size
 * attributes listed in attrs. It takes no input beyond the context used to read the stored session
 * id and secret.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class GetUserInfoRequest extends JSONRequest
{
    public GetUserInfoRequest(Context context)
    {
        super(CommonConstants.NSP_URL);
        this.context = context;
        this.toDbank = true;
    }

	@Override
	protected void appendMainBody() {
		AuthInfo info = AccountHelper.getAuthInfo(this.context);
        
        paramsters = new ArrayList();
        
        paramsters.add(new BasicNameValuePair("attrs", "[\"product.spacecapacity\", \"profile.spaceextcapacity\", \"profile.usedspacecapacity\", \"product.fileuploadsize\"]"));
        paramsters.add(new BasicNameValuePair("nsp_sid", info.getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.user.getInfo"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
                .currentTimeMillis() / 1000L)));

        // For example, with secret S the key is the upper-case MD5 of S followed by attrs and its
        // value, nsp_sid and its value, nsp_svc and nsp.user.getInfo, then nsp_ts and its value.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(info.getSecret(), paramsters)));
	}

    
}
