/*
 * Sends a request whose body is only the map passed in through setHeader(Map); appendMainBody adds
 * nothing.
 */
package com.huawei.gallery.logic.request;

import java.util.Map;

import org.json.JSONObject;

public class UploadInitRequest extends JSONRequest {
	private static final String TAG = "UploadInitRequest";

	public String msg_body = null;

	public UploadInitRequest(String interfaceUrl) {
		super(interfaceUrl, false);
	}

	@Override
	protected void appendMainBody() {
	}

	@Override
	protected boolean parseJSONResponse(JSONObject jsonBody) {		
		return false;
	}

	/**
	 * Replaces the body map, not the HTTP headers.
	 */
	public void setHeader(Map map) {
		this.map = map;
	}
}
