/*
 * Decides whether a photo or share sync job may run now, using the active network, the user's
 * switch settings and the stored login flag. getInstance creates one instance lazily and returns
 * it. canExecute(boolean, boolean) reads the network through getNetworkInfo, classifies mobile
 * subtypes with isConnection3G and applies the rules. canExecute(boolean) combines its upload and
 * download results. canExecuteBak applies a variant of the same checks and calls getNetworkInfo
 * again at each use.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

/**
 * @ClassName: ExecuteCheckManager
 * @Description: 根据用户设置和网络条件检查当前有效的操作。
 * 
 */

public final class ExecuteCheckManager extends SDKObject {
    /**
     * 一个静态的ExecuteCheckManager对象引用
     */
    private static ExecuteCheckManager manager = null;

    /**
     * 私有的构造方法，一个类只实例化一个对象
     */
    private ExecuteCheckManager() {
    }

    /**
     * 创建单例实例
     */
    private static synchronized void createInstance() {
        manager = new ExecuteCheckManager();
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static ExecuteCheckManager getInstance() {
        if (null == manager) {
            createInstance();
        }
        return manager;
    }

    /**
     * 获得当前的网络信息
     * 
     * @return 当前活动的网络信息，无活动网络时为null
     */
    private NetworkInfo getNetworkInfo() {
        // Uses the application-wide context, so the result reflects the device's current default
        // network rather than a value held here.
        ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active; both canExecute variants treat that as "cannot
        // run".
        return cm.getActiveNetworkInfo();
    }

    /**
     * 根据当前网络类型，判断是否为3G及以上的移动网络
     * 
     * @param networkType
     * @return true 为3G及以上的移动网络
     */
    private boolean isConnection3G(int networkType) {
        boolean resultFlag = false;
        // Only the listed 3G-family and LTE subtypes count; any other code, such as GPRS, EDGE,
        // CDMA or an unknown subtype, falls to default and gives false. For example
        // NETWORK_TYPE_HSPA gives true and NETWORK_TYPE_EDGE gives false.
        switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_LTE:
                resultFlag = true;
                break;
            
        default:
            break;
        }
        return resultFlag;
    }

