/*
 * Broadcasts UI refresh events to the app's own components. Every method uses the same "uirefresh"
 * action and sets the package to the calling context's. Each event is marked with an integer
 * "actionID" extra (fixed values 4000 to 4019, or a caller-chosen value in sendSwitchChange), plus
 * event-specific extras such as dir, state, folderType or operType. Each intent goes out as an
 * ordered broadcast limited to receivers holding the shared permission, and a debug line follows
 * when LogHelper.IS_LOG_OPEN is set. The two change notifiers first ask
 * UIRefreshController.isSormNotify and return without sending when it answers true.
 */
package com.huawei.hicloud.photosharesdk.broadcast.sender;

import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class UIRefreshSender {
    /**
     * Same tag value as the other sender classes, so their debug output groups together.
     */
    private static final String TAG = "BroadCastSender";

    /**
     * Own package name of the caller, used with setPackage so only components in that package
     * receive the intent.
     */
    private static String getPackageInfo(Context context) {
        return context.getPackageName();
    }

    /**
     * 发送目录内容有变化的消息
     *
     * @param context    Context
     * @param dir        目录ID
     * @param folderType 目录类型
     * @param operType   操作类型
     */
    public static void sendContentChange(Context context, String dir,
                                         int folderType, int operType) {
        // The suppression key joins the "Content" prefix, dir, operType and folderType in that
        // order with no separators. For example, dir "d7", operType 2 and folderType 1 give
        // "Contentd721", so each directory and operation pair is judged separately.
        if (UIRefreshController.isSormNotify("Content" + dir
                + operType + folderType)) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.d(TAG,
                        new StringBuilder(128).append("storm notify: sendContentChange,cmdid=")
                                .append(4000)
                                .append("dir")
                                .append(dir)
                                .append("folderType")
                                .append(folderType)
                                .append("operType").append(operType)
                                .toString());
            }
            // Returning here skips the broadcast entirely; only the debug line records the dropped
            // event.
            return;
        }
        // Built only once the suppression check has passed.
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // Receivers tell event kinds apart by this value, since every method in this class shares
        // one action string.
        intent.putExtra("actionID", 4000);
        // dir is put as given, including null, so receivers reading it should expect a possibly
        // null value.
        intent.putExtra("dir", dir);
        intent.putExtra("folderType", folderType);
        intent.putExtra("operType", operType);
        // Ordered delivery hands the intent to receivers one at a time by priority, and the
        // permission argument excludes receivers that lack it.
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendContentChange,cmdid=")
                    .append(4000)
                    .append("dir").append(dir).append("folderType").append(folderType)
                    .append("operType").append(operType);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 创建共享目录失败
     */
    public static void sendCreateShareFail(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // Nothing besides actionID 4002 is attached, so receivers get no directory or reason with
        // this event.
        intent.putExtra("actionID",
                4002);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendCreateShareFail,cmdid=")
                    .append(4002);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 创建共享目录成功 Create successfully, and notify the UI interface to present
     * the updated contents
     */
    public static void sendCreateShareSuc(Context context, String dir) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID",
                4012);
        // This event carries the new directory's ID under "dir", unlike the failure event 4002.
        intent.putExtra("dir", dir);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendCreateShareSuc,cmdid=")
                    .append(4012);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 发送删除共享目录结果消息
     *
     * @param context Context
     * @param dir     目录ID
     * @param state   执行结果
     */
    public static void sendDeleteFoler(Context context, String dir, int state) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 4014);
        intent.putExtra("dir", dir);
        // state carries the deletion result to receivers; its values are chosen by the caller and
        // not checked here.
        intent.putExtra("state", state);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendDeleteFolerFail,cmdid=")
                    .append(4014)
                    .append("state = ").append(state);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 发送通知栏消息
     *
     * @param context      Context
     * @param state        执行的结果状态
     * @param dir          目录ID
     * @param physicalPath 物理路径
     */
    public static void sendDownloadNotify(Context context, int state,
                                          String dir, String physicalPath) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent
                .setPackage(getPackageInfo(context));
        intent.putExtra("actionID",
                4011);
        intent.putExtra("state", state);
        // dir and physicalPath are attached together only when dir is non-null. physicalPath
        // itself is not checked, so a null path is still put when dir is present.
        if (null != dir) {
            intent.putExtra("dir", dir);
            intent.putExtra("physicalPath", physicalPath);
        }
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendDownloadNotify,cmdid=")
                    .append(4011)
                    .append(" state=")
                    .append(state)
                    .append(" dir=")
                    .append(null == dir ? "" : dir);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 发送目录有变化的消息
     *
     * @param context    Context
     * @param dir        目录ID
     * @param folderType 目录类型
     * @param operType   操作类型
     */
    public static void sendFolderChange(Context context, String dir,
                                        int folderType, int operType) {
        // Unlike sendContentChange, the suppression key is the constant "DIR", so the decision
        // cannot depend on which directory, folderType or operType changed.
        if (UIRefreshController.isSormNotify("DIR")) {
            if (LogHelper.IS_LOG_OPEN) {
                LogHelper.d(TAG,
                        new StringBuilder(128).append("storm notify: sendFolderChange,cmdid=")
                                .append(4000)
                                .append("dir")
                                .append(dir)
                                .append("folderType")
                                .append(folderType)
                                .append("operType").append(operType)
                                .toString());
            }
            // Same early return as in sendContentChange: nothing is broadcast when suppressed.
            return;
        }
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent
                .setPackage(getPackageInfo(context));
        // 4001 separates folder-level changes from content changes (4000), which otherwise carry
        // the same dir, folderType and operType extras.
        intent.putExtra("actionID", 4001);
        intent.putExtra("dir", dir);
        intent.putExtra("folderType", folderType);
        intent.putExtra("operType", operType);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendFolderChange,cmdid=")
                    .append(4001)
                    .append("dir").append(dir)
                    .append("folderType").append(folderType)
                    .append("operType").append(operType);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 发送好友相关的通知消息
     *
     * @param context Context
     * @param state   状态
     */
    public static void sendFriendNotify(Context context, int state) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent
                .setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 4013);
        // The caller-supplied state is the only payload beyond actionID 4013.
        intent.putExtra("state", state);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendFriendNotify,cmdid=").append(4013);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 好友账号是否是华为账号（值为空的账号归入 not_hw_account）
     *
     * @param context      Context
     * @param accountNames 账号列表
     * @param state        状态
     */
    @SuppressWarnings("rawtypes")
    public static void sendIsHwAccount(Context context,
                                       HashMap accountNames, int state) {
        // A null map returns before anything is sent, so no 4015 event is broadcast in that case.
        if (null == accountNames) {
            return;
        }
        // Capacity 8 is only an initial size hint; both lists grow as needed.
        ArrayList<String> ids = new ArrayList<String>(8);
        ArrayList<String> nophotoids = new ArrayList<String>(8);
        // Entries come out in HashMap iteration order, so the order of IDs in both lists is not
        // the caller's insertion order.
        for (@SuppressWarnings("unchecked")
                Iterator<Entry<String, String>> entries = accountNames
                .entrySet().iterator(); entries.hasNext();) {
            Entry entry = entries.next();
            // Keys and values are cast to String, so a map holding other types throws
            // ClassCastException here or in the check below, and nothing is sent.
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Each key lands in exactly one of the two lists, decided by StringUtil.isBlankString
            // on its value. Keys whose value it accepts go to not_hw_account.
            if (StringUtil.isBlankString((String) value)) {
                nophotoids.add(key);
            } else {
                ids.add(key);
            }
        }
        // Both lists are attached even when empty, so an empty map still broadcasts 4015 with two
        // empty lists.
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID", 4015);
        intent.putStringArrayListExtra("hw_account", ids);
        intent.putStringArrayListExtra("not_hw_account", nophotoids);
        // state travels alongside both lists unchanged.
        intent.putExtra("state", state);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendIsHwAccount,cmdid=").append(4015)
                    .append("hw_account").append(ids)
                    .append("not_hw_account").append(nophotoids)
                    .append("state = ").append(state);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 修改共享目录信息失败时发送消息
     */
    public static void sendModifyFolerFail(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // 4003 pairs with 4016 for the success case, and neither carries extras.
        intent.putExtra("actionID",
                4003);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendModifyFolerFail,cmdid=")
                    .append(4003);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 修改共享目录信息成功时发送消息
     */
    public static void sendModifyFolerSuc(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID",
                4016);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendModifyFolerSuc,cmdid=")
                    .append(4016);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 修改好友关系失败时发送消息
     */
    public static void sendModifyFriendFail(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // 4019 and 4018 form the failure and success pair for friend changes, with no extras.
        intent.putExtra("actionID",
                4019);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendModifyFriendFail,cmdid=")
                    .append(4019);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 修改好友关系成功时发送消息
     */
    public static void sendModifyFriendSuc(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        intent.putExtra("actionID",
                4018);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendModifyFriendSuc,cmdid=")
                    .append(4018);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 查询共享目录成功
     *
     * @param context Context
     */
    public static void sendQueryFolderSuc(Context context) {
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // Carries no folder data, only actionID 4017.
        intent.putExtra("actionID",
                4017);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendQueryFolderSuc,cmdid=")
                    .append(4017);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }

    /**
     * 发送开关变化消息，state 作为 actionID 发送
     */
    public static void sendSwitchChange(Context context, int state) {
        // Uses the same uirefresh action as every other method here, so receivers see switch
        // changes only through the actionID value.
        Intent intent = new Intent("com.huawei.hicloud.photosharesdk.uirefresh");
        intent.setPackage(getPackageInfo(context));
        // The caller's state becomes actionID directly, so this method can emit any code,
        // including ones equal to the fixed values used above.
        intent.putExtra("actionID", state);
        context.sendOrderedBroadcast(intent, "com.huawei.photoshare.permissions");
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder sBuilder = new StringBuilder(128);
            sBuilder.append("sendSwitchChange,cmdid=").append(state);
            LogHelper.d(TAG, sBuilder.toString());
        }
    }
}
