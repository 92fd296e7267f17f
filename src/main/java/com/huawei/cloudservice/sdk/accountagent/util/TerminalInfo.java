/*
 * Collects device facts for account requests: the OS release and model from Build, a device id and
 * other ids read from stored properties with TelephonyManager as a fallback, the SIM operator
 * code, and a type code string for the id. The PLMN and the phone type are read once and kept in
 * static fields, and getDeviceType and getUnitedType share the phone type. getUnitedId and
 * getUnitedType work as a pair: the id comes from the "DDID", "MHID" or "UUID" property in that
 * order, and the type is found by comparing the id against those same stored values.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 功能：终端类信息获取
 *
 */
public class TerminalInfo {
    /** 日志打印TAG */
    public static final String TAG = "TerminalInfo";

    /** IMEI类型 */
    public static final String DEVICETYPE_IMEI = "0";

    /** ESN类型 */
    public static final String DEVICETYPE_ESN = "1";

    /** MEID类型 */
    public static final String DEVICETYPE_MEID = "2";

    /** PCW类型 */
    public static final String DEVICETYPE_PCW = "3";

    /** PCY类型 */
    public static final String DEVICETYPE_PCY = "4";

    /** 初始化时使用，不代表任何意义 */
    public static final int NO_TYPE = -1;

    /** 设备未知或者其他类型 */
    public static final String DEVICETYPE_UNKNOWN = "-1";

    /** MHID类型 */
    public static final String DEVICETYPE_MHID = "5";

    /** UUID类型 */
    public static final String DEVICETYPE_UUID = "6";

    /**
     * Stays null until a read happens while the SIM is ready, so a call made with no ready SIM is
     * retried next time. An empty operator string is cached as it is, and from then on "00000" is
     * returned without another lookup.
     */
    private static String sDevicePLMN; // 初始值为null

    /**
     * Set by whichever of getDeviceType or getUnitedType runs first; NO_TYPE marks it as not yet
     * read, and the TelephonyManager phone type constants are all non-negative, so they never
     * equal it.
     */
    private static int sDeviceType = NO_TYPE;

    /**
     * 功能：获取安卓版本号
     * 备注：安卓版本号样例：4.0.3 <br>
     *
     * @return 返回安卓版本号字串
     */
    public static String getAndroidOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 功能：获取ImeiId
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @return 返回imeiId字串
     */
    public static String getDeviceId(Context mContext) {
        String deviceId = Util.getProperties(mContext, "DDID");
        // A stored "DDID" value is used unless it is empty or the literal "NULL"; only then is the
        // telephony id read, and if that is empty too the string "NULL" is returned, so this
        // method never returns null.
        if ((TextUtils.isEmpty(deviceId)) || ("NULL".equals(deviceId))) {
            deviceId = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                return "NULL";
            }
        }
        LogX.v(TAG, "getDeviceId" + "= " + deviceId);
        return deviceId;
    }

    /**
     * 功能：获取设备名称
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @return 返回设备名称
     */
    public static String getDeviceName(Context mContext) {
        String deviceName = getTerminalType();
        LogX.v(TAG, "The deviceName is : " + deviceName);
        return deviceName;
    }

    /**
     * 功能：获取PLMN
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @return PLMN
     */
    public static String getDevicePLMN(Context mContext) {
        String plmn;
        // The system service is only queried while nothing is cached.
        if (sDevicePLMN == null) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                sDevicePLMN = tm.getSimOperator();
            }
        }
        plmn = sDevicePLMN;
        // For example, with no ready SIM on the first call the cache stays null and "00000" is
        // returned; with a ready SIM giving "46001", that value is cached and returned from then
        // on.
        if (TextUtils.isEmpty(sDevicePLMN)) {
            plmn = "00000";
        }
        LogX.v(TAG, "getDevicePLMN" + " = " + plmn);
        return plmn;
    }

    /**
     * 功能：获取设备类型
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @return 设备类型
     */
    public static String getDeviceType(Context mContext) {
        if (NO_TYPE == sDeviceType) {
            sDeviceType = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        }
        LogX.v(TAG, "sDeviceType= " + sDeviceType);
        // CDMA设置为MEID，其它为IMEI
        String deviceType = DEVICETYPE_IMEI;
        // Only CDMA maps to MEID ("2"); GSM, SIP and no-phone devices all get IMEI ("0").
        if (TelephonyManager.PHONE_TYPE_CDMA == sDeviceType) {
            deviceType = DEVICETYPE_MEID;
        }
        return deviceType;
    }

    /**
     * 功能：终端型号获取
     * 备注：  <br>
     *
     * @return String 终端型号
     */
    public static String getTerminalType() {

        LogX.v(TAG, "TerminalType is:" + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    /**
     * 功能：获取关联id
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @return 返回关联id
     */
    public static String getUnitedId(Context mContext) {
        Util.checkProperties(mContext);
        String unitedId = Util.getProperties(mContext, "DDID");
        // Unlike getDeviceId, an empty "DDID" is kept here, because only null and "NULL" trigger
        // the fallback; "UUID" is read only when "MHID" is null, and the result is null if all
        // three are missing.
        if ((null == unitedId) || ("NULL".equals(unitedId))) {
            unitedId = Util.getProperties(mContext, "MHID");
            if (null == unitedId) {
                unitedId = Util.getProperties(mContext, "UUID");
            }
        }
        LogX.v(TAG, "UnitedId= " + unitedId);
        return unitedId;
    }

    /**
     * 功能：获取关联id类型
     * 备注：  <br>
     *
     * @param mContext 上下文
     * @param unitedId 关联id
     * @return 返回关联id类型
     */
    public static String getUnitedType(Context mContext, String unitedId) {
        if (NO_TYPE == sDeviceType) {
            sDeviceType = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
        }
        LogX.v(TAG, "sDeviceType= " + sDeviceType);
        // CDMA设置为MEID
        String unitedType = DEVICETYPE_IMEI;
        // CDMA gives "2" whatever the id is. Otherwise an id equal to the stored "MHID" gives "5",
        // one equal to the stored "UUID" gives "6", and anything else, such as an id taken from
        // "DDID", stays "0".
        if (TelephonyManager.PHONE_TYPE_CDMA == sDeviceType) {
            unitedType = DEVICETYPE_MEID;
        } else {
            String mhid = Util.getProperties(mContext, "MHID");
            if (null != mhid && mhid.equals(unitedId)) {
                unitedType = DEVICETYPE_MHID;
            } else if (null != unitedId && unitedId.equals(Util.getProperties(mContext, "UUID"))) {
                unitedType = DEVICETYPE_UUID;
            }
        }
        return unitedType;
    }
}
