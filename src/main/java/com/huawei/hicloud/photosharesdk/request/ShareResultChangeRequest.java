package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientShareResultReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * set share progress completed or failed
 */
public class ShareResultChangeRequest extends JSONRequest {

	private ClientShareResultReport csrr = null;

	/**
	 * Create new request instance with handler,context
	 * 
	 * @param handler
	 *            to handle user's request
	 * @param context
	 *            set share progress change for account
	 */
	public ShareResultChangeRequest(Handler handler, Context context) {
		super(handler, CommonConstants.ZPLServer);
		this.context = context;
		toDbank = false;
	}

	@Override
	protected void appendMainBody() {
		// csrr is created only by setShareResult, so that must be called before sending.
		csrr.setCode(9);
		csrr.setInfo(ClientShareResultReport.class.getSimpleName());

		Gson gson = new Gson();
		jsonData = gson.toJson(csrr);
	}

	@Override
	public boolean getIsMyPhoto() {
		return false;
	}

	@Override
	public boolean getTopPriority() {
		return false;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		if (json != null) {
			int code = Integer.parseInt(json.getString("code"));
			if (code == 0) {
				// The same report object is returned on success and failure. Only arg1 (0 or 1)
				// tells them apart.
				handler.sendMessage(handler
						.obtainMessage(fusionCode,0,0, csrr));
			} else {
				handler.sendMessage(handler
						.obtainMessage(fusionCode, 1, 0, csrr));
			}
		} else {
			// This message sets only obj, so arg1 stays 0 here, the same as on success.
			handler.sendMessage(handler.obtainMessage(fusionCode, "Error"));
		}

		return true;
	}
	/**
	 * set the share progress
	 * @param shareID
		* @param resultInfo
		* @param account
		* @param details
		*/
	public void setShareResult(String shareID, int resultInfo, String account,
			String details) {
		// Replaces any earlier report. The last call before sending wins.
		csrr = new ClientShareResultReport(shareID, resultInfo, account,
				details);
	}
}
