/*
 * Downloads one image from a given URL into a local file by handing both to a BitmapTask. It sends
 * the account service token and an empty cname as parameters, using HTTP type 1.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.request.connection.BitmapTask;
import com.huawei.hicloud.photosharesdk3.request.connection.ConnectionTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BitmapRequest extends Request {
	private boolean downloadFlag = false;
	BitmapTask bitmapTask;
	// 下载图的URL
	private String bitmapDownloadURL = null;
	// 下载的图要保存的路径
	private String bitmapLocalSavePath = null;

	public BitmapRequest(Context context, String bitmapDownloadURL,
			String bitmapLocalSavePath) {
		super(CommonConstants.NSP_URL);
		this.context = context;
		this.toDbank = true;
		this.setHttpType(1);
		// The space is matched as a regex by replaceAll and the bar literally by replace, so "a
		// b|c" becomes "a%20b%7Cc"; the URL must be non-null.
		this.bitmapDownloadURL = bitmapDownloadURL.replaceAll(" ", "%20")
				.replace("|", "%7C");// 对URL中的空格和竖线进行转义
		this.bitmapLocalSavePath = bitmapLocalSavePath;
	}

	@Override
	protected void appendMainBody() {
		paramsters = new ArrayList<>();
		paramsters.add(new BasicNameValuePair("token", AccountHelper
				.getAccountInfo(context).getServiceToken()));
		paramsters.add(new BasicNameValuePair("cname", ""));
	}

	@Override
	protected ConnectionTask createConnectionTask() {
		log(SDKObject.getTagInfo(), "3", "...createConnectionTask:"
				+ bitmapDownloadURL);
		// The task is kept in the bitmapTask field as well as returned, so it stays reachable from
		// this request.
		bitmapTask = new BitmapTask(bitmapDownloadURL, context,
				bitmapLocalSavePath);
		return bitmapTask;
	}

	public boolean isDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(boolean downloadFlag) {
		this.downloadFlag = downloadFlag;
	}
}
