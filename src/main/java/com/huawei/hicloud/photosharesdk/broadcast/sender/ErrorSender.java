/*
 * Static helpers that report error conditions to listeners. Each method builds an Intent with a
 * fixed action and tags it with an integer "actionID" extra. It sends the intent as an ordered
 * broadcast that only receivers holding the given permission string get, then writes a debug line
 * when LogHelper.IS_LOG_OPEN is set. The methods share no state and can be called in any order.
 * Directory errors and the local no-space case use the same action and differ only by actionID
 * (2000 versus 2001), so receivers must read that extra to tell them apart.
 */
package com.huawei.hicloud.photosharesdk.broadcast.sender;

import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

public class ErrorSender {
    /**
     * Log tag shared with the other sender classes, so all their debug lines can be filtered
     * together.
     */
    private static final String TAG = "BroadCastSender";

    /**
     * default constructor
     */
    private ErrorSender() {
    }

    /**
     * Returns the caller's own package name; passing it to setPackage limits delivery to
     * components of that package.
     */
    private static String getPackageInfo(Context context) {
        return context.getPackageName();
    }

    /**
     * 发送账号有关的错误
     *
     * @param context Context
     */
    public static void sendAccountError(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.account");
        intent.putExtra("actionID", 1000);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sendAccountError,cmdid="
                    + 1000);
        }
    }

    /**
     * 发送目录有关的错误
     *
     * @param context Context
     * @param dir     目录
     */
    public static void sendDirError(Context context, String dir) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.dir");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 2000);
        // The directory is attached as given, so a null dir is stored as a null extra rather than
        // left out.
        intent.putExtra("dir", dir);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sendDirError,cmdid="
                    + 2000 + "dir"
                    + "=" + dir);
        }
    }

    /**
     * 发送网络有关的错误
     *
     * @param context Context
     */
    public static void sendNetWorkError(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.network");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 3001);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sendNetWorkError,cmdid="
                    + 3001);
        }
    }

    /**
     * 本地空间不足
     *
     * @param context Context
     */
    public static void sendNoSpaceError(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.dir");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 2001);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sendNoSpaceError,cmdid="
                    + 2001);
        }
    }

    /**
     * 服务器空间满
     *
     * @param context Context
     */
    public static void sendServerNoSpaceError(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.server");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 6000);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "sendServerNoSpaceError,cmdid="
                    + 6000);
        }
    }
}
