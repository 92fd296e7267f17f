package com.huawei.stb.cloud.util;

public final class StringUtils
{
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String first, String second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /**
     * A cloud-drive path (as the photo-share SDK keeps it, e.g. "/PhotoShare/x.jpg") is an absolute
     * path without a scheme; web addresses such as "http://..." are not.
     */
    public static boolean isCloudUrl(String url) {
        return !isEmpty(url) && url.startsWith("/") && url.indexOf("://") < 0;
    }
}
