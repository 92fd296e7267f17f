package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;
import com.huawei.hicloud.photosharesdk.settings.SwitchInfo;
import com.huawei.hicloud.photosharesdk3.bi.Report;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

/**
 * <div class="zh">
 * 开关相关业务逻辑
 * </div>
 *
 * <div class="en">
 * Switch related business logic.
 * </div>
 */
public class SwitcherSetting {

    /**
     * Tag passed to every LogHelper.d call in this class.
     */
    private static final String TAG = "SwitcherSetting";

    /**
     * <div class="zh">
     * 我的相册开关
     * </div>
     *
     * <div class="en">
     * My Photo switch.
     * </div>
     */
    public static final String PHOTOSWITCHER = "isOpenPhoto";

    /**
     * <div class="zh">
     * 共享相册开关
     * </div>
     *
     * <div class="en">
     * Shared photo switch.
     * </div>
     */
    public static final String SHARESWITCHER = "isOpenShare";

    /**
     * <div class="zh">
     * 2/3g是否传输开关
     * </div>
     *
     * <div class="en">
     * Whether the 2/3g transmission is switched on or off.
     * </div>
     */
    public static final String S3GDLSWITCHER = "is3Gdl";

    /**
     * <div class="zh">
     * 定时器同步开关
     * </div>
     *
     * <div class="en">
     * Timer switch.
     * </div>
     */
    public static final String TIMERSWITCHER = "isTimer";

    /**
     * <div class="zh">
     * 联系人是否自动更新开关  true：开 false：关
     * </div>
     *
     * <div class="en">
     * Whether the contact is automatically updated, true:On false:Off.
     * </div>
     */
    public static final String RECSWITCHER = "isSwitchRecOn";

    /**
     * <div class="zh">
     * 大图是否自动下载
     * </div>
     *
     * <div class="en">
     * Is the big picture automatically downloaded?
     * </div>
     */
    public static final String BIG_PHOTO_AUTO_DOWNLOAD_SWITCHER = "isBigPhotoAutoDownload";

    /**
     * <div class="zh">
     * 设置开关成功时的返回码
     * </div>
     *
     * <div class="en">
     * Result code returned when the switches are set.
     * </div>
     */
    private static final int SUCCESS_CODE = 0;

    /**
     * <div class="zh">
     * SwitcherSetting构造函数
     * </div>
     *
     * <div class="en">
     * SwitcherSetting constructor.
     * </div>
     */
    private SwitcherSetting() {
        super();
    }

    /**
     * <div class="zh">
     * 获取用户是否已经打开该功能。
     * </div>
     *
     * <div class="en">
     * Get if the user has already enabled this feature (getSwitcher("isOpenPhoto")).
     * </div>
     *
     * @param pContext
     * <div class="zh">
     * Context。
     * </div>
     *
     * <div class="en">
     * Context object.
     * </div>
     *
     * @param PhotoType  开关名，参见本类的开关常量。
     *
     * @return <div class="zh">
     * 开关状态，未知的开关名返回false。
     * </div>
     *
     * <div class="en">
     * The switch state, false for an unknown switch name.
     * </div>
     */
    public static boolean getSwitcher(Context pContext, String PhotoType) {

        // A name that matches none of the constants falls through every branch and returns false.
        // equals is called on the constant, so a null PhotoType does not throw.
        boolean ret = false;
        // getSwitchInfo is called on every lookup; nothing is cached in this class.
        SwitchInfo switchInfo = SwitchHelper.getSwitchInfo(pContext);
        if (PHOTOSWITCHER.equals(PhotoType)) {
            ret = switchInfo.getPhotoStreamSwitch();
        } else if (SHARESWITCHER.equals(PhotoType)) {
            ret = switchInfo.getSharePhotoSwitch();
        } else if (S3GDLSWITCHER.equals(PhotoType)) {
            ret = switchInfo.get3GAllowSwitch();
        } else if (TIMERSWITCHER.equals(PhotoType)) {
            ret = switchInfo.getTimerSwitch();
        } else if (RECSWITCHER.equals(PhotoType)) {
            ret = switchInfo.getSwitchRecOn();
        } else if (BIG_PHOTO_AUTO_DOWNLOAD_SWITCHER.equals(PhotoType)) {
            ret = switchInfo.isBigPhotoAutoDownload();
        }

        return ret;
    }

    /**
     * <div class="zh">
     * 获取互动传输时用到的用户信息(UserAgent)。
     * </div>
     *
     * <div class="en">
     * Get the user information (UserAgent) used for the interactive transmission.
     * </div>
     *
     * @param pContext Context object.
     *
     * @return <div class="zh">
     * 上面用户信息
     * </div>
     *
     * <div class="en">
     * The user information above.
     * </div>
     */
    public static String getSwitcherForUserAgent(Context pContext) {

        return SwitchHelper.getSwitchInfo(pContext).getUserAgent();
    }

