/*
 * Shared constants: the JSON keys used by AppLogRecord, the log tag, upload timings in
 * milliseconds, batch sizes and the HTTP and HTTPS log server URLs.
 */
package com.huawei.userloguploader;

public interface Config {

	String DEVICE_ID_KEY = "id";

	String APP_NAME_KEY = "app";

	String APP_MODULE_KEY = "module";

	String USER_ACTION_KEY = "action";

	String ACTION_DES_KEY = "des";

	int SEND_TIME_KEY = 10;

	String TAG = "AppLogUploadClient";

	int UPLOAD_START_TIME_INTERVAL = 3 * 1000;

	int UPLOAD_TIME_INTERVAL = 60 * 1000;
	
	int LOG_PACKAGE_SIZE = 10;
	
	int MAX_UPLOAD_SIZE = 100;

	/**
	 * The host comes from a system property with a fallback and is read once, when the interface
	 * initialises.
	 */
	String LOG_HTTP_SERVER_URL = "http://" + System.getProperty("huawei.userlog.host", "10.0.165.127") + ":8080/TimerDealLog/ublog";
	
	String LOG_HTTPS_SERVER_URL = "https://" + System.getProperty("huawei.userlog.host", "10.0.165.127") + ":8448/TimerDealLog/ublog";

    String MAGIC_STR = "YOUR_MAGIC_KEY";
}
