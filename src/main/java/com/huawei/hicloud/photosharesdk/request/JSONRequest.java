/*
 * Base class for requests whose replies are JSON. As the IRequestCallback, it receives raw reply
 * bytes, decodes them as UTF-8, converts them to a JSONObject and hands that to the subclass's
 * parseJSONResponse. If that method returns false, the JSON is posted to the handler as message
 * 300, with fusionCode as arg1. Null JSON or a JSONException instead posts fusionCode with arg1 1
 * and "Error". getKeyData gives subclasses the MD5 signature used for the nsp_key parameter.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.os.Handler;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.IRequestCallback;
import com.huawei.hicloud.photosharesdk.request.connection.RequestTask;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONRequest extends Request implements IRequestCallback {

	private static final String TAG = "CommonRequest";
	/**
	 * When true, this changes both reply parsing (quoted-string replies) and signing (parameters
	 * sorted by name).
	 */
	private boolean isCreateShareToDbank = false;
	
	public JSONRequest(Handler handler, String url) {
		super(handler, url);
	}
	
	public JSONRequest(String url) {
		super(url);
	}
	
	/**
	 * Returns null for an empty reply or for text that fails to parse as JSON, which onReceiveData
	 * reports as an error.
	 */
	protected JSONObject convertToJSON(byte[] receiveData)
			throws UnsupportedEncodingException, JSONException {
		JSONObject ret = null;
		String response = new String(receiveData, "UTF-8");
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i(TAG, "convertToJson" + response );
		}
		if (!response.equals("")) {
			// A quoted reply beginning "nsp has all double quotes removed and is stored under
			// "sharepath".
			if (isCreateShareToDbank && response.startsWith("\"nsp")) {
				if (LogHelper.IS_LOG_OPEN) {
					LogHelper.i(TAG, "nsp==" + response);
				}
				if (ret == null) {
					ret = new JSONObject();
				}
				String tempResponse = response.replaceAll("\"", "");
				ret.putOpt("sharepath", tempResponse);
			} else if (isCreateShareToDbank
					&& response.startsWith("\"{\\\"success")) {
				if (ret == null) {
					ret = new JSONObject();
				}
				ret.putOpt("success", true);
				if (LogHelper.IS_LOG_OPEN) {
					LogHelper.i(TAG, "unbind 11 ");
				}
			} else if (isCreateShareToDbank
					&& response.startsWith("\"{\\\"errorCode")) {
				if (ret == null) {
					ret = new JSONObject();
				}
				// The code runs from after errorCode\": up to the first comma in the whole reply.
				// For example, "{\"errorCode\":5,\"errorMsg\":\"bad\"}" gives errorCode "5", kept
				// as a string, and errorMsg "bad". Both markers are expected to be present.
				int startErrorCode = response.indexOf("errorCode\\\":") + "errorCode\\\":".length();
				int endErrorCode = response.indexOf(",");
				String errCode = response.substring(startErrorCode,
						endErrorCode);
				int startMsg = response.indexOf("errorMsg\\\":\\\"") + "errorMsg\\\":\\\"".length();
				int endMsg = response.indexOf("\\\"}\"");

				String errMsg = response.substring(startMsg, endMsg);
				ret.putOpt("errorCode", errCode);
				ret.putOpt("errorMsg", errMsg);
				if (LogHelper.IS_LOG_OPEN) {
					LogHelper.i(TAG, "unbind 22 ");
				}

			} else {
				try {
					ret = new JSONObject(response);
				} catch (Exception e) {
					SDKObject.log(SDKObject.getTagInfo(), "", e);
				}
			}

		}
		return ret;
	}
	
	@Override
	protected ConnectionTask createConnectionTask() {
		ConnectionTask ret = null;
		try {
			// Any failure constructing the task is logged and null is returned to the caller.
			ret = new RequestTask(this, httpRequestUrl,
					10000,
					getIsMyPhoto());
		} catch (Exception e) {
			LogHelper.e(TAG,"::getJSONResponse: ", e);
			SDKObject.log(SDKObject.getTagInfo(), "", e);

		}

		return ret;
	}
	
	@Override
	public boolean getIsMyPhoto() {
		return isMyPhoto;
	}

	/**
	 * Concatenates the secret with name and value pairs, skipping nsp_key, then returns the
	 * uppercase MD5. In create-share mode, a TreeMap sorts the pairs by name, and a duplicate name
	 * keeps its last value. Otherwise the list order is used. For example, secret "s" with pairs
	 * a=1 and b=2 hashes "sa1b2".
	 */
	protected String getKeyData(String secret, List<NameValuePair> param) {
		StringBuffer buffer = new StringBuffer(secret);
		if (isCreateShareToDbank) {
			Map<String, String> map = new TreeMap<String, String>();
			for (NameValuePair nvp : param) {
				map.put(nvp.getName(), nvp.getValue());
			}
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String name = entry.getKey();
				if (!"nsp_key".equals(name)) {
					String value = entry.getValue();
					buffer.append(name).append(value);
				}
			}

		} else {
			for (NameValuePair nvp : param) {
				String name = nvp.getName();
				if (!"nsp_key".equals(name)) {
					String value = nvp.getValue();
					buffer.append(name).append(value);
				}
			}
		}

		String ret = StringUtil.MD5(buffer.toString());

		// Locale.US keeps the hex letters from being changed by locale-specific case rules.
		return ret.toUpperCase(Locale.US);
	}
	
	/**
	 * Authentication errors are ignored at this level; subclasses may override.
	 */
	public void onAuthError(HttpResponse response) {
	}
	
	public void onReceiveData(byte[] receiveData) {
		try {
			JSONObject receiveJson = convertToJSON(receiveData);

			if (LogHelper.IS_LOG_OPEN) {
				LogHelper.i(TAG, "receive json");
			}
			
			// requests sent without a handler (push unbind) only log their reply
			if (receiveJson == null) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0,
							"Error"));
				}
			} else {
				if (LogHelper.IS_LOG_OPEN) {
					LogHelper.i(TAG, "receive json2");
				}

				// Subclasses return true once they have handled the reply themselves. false asks
				// this class to forward the raw JSON as message 300.
				if (!parseJSONResponse(receiveJson)) {
					if (LogHelper.IS_LOG_OPEN) {
						LogHelper.i(TAG, "receive json3" + receiveJson.toString());
					}
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(300, fusionCode, 0,
								receiveJson));
					}
				}
			}

		} catch (UnsupportedEncodingException e) {
			LogHelper.e(TAG, null, e);
			SDKObject.log(SDKObject.getTagInfo(), "", e);
		} catch (JSONException e) {
			LogHelper.e(TAG, null, e);
			SDKObject.log(SDKObject.getTagInfo(), "", e);
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0,
						"Error"));
			}
		}
	}
	
	protected abstract boolean parseJSONResponse(JSONObject json)
			throws JSONException;
	
	/**
	 * Must be set before appendMainBody signs the parameters and before the reply arrives, because
	 * both steps read the flag.
	 */
	public void setIsCreateShareToDbank(boolean isCreate) {
		isCreateShareToDbank = isCreate;

	}

}
