/*
 * Lists one remote folder through a signed nsp.vfs.lsdir call and turns each childList entry into
 * a FolderPhoto. The whole list is posted to the handler as message 258, with arg1 0 when
 * childList was present and 1 when it was absent, and with taskId as arg2. After a successful
 * listing, it asks DownloadManager for thumbnail URLs of all child paths. setFolderPath and
 * setTaskId must be called before the request is sent, or it lists "/" with task 0.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.DownloadManager;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPhotoListRequest extends JSONRequest {

	private String folderPath = "/";
    private int taskId = 0;
	public GetPhotoListRequest(Handler handler, Context context) {
		super(handler, CommonConstants.NSP_URL);
		this.context = context;
		toDbank = true;
	}

	protected void appendMainBody() {
		AuthInfo authInfo = AccountHelper.getAuthInfo(context);
		paramsters = new ArrayList<NameValuePair>();
		paramsters.add(new BasicNameValuePair("fields",
				"[\"size\", \"createTime\", \"modifyTime\", \"url\",\"fileCount\", \"dirCount\", \"md5\"]"));
		paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
		paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.lsdir"));
		paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System
				.currentTimeMillis() / 1000)));
		// path is added after nsp_ts, and this order is part of what getKeyData signs.
		paramsters.add(new BasicNameValuePair("path", folderPath));
		String key = getKeyData(authInfo.getSecret(), paramsters);
		paramsters.add(new BasicNameValuePair("nsp_key", key));
	}

	public boolean getIsMyPhoto() {
		boolean isMyPhoto = false;
		// This is an exact string match, so "/Photoshare/myphoto" without the trailing slash
		// counts as not myphoto.
		if (folderPath.equals("/Photoshare/myphoto/")) {
			isMyPhoto = true;
		}
		return isMyPhoto;
	}

	public boolean getTopPriority() {
		return false;
	}

	protected boolean parseJSONResponse(JSONObject json) throws JSONException {

		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i("GetPhotoListRequest", "folderPath:" + folderPath
					+ " json:" + json.toString());
		}

		ArrayList<FolderPhoto> list = new ArrayList<FolderPhoto>();

		if (json.has("childList")) {
			JSONArray newAppArray = json.getJSONArray("childList");
			if (LogHelper.IS_LOG_OPEN) {
				LogHelper.i("newAppArray", "file nums=" + newAppArray.length()
						+ ";taskID=" + taskId);
			}

			int size = newAppArray.length();
			JSONArray dirPath = new JSONArray();

			for (int j = 0; j < size; j++) {
				JSONObject newAppJson = newAppArray.getJSONObject(j);
				if (null != newAppJson) {
					FolderPhoto perFile = new FolderPhoto();
					// A slash is inserted only when needed. For example, "/Photoshare/a" plus
					// "x.jpg" gives "/Photoshare/a/x.jpg", and "/Photoshare/a/" plus "x.jpg" gives
					// the same result.
					String path = folderPath
							+ (folderPath.endsWith("/") ? "" : "/")
							+ newAppJson
									.getString("name");

					dirPath.put(path);

					perFile.setPhotoPathRemote(path);
					// A missing createTime, size, md5, url or name field throws JSONException and
					// abandons the whole list. onReceiveData then posts fusionCode with arg1 1
					// instead of message 258.
					perFile.setCreateTime(newAppJson
							.getString("createTime"));
					perFile.setPhotoSize(newAppJson
							.getLong("size"));
					perFile.setMd5(newAppJson
							.getString("md5"));
					perFile.setPhotoUrl(newAppJson
							.getString("url"));
					perFile.setFileName(newAppJson
							.getString("name"));

					list.add(perFile);
				}
			}


			// The listing is delivered before the thumbnail lookup starts, so the receiver gets
			// entries that do not yet have thumbnails.
			handler.sendMessage(handler.obtainMessage(258, 0,
					taskId, list));

			// dirPath serialises as a JSON array of full paths, such as ["/a/x.jpg","/a/y.jpg"].
			DownloadManager.getInstance().getThumbUrl(dirPath.toString(),
					getIsMyPhoto(), context);

		} else {

			// When childList is missing, an empty list is sent with arg1 1 and no thumbnail lookup
			// is made.
			handler.sendMessage(handler.obtainMessage(258, 1,
					taskId, list));

			return true;
		}
		return true;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
