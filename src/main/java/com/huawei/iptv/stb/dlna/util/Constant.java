package com.huawei.iptv.stb.dlna.util;

import android.net.Uri;

import com.huawei.stb.cloud.util.ProviderUris;

/**
 * Addresses of the providers this library reads, and its switches.
 */
public final class Constant {
    /** Logs the SQL of each query when true. */
    public static boolean DataBaseDebugFlag = false;

    private Constant() {
    }

    /** SD cards are mounted under /mnt/mmcblk*, USB disks under /mnt/sd*. */
    public static boolean isSdCard(String mountPath) {
        return mountPath != null && mountPath.startsWith("/mnt/mmcblk");
    }

    /** The box's DLNA media database: one path a table; "unknown" runs the raw SQL it is given. */
    public static final class URI {
        public static final String AUTHORITY = "com.huawei.iptv.stb.dlna.data.dlna";

        public static final Uri DLNA_UNKNOWN_URI = Uri.parse("content://" + AUTHORITY + "/unknown");

        public static final Uri DLNA_AUDIO_URI = Uri.parse("content://" + AUTHORITY + "/audio");

        public static final Uri DLNA_AUDIOFOLDER_URI = Uri.parse("content://" + AUTHORITY + "/audiofolder");

        public static final Uri DLNA_VIDEO_URI = Uri.parse("content://" + AUTHORITY + "/video");

        public static final Uri DLNA_VIDEOFOLDER_URI = Uri.parse("content://" + AUTHORITY + "/videofolder");

        public static final Uri DLNA_IMAGE_URI = Uri.parse("content://" + AUTHORITY + "/image");

        public static final Uri DLNA_IMAGEFOLDER_URI = Uri.parse("content://" + AUTHORITY + "/imagefolder");

        public static final Uri DLNA_FOLDER_URI = Uri.parse("content://" + AUTHORITY + "/folder");

        public static final Uri DLNA_DEVICES_URI = Uri.parse("content://" + AUTHORITY + "/devices");

        public static final Uri DLNA_SERVICE_URI = Uri.parse("content://" + AUTHORITY + "/service");

        public static final Uri LOCAL_DEVICE_URI = Uri.parse("content://" + AUTHORITY + "/localdevices");

        private URI() {
        }
    }

    /** The cloud service's provider; friends' shared folders are rows of its MediaFolder table. */
    public static final class CloudProvider {
        public static final Uri ACCOUNTURI = ProviderUris.ACCOUNT_URI;

        public static final Uri PRODUCTURI = ProviderUris.PRODUCT_URI;

        public static final Uri SHAREFRIENDURI = ProviderUris.MEDIA_FOLDER_URI;

        private CloudProvider() {
        }
    }
}
