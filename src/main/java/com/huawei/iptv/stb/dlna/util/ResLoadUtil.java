package com.huawei.iptv.stb.dlna.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads resources, logging instead of failing when one is missing.
 */
public final class ResLoadUtil {
    private ResLoadUtil() {
    }

    public static String getStringById(Context context, int id) {
        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            Log.E("ResLoadUtil", "no string resource 0x" + Integer.toHexString(id));
            return null;
        }
    }
}
