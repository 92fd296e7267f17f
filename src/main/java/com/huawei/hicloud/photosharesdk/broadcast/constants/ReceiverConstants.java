/*
 * Holds the intent action strings and extra keys for the account and switch broadcasts that this
 * SDK's receivers match. AccountLogReceiver reads the account fields and switch booleans from a
 * logon intent. SwitchReceiver compares incoming actions against the switch actions.
 */
package com.huawei.hicloud.photosharesdk.broadcast.constants;

/**
 * 
 * Broadcast Receiver related constants.
 * 
 */
public class ReceiverConstants {
    /*
     * Logged on
     */
    public static final String VALUE_SITE_ID = "siteId";
    /**
     * AccountLogReceiver copies these keys one by one into an AccountInfo on logon. getStringExtra
     * returns null for a missing key, so that field is then null.
     */
    public static final String VALUE_ACCOUNT_NAME = "accountName";
    public static final String VALUE_NICK_NAME = "nickName";
    public static final String VALUE_SERVICE_TOKEN = "serviceToken";
    public static final String VALUE_DEVICE_ID = "deviceID";
    public static final String VALUE_DEVICE_ID_TYPE = "deviceIDType";
    public static final String VALUE_DEVICE_TYPE = "deviceType";
    public static final String VALUE_USER_ID = "userID";
    public static final String VALUE_AUTH_TYPE = "authType";

    /*
     * Switch on and off
     */
    public static final String VALUE_PHOTOSTREAM_SWITCH = "isPhotoStreamOn";
    /**
     * These are boolean extra keys. AccountLogReceiver reads each one with a default of true,
     * while SwitchReceiver reads them with a default of false.
     */
    public static final String VALUE_PHOTOSHARE_SWITCH = "isSharePhotoOn";
    public static final String VALUE_3GALLOW_SWITCH = "is3GAllowOn";

    /*
     * Logged on/off, Switch on and off
     */
    public static final String ACTION_HICLOUD_LOGON = "com.huawei.hicloud.intent.action.HICLOUD_LOGON_ACTION";
    /**
     * Receivers compare these strings with equals against intent.getAction(), so they must match
     * the sender's action exactly.
     */
    public static final String ACTION_HICLOUD_LOGOFF = "com.huawei.hicloud.intent.action.HICLOUD_LOGOFF_ACTION";
    public static final String ACTION_PHOTOSTREAM_SWITCH = "com.huawei.hicloud.intent.action.PHOTOSTREAM_SWITCH";
    public static final String ACTION_PHOTOSHARE_SWITCH = "com.huawei.hicloud.intent.action.PHOTOSHARE_SWITCH";
    public static final String ACTION_3GALLOW_SWITCH = "com.huawei.hicloud.intent.action.3GALLOW_SWITCH";
    public static final String ACTION_ALL_SWITCH = "com.huawei.hicloud.intent.action.ALL_SWITCH";
}
