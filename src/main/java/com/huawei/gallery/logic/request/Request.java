/*
 * Base for every HTTP request in this package: a subclass supplies the body map and wrapper key in
 * appendMainBody and the transport in createConnectionTask. getJSONResponse runs a fixed sequence
 * of body building, header setup, task creation, serialization, task configuration and sending.
 * The task calls back through IHttpCallback, and the error and timeout callbacks turn failures
 * into Handler messages whose arg1 is this request's fusionCode. Anything set through the setters
 * must be in place before getJSONResponse, which reads it once.
 */
package com.huawei.gallery.logic.request;

import android.os.Handler;
import android.util.Log;

import com.archermind.android.service.data.StringUtil;
import com.archermind.android.tools.log.LogX;
import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.comm.services.connection.IHttpCallback;
import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.gallery.fusion.FusionField;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class Request implements IHttpCallback {
	private static final String TAG = "=== Request ===";
	
	public String httpRequestUrl = null;

	protected ConnectionTask connectTask;

	protected Handler handler;

	protected Hashtable header = null;

	public Map uploadparamsters = new TreeMap();

	public List paramsters = null;
	
	/**
	 * A TreeMap, so convertMap2String emits parameters in ascending key order.
	 */
	public Map map = new TreeMap();

	/**
	 * Key that wraps the JSON body; if it is null, the JSON path sends an empty string.
	 */
	public String JSONHeader;

	/**
	 * Selects the wire format: 1038 and 1035 send form text plus an upload Host header, and any
	 * other value sends wrapped JSON.
	 */
	protected int fusionCode;

	/**
	 * Passed to setRequestType; the value 1 also skips the timer.
	 */
	private int httpType = 0;

	private boolean m_bSSL = false;

	protected TaskHandle taskHandle = null;

	/**
	 * @param handler
	 *            handler receiving the result messages
	 * @param url
	 *            connection URL
	 * @param bSSL
	 *            SSL flag handed to createConnectionTask
	 */
	public Request(Handler handler, String url, boolean bSSL) {
		this.handler = handler;
		this.httpRequestUrl = url;
		this.m_bSSL = bSSL;
	}
	
	public Request(String url, boolean bSSL) {
		this.httpRequestUrl = url;
		this.m_bSSL = bSSL;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * cancel http request
	 */
	public void cancelRequestTask() {
		// connectTask is assigned only inside getJSONResponse, so this must come after that call.
		connectTask.cancelTask();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setFusionCode(int fusion) {
		this.fusionCode = fusion;
	}

	public void setHeader(String name, String value) {
		if (header == null) {
			header = new Hashtable();
		}
		
		Log.d("setHeader", "setHeader-->key = " + name);
		Log.d("setHeader", "setHeader-->value = " + value);
		header.put(name, value);
	}

	/**
	 * Runs on every getJSONResponse, so these two values overwrite any set earlier under the same
	 * names, and header is never null afterwards.
	 */
	public void setHeader() {
		if (header == null) {
			header = new Hashtable();
		}
		header.put("Accept", "*/*");
		header.put("User-Agent", "Apache-HttpClient");
	}
	
	/**
	 * Each entry becomes key=value followed by &, so {a=1, b=2} gives "a=1&b=2&" with a trailing
	 * separator; keys and values are cast to String, so any other type throws ClassCastException,
	 * which getJSONResponse reports through onConnError.
	 */
	private static String convertMap2String(Map paramsters) {

		StringBuffer string = new StringBuffer();

		for (Iterator iterator = paramsters.entrySet().iterator(); iterator.hasNext();) {
			Entry entry = (Entry) iterator.next();
			string.append((String) entry.getKey()).append("=");
			string.append((String) entry.getValue()).append("&");
		}
		
		System.out.println("Parameter Send ==>" + string.toString());

		return string.toString();
	}
	
	public void setHttpType(int type) {
		this.httpType = type;
	}
	
	private static String convertStr2Json(Map map) {
		JSONObject obj = new JSONObject(map);
		String objectString = obj.toString();

		return objectString;
	}
	
	/**
	 * Wraps the body as an object with one member, e.g. ifBeans "op" and body {"x":"1"} give {"op"
	 * : {"x":"1"}}; a null on either side yields an empty string.
	 */
	private static String addIfBeansToJson(String ifBeans,String jsonBody)
	{
		if(ifBeans !=null && jsonBody != null)
		{
			return "{\"" + ifBeans + "\" : " + jsonBody + "}";
		}
		
		return "";
	}
	
	/**
	 * Digest is MD5(MD5(SECRET + nonce) + created), where created is the current time in
	 * milliseconds divided by 1024 through the shift.
	 */
	public static String getNSPAuth() {
		long created = System.currentTimeMillis() >> 10; // milliseconds shifted down
															// to roughly seconds
		StringBuffer nspAuth = new StringBuffer("AccessToken").append(
				" ClientID=" + FusionField.CID).append(
				", Digest="
						+ getSignature(getSignature(FusionField.SECRET
								+ FusionField.nonce)
								+ created)).append(", Nonce=" + FusionField.nonce).append(", Created=" + created);

		return nspAuth.toString();
	}

	public static String getSignature(String src) {
		return StringUtil.MD5(src);
	}

	public TaskHandle getJSONResponse() {
		try {
			// Order matters: the body must exist before it is serialized below, and setHeader must
			// create header before header.values() and the Host put use it.
			appendMainBody();
			setHeader();
			connectTask = createConnectionTask(m_bSSL);
			Log.d(TAG, "now catete connection");
			// upload requests (1038, 1035) send form parameters instead of JSON
			if (fusionCode == 1038 || fusionCode == 1035) {
				// The second conversion in the log call below only feeds the log.
				connectTask.Jsondata = convertMap2String(map);
				Log.d("Request", "getJSONResponse-->convertMap2String(map) = " + convertMap2String(map));
			} else {				
				connectTask.Jsondata = addIfBeansToJson(JSONHeader,convertStr2Json(map));
			}

			Log.d(TAG, "Request-->getJSONResponse-->connectTask.Jsondata length = " + connectTask.Jsondata.length());
			connectTask.setRequestType(httpType);
			// Type 1 runs without the FusionField timer.
			if (httpType != 1 ) {
				connectTask.setTimer(FusionField.timer);
			}
			connectTask.Setfusioncode(fusionCode);
			Log.d(TAG, "the header is :" + header.values());
			if (fusionCode == 1038 || fusionCode == 1035) {
				// Added to this request's own header table, so it stays there for any later send
				// of the same request.
				header.put("Host", "upload.dbank.com");
				connectTask.setHeader(header);
			}  else {
				connectTask.setHeader(header);
			}
			connectTask.setRequestInfo(this);
			taskHandle = connectTask.sendTaskReq();
		} catch (Exception e) {
			e.printStackTrace();
			onConnError(fusionCode, String.valueOf(e));
		}
		return taskHandle;
	}

	protected abstract ConnectionTask createConnectionTask(boolean bSSL);

	protected abstract void appendMainBody();

	/**
	 * Posts what 505 with arg1 taken from the field rather than the parameter and the text as obj;
	 * with no handler the error is dropped.
	 */
	public void onConnError(int fusionCode, String httpcodeStr) {
		LogX.trace(TAG, "onConnError " + httpRequestUrl + httpcodeStr);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(
					505, this.fusionCode, 0,
					httpcodeStr));
		}

	}

	public void onError(int fusionCode, String httpcodeStr) {
		if (handler != null) {
			// The first argument is compared with 503 and forwarded as what 503; every other code
			// becomes 505.
			if (fusionCode == 503) {
				handler.sendMessage(handler.obtainMessage(
						503, this.fusionCode, 0,
						httpcodeStr));
			} else {
				handler.sendMessage(handler.obtainMessage(
						505, this.fusionCode, 0,
						httpcodeStr));
			}

		}
	}

	/**
	 * Timeouts use what 520, so a handler can tell them apart from connection errors.
	 */
	public void onTimeOut(int fusionCode, String httpcodeStr) {
		LogX.trace(TAG, "onTimeOut " + httpRequestUrl + httpcodeStr);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(
					520, this.fusionCode, 0,
					httpcodeStr));
		}
	}
}
