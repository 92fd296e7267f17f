/*
 * Builds a signed nsp.vfs.getattr request for the files given in fileInfo and passes the reply on
 * to a linked DownloadFileRequest. The first successful entry's url and size start that download.
 * A reply with no usable entry, or a connection failure, is reported to the same download request.
 * With the handler-only constructor, downReq is null, so the reply is parsed but nobody is told.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * download file info from Server
 * 
 */
public class GetFileInfoRequest extends JSONRequest {

	private String fileInfo = "";
	/**
	 * Null when built with the handler constructor, so every callback below checks it first.
	 */
	DownloadFileRequest downReq;

	public GetFileInfoRequest(DownloadFileRequest downReq, String url, Context context,boolean isMyphoto) {
		super(url);
		this.context = context;
		this.downReq = downReq;
		toDbank = true;
		this.isMyPhoto = isMyphoto;
	}
	
	public GetFileInfoRequest(Handler handler, Context context,boolean isMyphoto) {
		super(handler, CommonConstants.NSP_URL);
		this.context = context;
		toDbank = true;
		isMyPhoto = isMyphoto;
	}
	
	protected void appendMainBody() {
		AuthInfo authInfo = AccountHelper.getAuthInfo(context);
		paramsters = new ArrayList<NameValuePair>();
		paramsters.add(new BasicNameValuePair("fields",
				"[\"size\", \"createTime\", \"modifyTime\", \"url\",\"fileCount\", \"dirCount\", \"md5\"]"));
		paramsters.add(new BasicNameValuePair("files", fileInfo));
		paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
		paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.getattr"));
		// nsp_ts is the current Unix time in whole seconds, for example 1700000000123 ms becomes
		// "1700000000".
		paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
				.currentTimeMillis() / 1000)));
		// The key is computed over the parameters already added and in this order, since
		// getKeyData keeps list order unless create-share mode is on. The key itself must
		// therefore be appended last.
		String key = getKeyData(authInfo.getSecret(), paramsters);
		paramsters.add(new BasicNameValuePair("nsp_key", key));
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
	
	public void onConnError(int errorCode, String errorMsg) {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i("GetFileInfoRequest", "onConnError " + httpRequestUrl+ errorMsg);
		}
		if (downReq != null) {
			downReq.onConnError(errorCode, errorMsg);
		}
	}

	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i("JSON Response: ", json.toString());
		}

		if (json.has("successList")) {
			JSONArray successList = json.getJSONArray("successList");
			if (successList.length() > 0) {
				// Only the first success entry is used; any further entries are ignored.
				JSONObject fileRet = successList.getJSONObject(0);
				
				if (fileRet != null) {
					String url = fileRet.getString("url");
					String fileSize = fileRet.getString("size");
					if (downReq != null){
						// The size comes back as a string and must be decimal digits. Otherwise
						// Long.parseLong throws NumberFormatException, which onReceiveData does
						// not catch.
						downReq.startDownload(url, Long.parseLong(fileSize));
						return true;
					}
				}
			}
		}
		// the file is in the failure list or the reply has no entry for it
		if (downReq != null) {
			downReq.onError(0, null);
		}

		// Every path returns true, so JSONRequest never forwards this reply to a handler as
		// message 300.
		return true;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

}
