/*
 * Removes the binding between a push token and the account on the NSP_URL service. setToken
 * supplies the token. appendMainBody signs it together with the push type, device model, session
 * id, service name and timestamp. parseJSONResponse only logs the reply and sends no Handler
 * message, so the outcome reaches no caller.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Build;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 解除push token与服务器的绑定
public class UnbindPushRequest extends JSONRequest {
	private String token;

	public UnbindPushRequest(Context context) {
		// Built without a Handler, and parseJSONResponse never uses one.
		super(CommonConstants.NSP_URL);
		this.context = context;
		toDbank = true;
		isMyPhoto = true;
		setIsCreateShareToDbank(true);
	}

	@Override
	protected void appendMainBody() {
		AuthInfo authInfo = AccountHelper.getAuthInfo(context);
		paramsters = new ArrayList();
		paramsters.add(new BasicNameValuePair("pushToken", token));
		paramsters.add(new BasicNameValuePair("pushType", "huawei"));
		paramsters.add(new BasicNameValuePair("terminalName", Build.MODEL));
		paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
		paramsters.add(new BasicNameValuePair("nsp_svc", "com.dbank.push.unbind"));
		paramsters.add(new BasicNameValuePair("nsp_ts",String.valueOf(System
				.currentTimeMillis() / 1000)));
		// nsp_key comes last because getKeyData receives only the parameters added before it.
		paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(authInfo.getSecret(), paramsters)));
	}

	@Override
	public boolean getTopPriority() {
		return true;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		// Checked in order: success, then error, then errorCode. Only the first key present is
		// logged, and a reply with none of them is ignored.
		if (json.has("success")) {
			boolean success = json.getBoolean("success");
			if (LogHelper.IS_LOG_OPEN) {
				LogHelper.i("unbindpushreq", json.toString() + success);
			}
		} else if (json.has("error")) {
			if (LogHelper.IS_LOG_OPEN) {
				LogHelper.i("unbindpushreq", json.getString("error"));
			}
		} else if (json.has("errorCode")) {
			if (LogHelper.IS_LOG_OPEN) {
				LogHelper.i("unbindpushreq", json.getString("errorCode"));
			}
		}

		return true;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
