/*
 * Requests a resized copy of one file: appendMainBody sends the DownloadItem's dbankPath as a
 * one-element JSON array, with height, width and service "nsp.vfs.fpe.image.resize", signed with
 * the stored secret. setFileInfo, setHeight and setWidth must be called before getJSONResponse;
 * unset dimensions are sent as 0. Each failure callback messages the Handler with what 270 and the
 * DownloadItem as obj, then clears fileInfo and cancels the task, so the request needs a new file
 * before reuse.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ResizeImageRequest extends JSONRequest {

    private int height;
    private int width;
    private DownloadItem fileInfo = null;
    
    public ResizeImageRequest(final Context context) {
        super(CommonConstants.NSP_URL);
        this.context = context;
        toDbank = true;

    }
    
    /**
     * Cancels only when a task exists, avoiding the NullPointerException the base
     * cancelRequestTask throws on a null connectTask.
     */
    private void clearRequest() {
        fileInfo = null;
        if (connectTask != null) {
            super.cancelRequestTask();
        }
    }

    /**
     * Parameters go in a fixed order (files, height, nsp_sid, nsp_svc, nsp_ts, width) and nsp_key
     * is computed over them last. A null fileInfo, for example after a failure cleared it, throws
     * NullPointerException here.
     */
    @Override
    protected void appendMainBody() {

        paramsters = new ArrayList<BasicNameValuePair>();

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(fileInfo.dbankPath);

        paramsters.add(new BasicNameValuePair("files", jsonArray.toString()));
        paramsters.add(new BasicNameValuePair("height", Integer.toString(this.height)));

        paramsters.add(new BasicNameValuePair("nsp_sid", AccountHelper.getAuthInfo(context).getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.fpe.image.resize"));
        paramsters
            .add(new BasicNameValuePair("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000)));
        paramsters.add(new BasicNameValuePair("width", Integer.toString(this.width)));

        paramsters.add(new BasicNameValuePair("nsp_key",
            getKeyData(AccountHelper.getAuthInfo(context).getSecret(), paramsters)));
    }

    public DownloadItem getFileInfo() {
		return fileInfo;
	}

    @Override
    public void onConnError(final int statusCode, final String reason) {
        if (null != handler) {

            // Sends the DownloadItem rather than the reason string, with 270 instead of fusionCode
            // as what; the message is built before clearRequest nulls fileInfo, so obj still holds
            // the file.
            handler.sendMessage(handler.obtainMessage(270,
                1, 505, fileInfo));

        }
        clearRequest();
    }

    @Override
    public void onError(final int statusCode, final String reason) {
        if (null != handler) {
            handler.sendMessage(
                handler.obtainMessage(270, 1, 505,
                    fileInfo));

        }
        clearRequest();
    }

    @Override
    public void onTimeOut(final int statusCode, final String reason) {
        if (null != handler) {
            handler.sendMessage(
                handler.obtainMessage(270, 1, 520,
                    fileInfo));

        }
        clearRequest();
    }

	public void setFileInfo(DownloadItem fileInfo) {
		this.fileInfo = fileInfo;
	}

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
