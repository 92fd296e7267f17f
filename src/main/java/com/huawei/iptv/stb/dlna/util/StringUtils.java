package com.huawei.iptv.stb.dlna.util;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String helpers for building SQL text and log lines.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Appends " AND name value" for each condition with a name, and returns the whole text. */
    public static String appendDyadicList(StringBuilder sb, List dyadicDatas) {
        if (dyadicDatas != null) {
            for (Object item : dyadicDatas) {
                DyadicData data = (DyadicData) item;
                if (data != null && isNotEmpty(data.getStrName())) {
                    sb.append(" AND ").append(data.getStrName()).append(data.getStrValue());
                }
            }
        }
        return sb.toString();
    }

    /** Doubles each single quote, so the text can stand inside a '...' SQL literal. */
    public static String sqlStandardization(String str) {
        return str == null ? null : str.replace("'", "''");
    }

    /** True for a URL of a network scheme (http, https, rtsp, ...), false for local paths and file URLs. */
    public static boolean isNetworkURI(String uri) {
        return uri != null && uri.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*") && !uri.regionMatches(true, 0, "file:", 0, 5);
    }

    /** The current time as a prefix for a log line. */
    public static String getSystemTimeLogText() {
        return new SimpleDateFormat("[HH:mm:ss.SSS] ", Locale.US).format(new Date());
    }
}
