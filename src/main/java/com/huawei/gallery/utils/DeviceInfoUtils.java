package com.huawei.gallery.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * get some device info from system
 */
public class DeviceInfoUtils {
     
    /**
     * Get siteID from the "account" preferences, if not stored, 0 will be returned.
     */
    public static int getSiteId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "account", Context.MODE_PRIVATE);
        // An unset key yields the default 0.
        return settings.getInt("siteId", 0);
    }
    
    /**
     * Get token; always returns null.
     */
    public static String getToken(Context context) {
        return null;
    }

    /**
     * Get SubscriberId from system
     */
    public static String getSubscriberIdFromSys(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be null, for example when no SIM is present. The value is read again below when
        // non-null.
        String subscriberId = tm.getSubscriberId();
        if (subscriberId != null) {
            return tm.getSubscriberId();
        }
        return null;
    }

    /**
     * Get device release from system
     */
    private static String getDeviceReleaseFromSys(Context context) {
        return Build.VERSION.RELEASE.trim();
    }

    /**
     * Get device IMEI from system
     */
    public static String getDeviceIMEIFromSys(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs phone-state permission, and may be null on devices without telephony.
        return tm.getDeviceId();
    }

    /**
     * return language of system
     */
    public static String getLanguageFromSYS() {
        return getLocaleLanguage();
    }

    /**
     * Get locale language from system
     */
    private static String getLocaleLanguage() {
        Locale locale = Locale.getDefault();
        // Gives, for example, "en-US". With an empty country the result ends in a bare dash, as in
        // "en-".
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

}
