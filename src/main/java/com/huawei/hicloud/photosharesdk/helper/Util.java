package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.huawei.hicloud.photosharesdk.configure.Config;

/**
 * Small helpers of the SDK: time texts through DateManager, blank checks, Wi-Fi state and the
 * storage roots.
 */
public class Util
{
    /**
     * Now, shifted back to UTC, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String LT2UTC()
    {
        return DateManager.getInstance().LT2UTC();
    }
    
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as local time; 0 when it cannot be parsed.
     */
    public static long formatTimeAsDefault(String time)
    {
        if (isBlankString(time))
        {
            return 0L;
        }
        return DateManager.getInstance().formatTimeAsDefault(time);
    }
    
    public static String formatTimeAsGMT(long time)
    {
        return DateManager.getInstance().formatTimeAsGMT(time);
    }
    
    public static boolean isBlankString(String str)
    {
        return str == null || str.trim().length() == 0;
    }
    
    /**
     * Whether the Wi-Fi radio is switched on (connected or not).
     */
    public static boolean isWifiOn(Context context)
    {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }
    
    /**
     * Whether the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }
    
    /**
     * The storage roots: the internal SD (the primary shared storage) and the external SD card, each
     * settable through the property names of Config.
     */
    public static class SDPath
    {
        public static String getInternal()
        {
            return System.getProperty(Config.KEY_INTERNAL_PATH,
                    Environment.getExternalStorageDirectory().getPath());
        }
        
        public static String getExternal()
        {
            String secondary = System.getenv("SECONDARY_STORAGE");
            if (isBlankString(secondary))
            {
                // no external card: no second root, or the internal card's photos would be found twice
                secondary = "";
            }
            return System.getProperty(Config.KEY_EXTERNAL_PATH, secondary.split(":")[0]);
        }
    }
}
