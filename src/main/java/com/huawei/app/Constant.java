/*
 * Shared strings: a gallery folder under external storage, upload and download finish action
 * names, plain key names, and the platform send actions for one or several files.
 */
package com.huawei.app;

import android.os.Environment;

public class Constant {
    /**
     * Built once when the class loads, from the storage directory reported at that moment.
     */
    public static String DEFAUT_PATH = Environment.getExternalStorageDirectory() + "/huawei/gallery/";
    public static String STATE_UPLOAD = "com.huawei.gallery.UPLOAD_FINISH";
    public static String AUTHER_TOKEN = "com.huawei.android.UnifiedAccount.Status";
    public static String ACCOUNT="account";
    public static String STATE_DOWNLOAD="com.huawei.gallery.DOWNLOAD_FINISH";
    public static final String THUMBNAIL = "thumbnail";
    public static final String ORIGINAL = "original";
    public static final String REFRESH_DATABASE = "refresh_database";
    public static final String REFRESH_GALLERY = "refresh_gallery";
    public static final String SEND_ACTION = "android.intent.action.SEND";
    public static final String SEND_MULTIFILE_ACTION = "android.intent.action.SEND_MULTIPLE";
}
