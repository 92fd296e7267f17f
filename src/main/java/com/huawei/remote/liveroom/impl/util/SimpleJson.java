package com.huawei.remote.liveroom.impl.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A flat JSON object of string values: built with add and written by getJson, or read with
 * setSimpleJson and listed by getItems.
 */
public class SimpleJson {
	private final Map<String, String> items = new HashMap<String, String>();

	public void add(String key, String value) {
		items.put(key, value);
	}

	public String getJson() {
		return new JSONObject(items).toString();
	}

	/** Text that is not a JSON object leaves the items empty. */
	public void setSimpleJson(String json) {
		items.clear();
		if (json == null || json.trim().length() == 0) {
			return;
		}
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				items.put(key, object.optString(key));
			}
		} catch (JSONException e) {
			items.clear();
		}
	}

	public Map getItems() {
		return new HashMap<String, String>(items);
	}
}
