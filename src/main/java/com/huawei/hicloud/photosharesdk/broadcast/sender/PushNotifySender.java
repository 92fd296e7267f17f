package com.huawei.hicloud.photosharesdk.broadcast.sender;

import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

/**
 * Every share-related push event goes out on the single "push" action with the same five extras.
 * The actionID tells them apart: 5001 invite, 5002 reject, 5003 confirm, 5004 receiver cancel,
 * 5005 sharer cancel, 5006 folder change.
 */
public class PushNotifySender {
    private static final String TAG = "BroadCastSender";

    private static String getPackageInfo(Context context) {
        return context.getPackageName();
    }

    /**
     * 新的邀请
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName 目录所有者的昵称
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendNewInvite(Context context, String shareAccount,
                                     String shareNickName, String shareDirName, String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName, dir,
                5001);
    }

    /**
     * 发送一个有序的广播
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName 目录所有者的昵称
     * @param shareDirName  目录名称
     * @param dir           目录ID
     * @param actionId      消息ID
     */
    private static void sendOrderedBroad(Context context, String shareAccount,
                                         String shareNickName, String shareDirName, String dir, int actionId) {
        // Receivers must hold "com.huawei.photoshare.permissions" and belong to this app's
        // package. The event is delivered as an ordered broadcast, one receiver at a time.
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.push");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", actionId);
        // Null arguments are stored as null extras rather than skipped, so receivers must cope
        // with absent values for any of the four strings.
        intent.putExtra("shareAccount", shareAccount);
        intent.putExtra("shareNickName", shareNickName);
        // The directory name travels under the key "shareName", not "shareDirName"; receivers must
        // read that key.
        intent.putExtra("shareName", shareDirName);
        intent.putExtra("dir", dir);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        // The log string is built only when logging is on, so nothing is allocated otherwise.
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            // Labels and values are joined with no separators, e.g.
            // "sendpushNotify,cmdid=5001shareAccountabc". A null argument appears as "null".
            sBuilder.append("sendpushNotify,cmdid=").append(actionId)
                    .append("shareAccount")
                    .append(shareAccount)
                    .append("shareNickName")
                    .append(shareNickName)
                    .append("shareName")
                    .append(shareDirName)
                    .append("dir")
                    .append(dir);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 分享者取消分享
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName shareNickName
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendSharerCancel(Context context, String shareAccount,
                                        String shareNickName, String shareDirName, String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName,
                dir, 5005);
    }

    /**
     * 接收者取消分享
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName shareNickName
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendReceiverCancel(Context context,
                                          String shareAccount, String shareNickName, String shareDirName,
                                          String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName,
                dir, 5004);
    }

    /**
     * 接收者确认分享
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName shareNickName
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendReceiverConfirm(Context context,
                                           String shareAccount, String shareNickName, String shareDirName,
                                           String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName,
                dir, 5003);
    }

    /**
     * 接收者拒绝分享
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName shareNickName
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendReceiverReject(Context context,
                                          String shareAccount, String shareNickName, String shareDirName,
                                          String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName,
                dir, 5002);
    }

    /**
     * 发送共享目录有修改消息
     *
     * @param context       Context
     * @param shareAccount  目录所有者账号
     * @param shareNickName shareNickName
     * @param shareDirName  目录名称
     * @param dir           目录ID
     */
    public static void sendShareFolderChange(Context context,
                                             String shareAccount, String shareNickName, String shareDirName,
                                             String dir) {
        sendOrderedBroad(context, shareAccount, shareNickName, shareDirName,
                dir, 5006);
    }
}
