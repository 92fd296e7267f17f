/*
 * Lazily created singleton that wraps ConnectivityManager, WifiManager and the default
 * SharedPreferences to answer Wi-Fi questions: whether Wi-Fi is connected, whether the hotspot is
 * on, and the current BSSID, MAC and IP. It also keeps the last-seen BSSID, both in memory and in
 * preferences under LastWifiConnectedName. WifiReceiver compares that value with the current BSSID
 * to detect a change of access point.
 */
package com.huawei.android.ttshare.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class WifiState {

    private static WifiState instance;

    private String dlnaIpAddress;

    private ConnectivityManager connectivity;

    private WifiManager wifiManager;

    private SharedPreferences prefs;

    private String lastWifiName;

    private List<String> pendingList = new ArrayList<String>();

    private List<String> cachedList = new ArrayList<String>();

    private WifiState() {
        // Takes its context from AppContextHolder on the first getInstance call. The stored name
        // defaults to empty.
        Context context = AppContextHolder.getContext();

        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.lastWifiName = prefs.getString("LastWifiConnectedName", "");
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WifiState getInstance() {
        if (instance == null) {
            instance = new WifiState();
        }
        return instance;
    }

    /**
     * Reads the int low byte first, the order WifiInfo.getIpAddress uses, and the shift binds
     * tighter than &. Example: 0x0101A8C0 gives 192.168.1.1.
     */
    private String ipToString(int ipAddress) {
        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "."
                + (0xFF & ipAddress >> 16) + "." + (0xFF & ipAddress >> 24);
    }

    public void setLastWifiName(String name) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("LastWifiConnectedName", name);
        // The in-memory value changes only after commit succeeds, so it never runs ahead of what
        // is stored.
        if (editor.commit()) {
            this.lastWifiName = name;
        }
    }

    public void saveWifiName(String name) {
        // Null and empty both store "", under a PreferenceStore key separate from the one
        // setLastWifiName uses.
        if (!TextUtils.isEmpty(name)) {
            PreferenceStore.getInstance().putString("wifi_name_shared", name);
        } else {
            PreferenceStore.getInstance().putString("wifi_name_shared", "");
        }

    }

    public boolean isWifiConnected() {
        boolean ret = false;
        NetworkInfo wifiNI = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        ret = (wifiNI == null) ? false : wifiNI.isConnected();
        return ret;
    }

    public String getLastWifiName() {
        return this.lastWifiName;
    }

    public void setDlnaIpAddress(String dlnaIpAddress) {
        this.dlnaIpAddress = dlnaIpAddress;
    }

    /**
     * get the connected access point's BSSID; return null if there is no connection info.
     */
    public String getBssid() {
        String result = null;
        result = (wifiManager.getConnectionInfo() != null) ? wifiManager.getConnectionInfo().getBSSID()
                        : null;
        return result;
    }

    public boolean isShareEnabled() {
        return this.prefs.getBoolean("share_on_off", false);
    }

    public boolean isWifiChanged() {
        String bssid = getBssid();
        // True only when both the current and the stored BSSID are non-empty and differ, ignoring
        // case. With no connection or no stored value, it reports no change.
        return !TextUtils.isEmpty(bssid) && !TextUtils.isEmpty(this.lastWifiName)
                        && !bssid.equalsIgnoreCase(this.lastWifiName);
    }

    public String getMacAddress() {
        String result = null;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            result = info.getMacAddress();
            LogUtil.debug("IShare.Wifi", "getMacAddress:" + result);
        }
        return result;
    }

    public String getIpAddress() {
        String strIP = "";
        // In hotspot mode the IP comes from ShareUtils. Without connection info the result stays
        // "".
        if (isHotspot()) {
            strIP = ShareUtils.getLocalIpAddress();
        } else if (wifiManager.getConnectionInfo() != null) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            LogUtil.debug("IShare.Wifi", "getIPAddress:" + ip);
            strIP = ipToString(ip);
        }
        return strIP;
    }

    public boolean isHotspot() {
        return isWifiApEnabled();
    }

    /**
     * Whether this phone is the Wi-Fi hotspot (hidden WifiManager.isWifiApEnabled, read by
     * reflection; false where the platform does not have it).
     */
    public boolean isWifiApEnabled() {
        try {
            Object on = wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
            // Boolean.TRUE.equals also yields false for a null or non-Boolean result.
            return Boolean.TRUE.equals(on);
        } catch (Exception e) {
            return false;
        }
    }
}
