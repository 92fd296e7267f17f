/*
 * Sends a signed nsp.vfs.mkfile request for the files given in fileInfo. If the reply has an
 * absent or empty failList, it continues by calling createShare on the linked
 * CreateShareFolderRequest. Otherwise the handler gets fusionCode with arg1 1. displayName is only
 * stored and returned here; appendMainBody does not send it.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * create a folder on the Server
 * 
 */
public class MakeDirRequest extends JSONRequest {

	private String fileInfo = "";
	/**
	 * Set only by the first constructor; with the handler constructor, a successful reply is not
	 * chained to a share request.
	 */
	CreateShareFolderRequest shareFolderReq;
	private static final String TAG = "=== MakeDirRequest ===";
	private String displayName = "";

	public MakeDirRequest(CreateShareFolderRequest shareFolderReq, String url, Context context) {
		super(url);
		this.shareFolderReq = shareFolderReq;
		this.context = context;
		toDbank = true;
	}
	
	public MakeDirRequest(Handler handler,Context context) {
		super(handler, CommonConstants.NSP_URL);
		this.context = context;
		toDbank = true;
	}
	
	protected void appendMainBody() {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i("MakeDirRequest--files", fileInfo);
		}
		AuthInfo authInfo = AccountHelper.getAuthInfo(context);
		paramsters = new ArrayList<NameValuePair>();
		paramsters.add(new BasicNameValuePair("files", fileInfo));
		paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
		paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.mkfile"));
		paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
				.currentTimeMillis() / 1000)));
		// Signed over files, nsp_sid, nsp_svc and nsp_ts in that order; nsp_key must stay last.
		String key = getKeyData(authInfo.getSecret(), paramsters);
		paramsters.add(new BasicNameValuePair("nsp_key", key));
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public boolean getIsMyPhoto() {
		return false;
	}

	public boolean getTopPriority() {
		return false;
	}

	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i(TAG,"" + json.toString());
		}
		// This covers both a missing failList and an empty one.
		if ((json.has("failList") && json.getJSONArray("failList").length() == 0)
				|| !json.has("failList")) {
			if (shareFolderReq != null){
				shareFolderReq.createShare();
				return true;
			}
		} else if (handler != null) {
			handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0,
					"Error"));
		}
		// Reached on failure, or on success with no linked share request. In both cases, the base
		// class then also posts message 300 with the JSON when a handler is present, so a failure
		// yields two messages.
		return false;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

}
