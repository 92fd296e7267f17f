/*
 * Uploads a prepared byte buffer: the caller sets the content and multipart boundary, and
 * createConnectionTask hands both to a RequestTask with a 30-second timeout. onReceiveData decodes
 * the reply and posts it to the handler as what 300.
 */
package com.huawei.gallery.logic.request;

import android.util.Log;

import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.comm.services.connection.IRequestCallback;
import com.huawei.comm.services.connection.RequestTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends Request implements IRequestCallback{
	protected String BOUNDARY;

	private byte[] data;

	public static String userAgent = "User-Agent: DBank/1.0.8.4,Channel=0001";
	
	public UploadRequest(String interfaceUrl) {
		super(interfaceUrl, false);
	}
	
	/**
	 * Only checks that the trimmed text starts with { and ends with }, so "[1]" is rejected and a
	 * malformed object still fails later in the parser.
	 */
	private static boolean isJSONFormat(String val) {
		return (val != null && val.trim().startsWith("{") && val.trim()
				.endsWith("}"));
	}
	
	protected JSONObject convertToJSON(byte[] data) throws UnsupportedEncodingException,
	JSONException {
		Log.d("UploadRequest", "JSONORequest-->convertToJSON-->" + data);
		JSONObject json = null;
		// Null input or text that fails the check yields null rather than an exception.
		if (data != null) {
			String jsonString = new String(data, "UTF-8");
			boolean isJson = isJSONFormat(jsonString);
			if (!isJson) {
				Log.d("drc,", "!isJSONFormat=" + jsonString);
				
			} else {
				json = new JSONObject(jsonString);
				Log.d("UploadRequest", "json is :" + json);
			}
		}

		return json;
	}
	
	@Override
	protected ConnectionTask createConnectionTask(boolean bSSL) {
		// The SSL flag is ignored here; 30 * 1000 is the timeout in milliseconds.
		RequestTask con = new RequestTask(this, httpRequestUrl, 30 * 1000);
		con.setDataBuf(data);
		con.setRandomStr(BOUNDARY);		
		return con;
	}
	
	@Override
	protected void appendMainBody() {
	}

	@Override
	public void onReceiveData(byte[] data) {
		// The handler is used without a null check and this class's constructor sets none, so
		// setHandler must be called first. A parsed object is posted as obj; anything else,
		// including a decode or parse error, is posted as the string "false".
		JSONObject jsonBody;
		try {
			jsonBody = convertToJSON(data);
			Log.d("JSONRequest", "onreceivedata-->jsonBody =" + jsonBody);
			if(jsonBody == null){
				handler.sendMessage(handler.obtainMessage(
						300, this.fusionCode,
						0, "false"));
			} else {
				handler.sendMessage(handler.obtainMessage(
						300, this.fusionCode,
						0, jsonBody));
			}
						
		} catch (Exception e) {
			
			e.printStackTrace();

			System.gc();

			handler.sendMessage(handler.obtainMessage(
					300, this.fusionCode, 0,
					"false"));
		}
	}

	public void setContent(byte[] data) {
		this.data = data;
	}
	
	public void setRandom(String uploadBoundary) {
		this.BOUNDARY = uploadBoundary;
	}
	
	public void setHeader(Map map) {
		this.map = map;
	}
	
	@Override
	public void setFusionCode(int fusion) {
		this.fusionCode = fusion;
	}

	
}
