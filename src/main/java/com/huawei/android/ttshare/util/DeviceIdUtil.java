package com.huawei.android.ttshare.util;

import java.util.regex.Pattern;

/**
 * Device ids and media addresses as the player and bitmap code read them: device ids travel as
 * strings ("-1" is this phone), the DMR map is keyed by Integer.
 */
public final class DeviceIdUtil {
    private static final Pattern ENCODED = Pattern.compile("%[0-9a-fA-F]{2}");

    private DeviceIdUtil() {
    }

    /**
     * @return the id, or -1 when the text is no device id (null, "-1", not a number)
     */
    public static int parseDeviceId(String deviceId) {
        if (deviceId == null) {
            return -1;
        }
        try {
            int id = Integer.parseInt(deviceId.trim());
            return id > 0 ? id : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Key of the device in DeviceManager's maps.
     */
    public static Integer toDeviceId(String deviceId) {
        return Integer.valueOf(parseDeviceId(deviceId));
    }

    public static boolean isRemoteUrl(String path) {
        if (path == null) {
            return false;
        }
        String p = path.trim().toLowerCase();
        return p.startsWith("http://") || p.startsWith("https://");
    }

    /**
     * True when the text holds a %xx escape, i.e. it is URL-encoded.
     */
    public static boolean isEncoded(String text) {
        return text != null && ENCODED.matcher(text).find();
    }
}