    /**
     * <div class="zh">
     * 获取定时器时间间隔。
     * </div>
     *
     * <div class="en">
     * Get the time interval between timers.
     * </div>
     *
     * @param pContext Context object.
     *
     * @return <div class="zh">
     * long时间间隔，定时器关闭时返回0。
     * </div>
     *
     * <div class="en">
     * The interval, 0 if the timer is off.
     * </div>
     */
    public static long getTimerPeriod(Context pContext) {

        // The stored period is used only while the timer switch is on. With the timer off and a
        // stored period of 60000, the result is 0, so 0 stands for both "timer off" and a stored
        // period of 0.
        long ret = 0;

        SwitchInfo switchInfo = SwitchHelper.getSwitchInfo(pContext);

        if (switchInfo.getTimerSwitch()) {
            ret = switchInfo.getPeriod();
        }
        return ret;
    }

    /**
     * <div class="zh">
     * 分别设置我的相册开关和共享相册开关。
     * </div>
     *
     * <div class="en">
     * Set the my photo switch and the shared photo switch.
     * </div>
     *
     * @param pContext
     * <div class="zh">
     * Context。
     * </div>
     *
     * <div class="en">
     * Context.
     * </div>
     *
     * @param isPhotoStreamOn
     * <div class="zh">
     * 是否图库sync
     * </div>
     *
     * <div class="en">
     * is gallery picture on
     * </div>
     *
     * @param  isSharePhotoOn
     * <div class="zh">
     * 是否共享相册上行同步
     * </div>
     *
     * <div class="en">
     * is there uplink sync of shared photo folder
     * </div>
     *
     * @param is3GAllowOn
     * <div class="zh">
     * 是否允许3G下传图
     * </div>
     *
     * <div class="en">
     * is allow 3G pull picture on
     * </div>
     *
     * @param isTimerOn
     * <div class="zh">
     * 是否开定时器自动更新
     * </div>
     *
     * <div class="en">
     * Position of timer switch.
     * </div>
     *
     * @param period
     * <div class="zh">
     * 设定的定时器的时间间隔
     * </div>
     *
     * <div class="en">
     * Interval for setting timer.
     * </div>
     *
     * @return <div class="zh">
     * 始终返回0。
     * </div>
     *
     * <div class="en">
     * Always 0.
     * </div>
     */
    public static int setSwitcher(Context pContext, boolean isPhotoStreamOn,
        boolean isSharePhotoOn, boolean is3GAllowOn, boolean isTimerOn, long period) {
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder mBuilder = new StringBuilder(64);
            // Every argument is logged as name=value. For example: "isOpenPhoto=true,
            // isOpenShare=false, is3Gdl=false, isTimer=true, period=60000".
            mBuilder.append("isOpenPhoto=").append(isPhotoStreamOn).append(", isOpenShare=").append(
                isSharePhotoOn).append(", is3Gdl=").append(is3GAllowOn).append(", isTimer=")
                .append(isTimerOn).append(", period=").append(period);
            LogHelper.d(TAG, mBuilder.toString());
        }
        // Only three of the five settings go into the report intent; isTimerOn and period are not
        // reported.
        Intent BIIntent =
            new Intent("com.huawei.hicloud.intent.action.ALL_SWITCH");
        BIIntent.putExtra("isPhotoStreamOn", isPhotoStreamOn);
        BIIntent.putExtra("isSharePhotoOn", isSharePhotoOn);
        BIIntent.putExtra("is3GAllowOn", is3GAllowOn);
        // The report is added before SwitchHelper stores the new values.
        Report.getInstance().addSwitchData(pContext, BIIntent);
        SDKObject.log(SDKObject.getTagInfo(), "3", "BI setSwitcher addSwitchData.");

        // All five values are written in one call; this method cannot change a single switch on
        // its own.
        SwitchHelper.updateSwitchInfo(pContext, isPhotoStreamOn, isSharePhotoOn, is3GAllowOn,
            isTimerOn, period);

        // SUCCESS_CODE (0) is returned in every case; the update's outcome is not checked here.
        return SUCCESS_CODE;
    }

    /**
     * <div class="zh">
     * 设置联系人开关、UserAgent和大图自动下载开关。
     * </div>
     *
     * <div class="en">
     * Set the contact switch, the UserAgent and the big photo auto download switch.
     * </div>
     *
     * @param pContext Context object.
     * @param openRec false：不能从联系人取信息。
                      <br>
                      true：从联系人取信息。
     * @param httpUserAgent
     * <div class="zh">
     * HTTP UserAgent。
     * </div>
     *
     * <div class="en">
     * httpUserAgent.
     * </div>
     * @param mShareSwitch false关闭大图自动下载，
                           <br>
                           true打开大图自动下载。
     * @return always 0.
     */
    public static int setSwitcherRec(Context pContext, boolean openRec, String httpUserAgent,
        boolean mShareSwitch) {
        if (LogHelper.IS_LOG_OPEN) {
            StringBuilder mBuilder = new StringBuilder(64);
            mBuilder.append("isOpenRec=").append(openRec).append(",httpUserAgent=").append(
                httpUserAgent).append(",isBigPhotoAutoDownload=").append(
                mShareSwitch);
            LogHelper.d(TAG, mBuilder.toString());
        }
        // The contact switch, UserAgent and big photo auto download switch are stored together.
        // httpUserAgent is passed on even when it is null.
        SwitchHelper.updateSwitchInfoRec(pContext, openRec, httpUserAgent, mShareSwitch);

        // SUCCESS_CODE (0) is returned in every case.
        return SUCCESS_CODE;
    }

}
