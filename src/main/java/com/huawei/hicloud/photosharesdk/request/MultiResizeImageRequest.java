/*
 * Asks the nsp.vfs.fpe.image.resize service for resized-image URLs of the files in fileInfo, at
 * the set width and height. Each reply key and its URL is stored in the shared
 * CommonConstants.mBitmapUrlCache. There is no handler, so results are available only through that
 * cache. setFileInfo must be called before the request is used, since getIsMyPhoto reads it.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fetch resized image urls from Server
 * 
 */
public class MultiResizeImageRequest extends JSONRequest {

	/**
	 * These stay 0 if the setters are not called, and are sent as "0".
	 */
	private int width, height;
	private String fileInfo = null;
	/**
	 * Always true; the shown code never changes it.
	 */
	private boolean topPriotity = true;

	public MultiResizeImageRequest(boolean isMyPhoto, Context context) {
		super(CommonConstants.NSP_URL);
		this.context = context;
		toDbank = true;
		this.isMyPhoto = isMyPhoto;
	}

	protected void appendMainBody() {
	
		// Parameters are added in alphabetical name order, so the signature is the same whether or
		// not getKeyData sorts them.
		paramsters = new ArrayList<NameValuePair>();
		paramsters.add(new BasicNameValuePair("files", fileInfo));
		paramsters.add(new BasicNameValuePair("height", Integer
				.toString(height)));
		paramsters.add(new BasicNameValuePair("nsp_sid", AccountHelper.getAuthInfo(context)
				.getSid()));
		paramsters.add(new BasicNameValuePair("nsp_svc",
				"nsp.vfs.fpe.image.resize"));
		paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
				.currentTimeMillis() / 1000)));
		paramsters.add(new BasicNameValuePair("width", Integer.toString(width)));
		String key = getKeyData(AccountHelper.getAuthInfo(context).getSecret(), paramsters);
		paramsters.add(new BasicNameValuePair("nsp_key", key));
	
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public boolean getIsMyPhoto() {
		// A null fileInfo makes this throw NullPointerException.
		return fileInfo.contains("/Photoshare/myphoto");
	}

	public boolean getTopPriority() {
		return topPriotity;
	}

	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i("MultiResizeImageRequest", json.toString() + "");
		}

		@SuppressWarnings("unchecked")
		Iterator<String> it = json.keys();	
		
		while(it.hasNext()){
			String key = it.next();
			// Any value type is stringified, then spaces and pipes are percent-encoded. For
			// example, "a b|c" becomes "a%20b%7Cc".
			String value = String.valueOf(json.get(key)).replaceAll(" ", "%20");
			value = value.replace("|", "%7C");
			// A key already in the cache is overwritten with the newer URL.
			CommonConstants.mBitmapUrlCache.put(key,value);
		}
	
		return true;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