    /**
     * 获取execute类型对应的开关接口
     * 
     * @param isMyPhoto:
     *            true is my photo;false is share execute
     * @return boolean true 可以执行后面操作
     */
    public boolean canExecute(boolean isMyPhoto) {
        // True when either the upload check or the download check passes; each call reads the
        // network and settings anew.
        if (canExecute(isMyPhoto, true) || canExecute(isMyPhoto, false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取execute类型对应的开关接口
     * 
     * @param isMyPhoto:
     *            true is my photo;false is share execute
     * @param isUpload:
     *            是否为上传:true is Upload;false is Download
     * @return boolean true 可以执行后面操作
     */
    public boolean canExecute(boolean isMyPhoto, boolean isUpload) {
        // Stays false on every path that does not set it, including a connected mobile network
        // whose subtype or 3G switch fails.
        boolean lastStatus = false;
        log(getTagInfo(), "3", "come into canExecute");
        NetworkInfo networkInfo = getNetworkInfo();
        // With no active network the check ends at once with false, before any setting or the
        // login flag is read.
        if (null == networkInfo) {
            log(getTagInfo(), "3", "getNetworkInfo null!");
            lastStatus = false;
        } else {

            Context context = ApplicationContext.getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 是否打开wifi接入
            boolean isWifiOn = Util.isWifiOn(context);
            // 是否已经连接上wifi
            boolean isWifiConnected = Util.isWifiConnected(context);
            // 是否打开3g下载设置
            boolean s3GState = SwitcherSetting.getSwitcher(context, "is3Gdl");
            // 当前网络连接是否为3G
            boolean threeGState = isConnection3G(networkInfo.getSubtype());
            // 当前网络是否已连接
            boolean threeGStateConnected = networkInfo.isConnected();
            // 是否打开set switchers
            boolean isOpenPhoto = SwitcherSetting.getSwitcher(context, "isOpenPhoto");
            boolean isOpenShare = SwitcherSetting.getSwitcher(context, "isOpenShare");
            // isSwitchRecOn selects between the network-aware rules and the settings-only rules
            // below.
            boolean isSwitchRecOn = SwitcherSetting.getSwitcher(context, "isSwitchRecOn");
            // 是否登录
            boolean isLogOn = SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(context);

            // Logs every input before deciding, so the log shows why a job was allowed or refused.
            log(getTagInfo(), "3", "isMyphoto:" + isMyPhoto + "," +
                    "handleNetInfo,isWifiOn:"
                    + isWifiOn + "," + "isWifiConnected:" + isWifiConnected + "," + "gdl:"
                    + s3GState + "," + "3gState:" + threeGState + "," + "threeGStateConnected:"
                    + threeGStateConnected + "," + "photoSwitcher:" + isOpenPhoto + ","
                    + "shareSwitcher:" + isOpenShare + "," + "isSwitchRecOn:" + isSwitchRecOn
                    + "," + "net work type:" + networkInfo.getType() + ","
                    + "network subtype:" + networkInfo.getSubtype() + ","
                    + "isLogOn:" + isLogOn);

            // Login is checked first: when the stored flag is false, no other condition matters
            // and the method returns false.
            if (!isLogOn) {
                log(getTagInfo(), "3", "isLogOn:" + isLogOn);
                return false;
            } else {
                // With this switch on, a my-photo job needs its photo switch and a connected Wi-Fi
                // network. A share job needs its share switch, and then either connected Wi-Fi or
                // a mobile network that passes the 3G checks.
                if (isSwitchRecOn) {
                    // ///switch On start
                    // 当前网络是否为 wifi
                    if (isMyPhoto && isOpenPhoto && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            && isWifiConnected) {
                        log(getTagInfo(), "3", "isMyphoto:" + isMyPhoto + ","
                                + "wifi," + "isWifiConnected:" + isWifiConnected);
                        lastStatus = true;
                    } else if (!isMyPhoto && isOpenShare) {
                        log(getTagInfo(), "3", "getNetworkInfo().getType():"
                                + networkInfo.getType());
                        // For a share job, a connected Wi-Fi network is tried first; only a
                        // network whose type is mobile goes on to the 3G checks.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                && isWifiConnected) {
                            log(getTagInfo(), "3", "isMyphoto:" + isMyPhoto + ","
                                    + "wifi," + "isWifiConnected:" + isWifiConnected);
                            lastStatus = true;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // All three must hold, or lastStatus stays false with no log line.
                            // Example: share switch on, mobile network, LTE subtype, is3Gdl on and
                            // connected gives true; the same with EDGE stays false.
                            if (s3GState && threeGState && threeGStateConnected) {
                                log(getTagInfo(), "3", "isMyphoto:" + isMyPhoto + ","
                                        + "gdl:" + s3GState + "threeGState:" + threeGState + ","
                                        + "threeGStateConnected:" + threeGStateConnected);
                                lastStatus = true;
                            }
                        } else {
                            // Any other network type, such as Ethernet, refuses share jobs.
                            log(getTagInfo(), "3", "unknow network type!");
                            lastStatus = false;
                        }

                    } else {
                        // Reached for a my-photo job whose switch is off or whose network is not
                        // connected Wi-Fi, and for a share job whose switch is off.
                        lastStatus = false;
                    }

                    // ///switch On end
                } else {
                    // ///switch Off start
                    log(getTagInfo(), "3", "isMyphoto:" + isMyPhoto + ","
                            + "photoSwitcher:" + isOpenPhoto + ","
                            + "shareSwitcher:" + isOpenShare);
                    // 不管网络类型，只要设置打开即可
                    if (isMyPhoto && isOpenPhoto || (!isMyPhoto && isOpenShare)) {
                        // With the switch off, the network type is not checked, only that some
                        // network is active; for example, a my-photo job with isOpenPhoto on is
                        // allowed over mobile.
                        lastStatus = true;
                    }
                    // ///switch Off end
                }
                log(getTagInfo(), "3", "come out canExecute:" + lastStatus);
                return lastStatus;
            }
        }
        // Reached only when no active network was found; every other path returns inside the else
        // branch.
        return lastStatus;
    }

    /**
     * Checks the network first and then returns the photo or share setting. Unlike canExecute, it
     * lets my-photo jobs run on a mobile network that passes the 3G checks when isSwitchRecOn is
     * on.
     */
    public boolean canExecuteBak(boolean isMyPhoto, boolean isUpload) {
        log(getTagInfo(), "3", "come into canExecute");
        // getNetworkInfo is called again at each later use, so each use reads the active network
        // afresh.
        if (null == getNetworkInfo()) {
            return false;
        } else {
            Context context = ApplicationContext.getContext();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 是否打开wifi接入
            boolean isWifiOn = Util.isWifiOn(context);
            // 是否已经连接上wifi
            boolean isWifiConnected = Util.isWifiConnected(context);
            // 是否打开3g下载设置
            boolean s3GState = SwitcherSetting.getSwitcher(context, "is3Gdl");
            // 当前网络连接是否为3G
            boolean threeGState = isConnection3G(getNetworkInfo().getSubtype());
            // 当前网络是否已连接
            boolean threeGStateConnected = getNetworkInfo().isConnected();
            // 是否打开set switchers
            boolean isOpenPhoto = SwitcherSetting.getSwitcher(context, "isOpenPhoto");
            boolean isOpenShare = SwitcherSetting.getSwitcher(context, "isOpenShare");
            boolean isSwitchRecOn = SwitcherSetting.getSwitcher(context, "isSwitchRecOn");
            // 是否登录
            boolean isLogOn = SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(context);

            log(getTagInfo(), "3", "handleNetInfo,isWifiOn:" + isWifiOn + ","
                    + "isWifiConnected:" + isWifiConnected + "," + "gdl:" + s3GState + ","
                    + "3gState:" + threeGState + "," + "threeGStateConnected:"
                    + threeGStateConnected + "," + "photoSwitcher:" + isOpenPhoto + ","
                    + "shareSwitcher:" + isOpenShare + "," + "isSwitchRecOn:" + isSwitchRecOn
                    + "," + "net work type:" + getNetworkInfo().getType() + ","
                    + "network subtype:" + getNetworkInfo().getSubtype() + ","
                    + "isLogOn:" + isLogOn);

            if (!isLogOn) {
                log(getTagInfo(), "3", "isLogOn:" + isLogOn);
                return false;
            } else {
                // With isSwitchRecOn on, any failing network condition returns false early; with
                // it off, the network checks are skipped entirely.
                if (isSwitchRecOn) {
                    // ///switch On start
                    // 当前网络是否为 wifi
                    if (getNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                        // wifi下 wifi是否连接上
                        if (!isWifiConnected) {
                            log(getTagInfo(), "3", "isWifiConnected:" + isWifiConnected);
                            return false;
                        }
                    } else if (getNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (!s3GState) { // 3g下 是否打开3g下载
                            log(getTagInfo(), "3", "gdl:" + s3GState);
                            return false;
                        } else { // 3g下 当前网络类型是可以下载的网络类型且已连接
                            // Mobile passes only when the subtype counts as 3G or better and the
                            // network is connected; for example, HSPA and connected passes, while
                            // EDGE fails.
                            if (!threeGState || !threeGStateConnected) {
                                log(getTagInfo(), "3", "threeGState:" + threeGState + ","
                                        + "threeGStateConnected:" + threeGStateConnected);
                                return false;
                            }
                        }
                    } else {
                        log(getTagInfo(), "3", "unknow network type!");
                        return false;
                    }
                    // ///switch On end
                }

                boolean lastStatus;
                // Once the network checks pass, the result is simply the switch for the job's
                // kind.
                if (isMyPhoto) {
                    // 打开照片设置
                    lastStatus = isOpenPhoto;
                } else {
                    // 打开分享设置
                    lastStatus = isOpenShare;
                }
                log(getTagInfo(), "3", "come out canExecute:" + lastStatus);
                return lastStatus;
            }
        }
       
    }
}
