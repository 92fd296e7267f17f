/*
 * Records photo-sync and settings-switch events with the HiAnalytics library and asks it to upload
 * them, through one shared instance created lazily on first use. Each public method first calls
 * canReport, which reads the stored logged-on flag, and does nothing when that flag is false. For
 * switch events, the broadcast intent's action picks which of three settings to record. Sync
 * events take a count, which is either mapped to a yes/no code or sent as its decimal text.
 * sendReportData is the separate step that calls HiAnalytics.onReport.
 */
package com.huawei.hicloud.photosharesdk3.bi;

import android.content.Context;
import android.content.Intent;

import com.hianalytics.android.v1.HiAnalytics;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

public final class Report extends SDKObject {
    public static final String DOWNLOAD_KEY = "DOWNLOAD";
    /**
     * The codes run against intuition: "1" marks a setting that is off or a count of zero, and "0"
     * marks a setting that is on or a non-zero count.
     */
    public static final String KEY_NO_VALUE = "1";
    public static final String KEY_YES_VALUE = "0";
    public static final long MAX_RECORD_EXPIRE_TIMEOUT = 360;
    public static final String OPENPHOTO_KEY = "OPENPHOTO";
    public static final String OPENSHARE_KEY = "OPENSHARE";
    public static final String THREEGDL_KEY = "3GDL";
    public static final String UPLOAD_KEY = "UPLOAD";
    public static final String UPLOAD_PHOTO = "UPLOAD_PHOTO";
    public static final String UPLOAD_SHAREPHOTO = "UPLOAD_SHAREPHOTO";
    /**
     * Volatile so that a thread which reads a non-null reference in getInstance without locking
     * also sees the fully constructed object.
     */
    private static volatile Report instance = null;

    /**
     * Runs once, with the application context rather than a caller's context, so the record expiry
     * is set before the first event is recorded.
     */
    private Report() {
        HiAnalytics.onResume(ApplicationContext.getContext());
        HiAnalytics.setRecordExpireTimeOut(MAX_RECORD_EXPIRE_TIMEOUT);
    }

    private boolean canReport(Context context) {
        return SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(context);
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new Report();
        }
    }

    /**
     * Checks without locking on the common path; createInstance checks again under the class lock,
     * so two racing callers still build only one Report.
     */
    public static Report getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public void addSwitchData(Context context, Intent intent) {
        if (canReport(context)) {
            String value;
            String action = intent.getAction();
            if (action.equals("com.huawei.hicloud.intent.action.PHOTOSTREAM_SWITCH")) {
                // A missing extra defaults to true, so an intent without isPhotoStreamOn is
                // recorded as OPENPHOTO=0.
                value = intent.getBooleanExtra("isPhotoStreamOn", true) ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, OPENPHOTO_KEY, value);
                log(getTagInfo(), "3", "BI addSwitchData OPENPHOTO=" + value);
            } else if (action.equals("com.huawei.hicloud.intent.action.PHOTOSHARE_SWITCH")) {
                value = intent.getBooleanExtra("isSharePhotoOn", true) ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, OPENSHARE_KEY, value);
                log(getTagInfo(), "3", "BI addSwitchData OPENSHARE=" + value);
            } else if (action.equals("com.huawei.hicloud.intent.action.3GALLOW_SWITCH")) {
                value = intent.getBooleanExtra("is3GAllowOn", true) ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, THREEGDL_KEY, value);
                log(getTagInfo(), "3", "BI addSwitchData 3GDL=" + value);
            } else if (action.equals("com.huawei.hicloud.intent.action.ALL_SWITCH")) {
                // Sends all three settings as separate events but writes one log line with no
                // separators between them, e.g. OPENPHOTO=0OPENSHARE=13GDL=0.
                boolean isPhotoStreamOn = intent.getBooleanExtra("isPhotoStreamOn", true);
                boolean isSharePhotoOn = intent.getBooleanExtra("isSharePhotoOn", true);
                boolean is3GAllowOn = intent.getBooleanExtra("is3GAllowOn", true);
                String photoStreamValue = isPhotoStreamOn ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, OPENPHOTO_KEY, photoStreamValue);
                value = isSharePhotoOn ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, OPENSHARE_KEY, value);
                String allow3GValue = is3GAllowOn ? KEY_YES_VALUE : KEY_NO_VALUE;
                HiAnalytics.onEvent(context, THREEGDL_KEY, allow3GValue);
                log(getTagInfo(), "3", "BI addSwitchData OPENPHOTO=" + photoStreamValue + "OPENSHARE=" + value + "3GDL=" + allow3GValue);
            }
        }
    }

    public void addSyncDownloadData(Context context, int count) {
        if (canReport(context)) {
            // Only zero versus non-zero is recorded: count 0 sends DOWNLOAD=1, while count 5 or -1
            // sends DOWNLOAD=0.
            if (count == 0) {
                HiAnalytics.onEvent(context, DOWNLOAD_KEY, KEY_NO_VALUE);
            } else {
                HiAnalytics.onEvent(context, DOWNLOAD_KEY, KEY_YES_VALUE);
            }
        }
    }

    public void addSyncPhotoData(Context context, int count) {
        if (canReport(context)) {
            // Unlike the download and upload events, this sends the count itself as text, e.g. 12
            // becomes "12".
            HiAnalytics.onEvent(context, UPLOAD_PHOTO, "" + count);
        }
    }

    public void addSyncSharePhotoData(Context context, int count) {
        if (canReport(context)) {
            HiAnalytics.onEvent(context, UPLOAD_SHAREPHOTO, "" + count);
        }
    }

    public void addSyncUploadData(Context context, int count) {
        if (canReport(context)) {
            if (count == 0) {
                HiAnalytics.onEvent(context, UPLOAD_KEY, KEY_NO_VALUE);
            } else {
                HiAnalytics.onEvent(context, UPLOAD_KEY, KEY_YES_VALUE);
            }
        }
    }

    public void sendReportData(Context context) {
        if (canReport(context)) {
            HiAnalytics.onReport(context);
            log(getTagInfo(), "3", "BI sendReportData ");
        }
    }
}
