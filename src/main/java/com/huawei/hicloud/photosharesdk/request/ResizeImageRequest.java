/*
 * Asks the NSP_URL image service for a resized copy of one stored photo. When the reply holds a
 * URL for that photo, the URL goes to the linked BitmapRequest to download. The caller sets
 * fileInfo, width and height before sending, and appendMainBody signs them into form parameters.
 * Each failure is sent to the handler as message 270 with arg1 1 and the DownloadItem: a transport
 * error, a timeout, or a reply without the photo's path. The transport failures also drop fileInfo
 * and cancel the connection task.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 调整图片大小，用于清晰的缩略图或者原图
public class ResizeImageRequest extends JSONRequest {
    private int height;
    private int width;
    private DownloadItem fileInfo = null;
    private boolean topPriotity = false;
    /**
     * May be null; a successful reply is then only logged.
     */
    BitmapRequest bitmapReq;

    public ResizeImageRequest(BitmapRequest request, boolean topPriotity,
            boolean isMyPhoto, Context context) {
        // Uses the constructor without a Handler, so handler stays null unless setHandler is
        // called, and every message send below is skipped.
        super(CommonConstants.NSP_URL);
        this.context = context;
        bitmapReq = request;
        toDbank = true;
        this.isMyPhoto = isMyPhoto;
        this.topPriotity = topPriotity;
    }

    /**
     * Clears fileInfo before cancelling, so any later use of this request must set fileInfo again.
     */
    private void clearRequest() {
        fileInfo = null;
        if (connectTask != null) {
            super.cancelRequestTask();
        }
    }

    @Override
    protected void appendMainBody() {

        paramsters = new ArrayList();
        JSONArray files = new JSONArray();
        files.put(fileInfo.dbankPath);
        paramsters.add(new BasicNameValuePair("files", files.toString()));
        paramsters.add(new BasicNameValuePair("height", Integer.toString(height)));
        paramsters.add(new BasicNameValuePair("nsp_sid", AccountHelper.getAuthInfo(context).getSid()));
        paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.fpe.image.resize"));
        paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000)));
        paramsters.add(new BasicNameValuePair("width", Integer.toString(width)));
        // nsp_key is appended after the other parameters, since getKeyData receives the list as
        // built so far.
        paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(AccountHelper.getAuthInfo(context).getSecret(), paramsters)));
    }

    public DownloadItem getFileInfo() {
        return fileInfo;
    }

    @Override
    public boolean getIsMyPhoto() {
        // Decided by the path prefix, not by the isMyPhoto constructor argument; fileInfo must
        // already be set.
        if (fileInfo.dbankPath.startsWith("/Photoshare/myphoto")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean getTopPriority() {
        return topPriotity;
    }

    @Override
    public void onConnError(int code, String headers) {
        if (handler != null) {
            // Uses the fixed what value 270 instead of fusionCode and passes fileInfo as obj, so
            // the handler knows which item failed.
            handler.sendMessage(handler.obtainMessage(270,
                    1, 505, fileInfo));
        }
        clearRequest();
    }

    @Override
    public void onError(int code, String headers) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(270,
                    1, 505, fileInfo));
        }
        clearRequest();
    }

    @Override
    public void onTimeOut(int code, String headers) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(270,
                    1, 520, fileInfo));
        }
        clearRequest();
    }

    @Override
    protected boolean parseJSONResponse(JSONObject response) throws JSONException {
        JSONObject jsonResponse = response;
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.i("ResizeImageRequest", jsonResponse.toString() + ";"
                    + "Response");
        }
        // The reply is read as an object keyed by the requested path, and the value under that key
        // is the download URL.
        if (jsonResponse.has(fileInfo.dbankPath)) {
            String downUrl = jsonResponse.getString(fileInfo.dbankPath);
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("ResizeImageRequest", "downUrl:" + downUrl);
            }
            if (null != bitmapReq) {
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.i("ResizeImageRequest", "startdownload");
                }
                // Spaces and vertical bars are percent-encoded before download; for example, a b|c
                // becomes a%20b%7Cc. No other characters are escaped.
                downUrl = downUrl.replaceAll(" ", "%20");
                downUrl = downUrl.replace("|", "%7C");
                bitmapReq.startDownload(downUrl);
            } else {
                LogHelper.i("ResizeImageRequest", "bitmapReq=null");
            }
        } else {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.i("ResizeImageRequest", "parseJSONResponse Error!");
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(
                        270, 1, 505, fileInfo));
            }
        }
        return true;
    }

    public void setFileInfo(DownloadItem fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
