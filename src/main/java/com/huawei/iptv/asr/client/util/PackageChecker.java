/*
 * Reports whether a package is installed by asking PackageManager for its application info with
 * GET_META_DATA (128). An unknown package makes the lookup throw NameNotFoundException, and that
 * yields false.
 */
package com.huawei.iptv.asr.client.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            if (packageManager.getApplicationInfo(packageName, 128) == null) {
                return installed;
            }
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            return installed;
        }
        return installed;
    }
}
