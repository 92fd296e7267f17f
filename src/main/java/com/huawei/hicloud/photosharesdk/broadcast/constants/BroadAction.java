/*
 * Holds the broadcast action strings, intent extra keys and integer codes that the SDK's receivers
 * and senders share. The integer codes are grouped by leading digit: 1000 for authorization, 2000s
 * for directory problems, 3000s for network, 4000s for UI refresh, 5000s for push messages and
 * 6000 for server space. Because it is an interface, every field is implicitly public, static and
 * final, so implementing or importing it exposes the values directly.
 */
package com.huawei.hicloud.photosharesdk.broadcast.constants;

/**
 * 
 * Broadcast constants
 * 
 */
public interface BroadAction {

    // Global broadcast refresh UI
    public static final String UI_REFRESH_ACTION = "com.huawei.hicloud.photosharesdk.uirefresh";

    // Invalid authorization
    public static final int INVALID_AUTH = 1000;

    // Invalid directory
    public static final int INVALID_DIR = 2000;
    // No space
    public static final int NOSPACE_DIR = 2001;
    // Server no space
    public static final int SERVER_NOSPACE = 6000;

    // No network
    public static final int NO_NETWORK = 3001;
    // BroadcastCMDID
    public static final String BROADCAST_CMDID = "actionID";

    // Local folder name
    public static final String DIR_PATH = "dir";
    // Local folder types
    public static final String STR_FOLDER_TYPE = "folderType";
    /**
     * Values for the folder type extra are my own folder 0, shared 1 and received 2. They are
     * distinct, so a receiver can branch on them.
     */
    public static final int FOLDER_TYPE_SHARE = 1;
    public static final int FOLDER_TYPE_RECEIVE = 2;
    public static final int FOLDER_TYPE_MYOWN = 0;
    // Local folder operation types
    public static final String STR_OPER_TYPE = "operType";
    /**
     * Values for the operation type extra are new 0, delete 1 and change 2.
     */
    public static final int OPER_TYPE_NEW = 0;
    public static final int OPER_TYPE_DEL = 1;
    public static final int OPER_TYPE_CHANGE = 2;

    // Switch state
    public static final String SWITCH_STATE = "switch_state";

    // Share account
    public static final String SHARE_ACCOUNT = "shareAccount";
    // Share displayname
    public static final String SHARE_DISPLAY_NAME = "shareName";
    // Share nickname
    public static final String SHARE_NICK_NAME = "shareNickName";
    // Share state
    public static final String STATE = "state";

    // Account related broadcast(account login/logoff)
    public static final String ACCOUNT_ACTION = "com.huawei.hicloud.photosharesdk.account";

    // State of IS_HW_ACCOUNT
    public static final String IS_HW_ACCOUNT = "hw_account";
    /**
     * This is the second of the two account-type string values, the first being IS_HW_ACCOUNT;
     * they differ, so a plain equals comparison tells them apart.
     */
    public static final String NOT_HW_ACCOUNT = "not_hw_account";

    // Photo Network status broadcast
    public static final String NETWORK_ACTION = "com.huawei.hicloud.photosharesdk.network";

    // Local directory
    public static final String PHYSICAL_PATH = "physicalPath";

    // Push messages
    public static final String PUSH_NOTIFY_ACTION = "com.huawei.hicloud.photosharesdk.push";
    /**
     * Push codes run from 5001 to 5006, one each for invite, rejection, confirm, receiver cancel,
     * share cancel and shared-folder change. They sit apart from the 4000-range UI codes, so the
     * two sets never collide.
     */
    public static final int PUSH_INVITE = 5001;
    public static final int PUSH_REJECTION = 5002;
    public static final int PUSH_CONFIRM = 5003;
    public static final int PUSH_RECEIVER_CANCEL = 5004;
    public static final int PUSH_SHARE_CANCEL = 5005;
    public static final int PUSH_SHARE_FOLDER_CHANGE = 5006;

    /**
     * This directory action shares the package-style prefix used by the UI refresh, account,
     * network and push actions.
     */
    public static final String DIR_ACTION = "com.huawei.hicloud.photosharesdk.dir";

    // UI Refresh consts begin from 4000:
    public static final int UI_CONTENT_CHANGE = 4000;
    /**
     * UI codes increase one at a time from UI_CONTENT_CHANGE, except that 4008 is skipped, so
     * UI_NOTIFY_SHAREON is 4009. AccountLogReceiver passes UI_NOTIFY_LOGON and UI_NOTIFY_LOGOFF to
     * UIRefreshSender.sendSwitchChange.
     */
    public static final int UI_FOLDER_CHANGE = 4001;
    public static final int UI_CREATE_SHARE_FAIL = 4002;
    public static final int UI_MODIFY_FOLDER_FAIL = 4003;
    public static final int UI_NOTIFY_LOGON = 4004;
    public static final int UI_NOTIFY_LOGOFF = 4005;
    public static final int UI_NOTIFY_STEAMON = 4006;
    public static final int UI_NOTIFY_STEAMOFF = 4007;
    public static final int UI_NOTIFY_SHAREON = 4009;
    public static final int UI_NOTIFY_SHAREOFF = 4010;

    /**
     * The codes from 4011 to 4019 cover download, share creation success, friend notification,
     * folder deletion, account type, folder modify and query success, and friend modify success
     * and failure.
     */
    public static final int UI_NOTIFY_DOWNLOAD = 4011;

    public static final int UI_CREATE_SHARE_SUC = 4012;

    public static final int UI_FRIEND_NOTIFY = 4013;

    public static final int UI_DELETE_FOLDER = 4014;

    public static final int UI_IS_HW_ACCOUNT = 4015;

    public static final int UI_MODIFY_FOLDER_SUC = 4016;

    public static final int UI_QUERY_FOLDER_SUC = 4017;

    public static final int UI_MODIFY_FRIEND_SUC = 4018;

    public static final int UI_MODIFY_FRIEND_FAIL = 4019;
}
