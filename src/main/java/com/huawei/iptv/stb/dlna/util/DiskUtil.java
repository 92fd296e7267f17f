package com.huawei.iptv.stb.dlna.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Sizes for display.
 */
public final class DiskUtil {
    private DiskUtil() {
    }

    /** A size given in KB, as text such as "1.5 MB". */
    public static String getDiskSizeString(Context context, int sizeKB) {
        return Formatter.formatFileSize(context, sizeKB * 1024L);
    }
}
