/*
 * Requests upload parameters: appendMainBody swaps the whole body map for the common upload
 * parameters of the current activity and wraps it under Getparams, and parseJSONResponse reports
 * false for every response.
 */
package com.huawei.gallery.logic.request;

import android.util.Log;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.util.Argument.IfBeans;
import com.huawei.hidisk.util.GetHttpParams;

import org.json.JSONObject;

public class UploadFileRequest extends JSONRequest{
	private static final String TAG = "UploadAuthRequest";
	
	public String msg_body = null;

	public UploadFileRequest(String interfaceUrl) {
		super(interfaceUrl, false);
		Log.d("UploadFileRequest", "UploadFileRequest-->interfaceUrl = " + interfaceUrl);
	}

	@Override
	protected void appendMainBody() {
		// Replaces the map outright rather than adding to it.
		map = GetHttpParams.getUploadCommParams(FusionField.currentActivity);
		JSONHeader = IfBeans.Getparams;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject jsonBody) {		
		return false;
	}
}
