/*
 * Keeps one process-wide map from device id to URL string, created lazily under the class lock by
 * getInstance. The ConcurrentHashMap lets threads put, look up and remove entries without extra
 * locking. A null URL passed to put is never stored.
 */
package com.huawei.android.ttshare.dlna;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UrlCache {
	private static UrlCache instance;

	private Map urls = new ConcurrentHashMap();

	private UrlCache() {
	}

	public static synchronized UrlCache getInstance() {
		if (instance == null) {
			instance = new UrlCache();
		}
		return instance;
	}

	public void put(int id, String url) {
		if (url != null) {
			urls.put(Integer.valueOf(id), url);
		}
	}

	public boolean contains(int deviceId) {
		return urls.containsKey(Integer.valueOf(deviceId));
	}

	public void remove(int deviceId) {
		urls.remove(Integer.valueOf(deviceId));
	}

	public String get(int deviceId) {
		return (String) urls.get(Integer.valueOf(deviceId));
	}

}
