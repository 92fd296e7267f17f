/*
 * Asks the server at CommonConstants.ZPLServer for four named parameters and saves the returned
 * values as account auth info. appendMainBody serialises a code-10 request listing the names into
 * jsonData. setAuthInfo parses the JSON reply held in jsonBodyStr and stores the values through
 * AccountHelper.updateAuthInfo.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientGetParameterReq;
import com.huawei.hicloud.photosharesdk.request.msg.ClientGetParameterRsp;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

/**
 * 用定制开发的JPJX服务器进行验证usrID和sid，返回dbank的账号密码和sid密码
 */
public class AuthToGetParamsRequest extends JSONRequest {
	public AuthToGetParamsRequest(Context context) {
		super(CommonConstants.ZPLServer);
		this.context = context;
		this.toDbank = false;

	}

	@Override
	protected void appendMainBody() {
		ClientGetParameterReq getParamsReq = new ClientGetParameterReq();
		getParamsReq.setCode(10);
		getParamsReq.setInfo("ClientGetParameterReq");
		ArrayList<String> parasName = new ArrayList<String>();
		parasName.add("dbank_sid");
		parasName.add("dbank_secret");
		parasName.add("photo_num");
		parasName.add("photo_exp");
		getParamsReq.setParasName(parasName);
		Gson gson = new Gson();
		jsonData = gson.toJson(getParamsReq);
	}

	protected boolean setAuthInfo() {
		Gson gson = new Gson();
		// The values are looked up by the same four names sent in appendMainBody and cast to
		// String.
		ClientGetParameterRsp rsp = gson.fromJson(jsonBodyStr, ClientGetParameterRsp.class);
		AuthInfo authQuota = new AuthInfo();
		authQuota.setSid((String) rsp.getParasValue().get("dbank_sid"));
		authQuota.setSecret((String) rsp.getParasValue().get("dbank_secret"));
		authQuota.setPhoto_num((String) rsp.getParasValue().get("photo_num"));
		authQuota.setPhoto_exp((String) rsp.getParasValue().get("photo_exp"));
		// Sid and secret must both be present and non-blank after trimming, so a sid of "  "
		// fails; photo_num and photo_exp are not checked, and nothing is saved when this returns
		// false.
		if ((authQuota.getSid() == null) || (authQuota.getSid().trim().equals(""))||(authQuota.getSecret() == null) || (authQuota.getSecret().trim().equals(""))) {
			return false;
		}
		AccountHelper.updateAuthInfo(authQuota, context);
		return true;
	}
}
