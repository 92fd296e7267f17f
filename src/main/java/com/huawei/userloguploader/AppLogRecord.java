/*
 * Holds one user-behaviour record in six fields set through plain setters, and turns it into a
 * JSON string with toJson, using the key names from Config. equals and hashCode compare and hash
 * all six fields null-safely. Two records with the same values, including equal description maps,
 * therefore behave as the same key in maps and sets.
 */
package com.huawei.userloguploader;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogRecord {

	private final static String TAG = "UserBehaviorRecord";

	private String userID;// 设备标识
	private String appName;// app，名称
	private String appModule;// module，app内部对应功能模块
	private String userAction;// action，用户的行为
	private String recordTime;// time，用户发生行为的时间
	/**
	 * Free-form key/value details; toJson expects String keys.
	 */
	private Map recordDes;// 各种不同行为的自定义描述

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Each field is compared with null treated as equal only to null, matching the 0 that
		// hashCode uses for a null field.
		AppLogRecord other = (AppLogRecord) obj;
		if (appModule == null) {
			if (other.appModule != null)
				return false;
		} else if (!appModule.equals(other.appModule))
			return false;
		if (appName == null) {
			if (other.appName != null)
				return false;
		} else if (!appName.equals(other.appName))
			return false;
		if (recordDes == null) {
			if (other.recordDes != null)
				return false;
		} else if (!recordDes.equals(other.recordDes))
			return false;
		if (recordTime == null) {
			if (other.recordTime != null)
				return false;
		} else if (!recordTime.equals(other.recordTime))
			return false;
		if (userAction == null) {
			if (other.userAction != null)
				return false;
		} else if (!userAction.equals(other.userAction))
			return false;
		if (userID == null) {
			if (other.userID != null)
				return false;
		} else if (!userID.equals(other.userID))
			return false;
		return true;
	}

	public String getAppModule() {
		return appModule;
	}

	public String getAppName() {
		return appName;
	}

	public Map getRecordDes() {
		return recordDes;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getUserAction() {
		return userAction;
	}

	public String getUserID() {
		return userID;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier fold over the same six fields that equals checks, so equal
		// records always hash equally; a null field contributes 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((appModule == null) ? 0 : appModule.hashCode());
		result = prime * result + ((appName == null) ? 0 : appName.hashCode());
		result = prime * result + ((recordDes == null) ? 0 : recordDes.hashCode());
		result = prime * result + ((recordTime == null) ? 0 : recordTime.hashCode());
		result = prime * result + ((userAction == null) ? 0 : userAction.hashCode());
		result = prime * result + ((userID == null) ? 0 : userID.hashCode());
		return result;
	}

	/**
	 * @param appModule
	 *            the appModule to set
	 */
	public void setAppModule(String appModule) {
		this.appModule = appModule;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setRecordDes(Map recordDes) {
		this.recordDes = recordDes;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String toJson() {
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so unset fields are simply absent
			// from the output.
			obj.put(Config.DEVICE_ID_KEY, this.userID);
			obj.put(Config.APP_NAME_KEY, this.appName);
			obj.put(Config.APP_MODULE_KEY, this.appModule);
			obj.put(Config.USER_ACTION_KEY, this.userAction);
			// The timestamp is written under the literal key time, not under a Config constant.
			obj.put("time", this.recordTime);

			// The des object is added only for a non-null, non-empty map. Each key is cast to
			// String, so a non-String key throws ClassCastException, which the JSONException
			// handler does not catch.
			if (this.recordDes != null && this.recordDes.size() > 0) {
				JSONObject desObj = new JSONObject();
				Set set = recordDes.keySet();
				Iterator iterator = set.iterator();
				String key = null;
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					desObj.put(key, recordDes.get(key));
				}
				obj.put(Config.ACTION_DES_KEY, desObj);
			}
			String jsonString = obj.toString();
			return jsonString;

		} catch (JSONException e) {
			Log.w(TAG, e.toString());
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers get null instead of a string.
		return null;
	}

	@Override
	public String toString() {
		return "BehaviorRecord [userID=" + userID + ", appName=" + appName
				+ ", appModule=" + appModule + ", userAction=" + userAction
				+ ", recordTime=" + recordTime + ", recordDes=" + recordDes
				+ "]";
	}
}
