package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.FriendsImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <div class="zh">
 * 联系人相关业务逻辑。
 * </div>
 *
 * <div class="en">
 * Contact related business logic.
 * </div>
 */
public class FriendsLogic {

    /**
     * Tag passed to every LogHelper.d call in this class.
     */
    private static final String TAG = "FriendsLogic";
    
    /**
     * <div class="zh">
     * 调用失败返回1。
     * </div>
     *
     * <div class="en">
     * Returns 1 if the call fails.
     * </div>
     */
    private static final int FAILED_CODE = 1;

    /**
     * <div class="zh">
     * FriendsLogic构造函数。
     * </div>
     *
     * <div class="en">
     * FriendsLogic constructor.
     * </div>
     */
    private FriendsLogic() {
        // All entry points are static and each call builds its own FriendsImpl, so no instance is
        // needed.
        super();
    }

    /**
     * <div class="zh">
     * 添加一个联系人。
     * </div>
     *
     * <div class="en">
     * Add a contact.
     * </div>
     *
     * @param context    context Context.
     * @param deInfo    FriendsInfo object.
     * @return <div class="zh">
     * 结果码；入参为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the input is null.
     * </div>
     */
    public static int addReceiver(Context context, FriendsInfo deInfo) {
        // The message is built only when IS_LOG_OPEN is set, so toString is skipped otherwise. A
        // null contact is logged as an empty string rather than "null".
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "addReceiver,input is :" + ((deInfo == null) ? "" : deInfo.toString()));
        }
        // A null contact never reaches FriendsImpl and yields FAILED_CODE (1). Otherwise the code
        // FriendsImpl returns is passed through unchanged.
        return deInfo == null ? FAILED_CODE : new FriendsImpl(context).addReceiver(context, deInfo);
    }

    /**
     * <div class="zh">
     * 删除一个联系人。
     * </div>
     *
     * <div class="en">
     * Delete a contact.
     * </div>
     *
     * @param context    context Context。
     * @param account    the account of the contact.
     * @return <div class="zh">
     * 结果码；入参为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the input is null.
     * </div>
     */
    public static int delReceiver(Context context, String account) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "delReceiver,input is :" + account);
        }
        // Only null is rejected here; an empty account string is still passed to FriendsImpl.
        return account == null ? FAILED_CODE : new FriendsImpl(context).delReceiver(context, account);
    }

    /**
     * <div class="zh">
     * 获取联系人列表。
     * </div>
     *
     * <div class="en">
     * Get contact list.
     * </div>
     *
     * @param context    context Context。
     * @return <div class="zh">
     * 列表FriendsInfo。
     * </div>
     * <div class="en">
     * array of FriendsInfo.
     * </div>
     */
    public static ArrayList getReceiver(Context context) {
        // There is no null guard: whatever FriendsImpl returns is logged and returned as is.
        ArrayList receiverList = new FriendsImpl(context).getReceiver(context);
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "getReceiver is " + receiverList);
        }
        return receiverList;
    }

    /**
     * <div class="zh">
     * 判断账号是否为Huawei Cloud账号。
     * </div>
     *
     * <div class="en">
     * Determine if the account is a Huawei Cloud account.
     * </div>
     *
     * @param context    context Context。
     * @param account    accountid Account id。
     * @return <div class="zh">
     * true：是Huawei Cloud账号。<br>
     * false：不是Huawei Cloud账号，或入参为空。
     * </div>
     * <div class="en">
     * true：Account is sign-up.<br>
     * false：Account is not sign-up, or the input is null.
     * </div>
     */
    public static boolean isHWAccount(Context context, String account) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "isHWAccount , input is :" + account);
        }
        // A null account gives false without a lookup, so false covers both an unregistered
        // account and an unchecked one.
        return account == null ? false : new FriendsImpl(context).isHWAccount(context, account);
    }

    /**
     * <div class="zh">
     * 判断列表中的账号是否为Huawei Cloud账号。
     * </div>
     *
     * <div class="en">
     * Determine whether the accounts in the list are Huawei Cloud accounts.
     * </div>
     *
     * @param context    context Context。
     * @param accounts    accountid Account id。
     * @return <div class="zh">
     * Map对象key是账号，value：true是是Huawei Cloud账号 或 false不是Huawei Cloud账号。<br>
     * 入参为空时返回null。
     * </div>
     * <div class="en">
     * Map object: the key is account id，value is true(sign up) or false(does not sign up).<br>
     * null if the input is null.
     * </div>
     */
    public static HashMap isHWAccountList(Context context, String[] accounts) {
        if (LogHelper.IS_LOG_OPEN) {
            // 128 is only the starting capacity; the builder grows for long lists. Each account is
            // followed by ";", so {"a", "b"} logs "isHWAccountList input is:a;b;".
            StringBuilder mBuilder = new StringBuilder(128);
            mBuilder.append("isHWAccountList input is:");
            if (accounts != null) {
                for (String account : accounts) {
                    mBuilder.append(account).append(";");
                }
            }
            LogHelper.d(TAG, mBuilder.toString());
        }
        // A null array returns null rather than an empty map. An empty array is still passed to
        // FriendsImpl.
        return accounts == null ? null : new FriendsImpl(context).isHWAccountList(context, accounts);
    }

    /**
     * <div class="zh">
     * 更新一个已存在的联系人。
     * </div>
     *
     * <div class="en">
     * Update an existing contact.
     * </div>
     *
     * @param context    context Context。
     * @param account    the account of the contact.
     * @param dispName    dispName Display name of the contact.
     * @return <div class="zh">
     * 结果码；显示名为空时返回1。
     * </div>
     *
     * <div class="en">
     * Result code; 1 if the display name is null.
     * </div>
     */
    public static int updateReceiver(Context context, String account, String dispName) {
        // Only dispName is logged and checked; account is passed on even when it is null.
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "updateReceiver,input is:" + dispName);
        }
        return dispName == null ? FAILED_CODE : new FriendsImpl(context).updateReceiver(context, account, dispName);
    }
}
