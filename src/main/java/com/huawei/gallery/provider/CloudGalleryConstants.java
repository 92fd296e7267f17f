package com.huawei.gallery.provider;

import android.net.Uri;

/**
 * Tables of the cloud gallery provider (CloudGalleryProvider): downloads, uploads and the cache of cloud
 * pictures, plus the gallery session kept in the preferences "init_client".
 */
public class CloudGalleryConstants {
    public static final String AUTHORITY = "com.huawei.gallery.cloudprovider";

    public static class DownloadDBItem {
        public static final String TABLE = "download";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static class UploadDBItem {
        public static final String TABLE = "upload";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static class CloudAlbumCacheDBItem {
        public static final String TABLE = "cloudalbumcache";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String ACCOUNTNAME = "accountName";
        public static final String FILEPATH = "filePath";
        public static final String SCREENNAILPATH = "screennailPath";
        public static final String THUMBNAILCACHEPATH = "thumbnailCachePath";
    }

    /** The gallery session (stored under "AuthInfo.sid" and "AuthInfo.secret" in "init_client"). */
    public static class AuthInfo {
        public String sid;
        public String secret;
    }
}
