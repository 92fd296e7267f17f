/*
 * Registers a push token with ZPLServer by sending a Gson-serialised ClientRegisterReq with code
 * 11. Its parameter map holds fixed "1.0" version strings and the token. It is built with a null
 * handler, so replies are never forwarded. A reply code of 0 is recorded by writing the push flag
 * to shared preferences.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.request.msg.ClientRegisterReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterRequest extends JSONRequest {
	private String pushToken = null;

	public PushRegisterRequest(Context context) {
		super(null,CommonConstants.ZPLServer);
		this.context = context;
		toDbank = false;
	}

	@Override
	protected void appendMainBody() {
		ClientRegisterReq msgObj = new ClientRegisterReq();
		// The code (11) and info ("ClientRegisterReq") identify the message type to the server.
		msgObj.setCode(11);
		msgObj.setInfo("ClientRegisterReq");
		Map map = new HashMap<>();
		map.put("fwv", "1.0");
		map.put("hwv", "1.0");
		map.put("swv", "1.0");
		// pushToken is null unless setSharePath was called first.
		map.put("pushtoken", pushToken);
		msgObj.setParameter(map);
		Gson gson = new Gson();
		jsonData = gson.toJson(msgObj);
	}
	
	@Override
    public boolean getIsMyPhoto() {
        return false;
    }
	
	@Override
	public boolean getTopPriority() {
		return true;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		LogHelper.i("PushRegisterRequest","");
		if (json == null) {
			return true;
		}
		LogHelper.i("PushRegisterRequest","" + json.toString());
		// Missing code throws JSONException and non-numeric code throws NumberFormatException. A
		// non-zero code leaves the stored flag unchanged.
		int code = Integer.parseInt(json
				.getString("code"));
		if(code == 0){
			SharedPreferenceUtil.PushInfoUtil.writeFlagToFile(ApplicationContext.getContext(), true);
		}
		return true;
	}
	
	/**
	 * The value given here is what goes out as "pushtoken".
	 */
	public void setSharePath(String pushToken) {
		this.pushToken = pushToken;
	}

}
