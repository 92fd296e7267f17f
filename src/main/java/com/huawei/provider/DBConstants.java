package com.huawei.provider;

import android.net.Uri;

/**
 * Database constants for the gallery provider.
 */
public class DBConstants {
    // The authority for the provider
    public static final String AUTHORITY = "com.huawei.gallery.database.provider";

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.huawei.gallery.database.provider/item/");

    /**
     * Renaming the file makes the helper start a new, empty database; the old file stays on disk.
     */
    public static final String DB_NAME = "gallery.db";

    /**
     * When this value is the version given to DBHelper, raising it runs onUpgrade. That drops and
     * recreates the download and CloudAlbum tables and drops cache, so all their rows are lost.
     */
    public static final int DB_VERSION = 5;

    /**
     * cache pictures
     */
    public static final int ITEM_CACHE           = 1;
    
    /**
     * download pictures
     */
    public static final int ITEM_DOWNLOAD           = 2;

    /**
     * upload pictures
     */
    public static final int ITEM_UPLOAD             = 3;

    /**
     * cloud album
     */
    public static final int ITEM_CLOUDALBUM             = 4;

    /**
     * Cache table
     */
    public static class Cache {

        /**
         * name of table
         */
        public static final String TABLE_CACHE = "cache";


        /**
         * content uri
         */
        public static final Uri CONTENT_URI_CACHE = Uri.parse("content://"
                + DBConstants.AUTHORITY + "/item/"
                + DBConstants.ITEM_CACHE);
        
        /**
         * id
         */
        public static final String _ID = "id";

        /**
         * url
         */
        public static final String URL = "url";

        
    }

    /**
     * cloud album table
     */
    public static final class TbCloudAlbum {

        /**
         * name of cloud album table
         */
        public static final String DB_NAME = "CloudAlbum";

        /**
         * content uri
         */
        public static final Uri CONTENT_URI_CLOUDALBUM = Uri.parse("content://"
                + DBConstants.AUTHORITY + "/item/"
                + DBConstants.ITEM_CLOUDALBUM);

        /**
         * id
         */
        public static final String _ID = "_id";

        /**
         * name of cloud album
         */
        public static final String name = "name";
        
        /**
         * network path
         */
        public static final String path = "netpath";

        /**
         * account name
         */
        public static final String accountname = "accountname";
    }

    /**
     * DownLoad class
     *
     */
    public static final class TbDownload {

        /**
         * TbName
         */
        public static final String TB_NAME = "download";

        /**
         * content uri
         */
        public static final Uri CONTENT_URI_DOWNLOAD = Uri.parse("content://"
                + DBConstants.AUTHORITY + "/item/"
                + DBConstants.ITEM_DOWNLOAD);

        /**
         * id
         */
        // The name for the ID column
        public static final String _ID = "_id";

        /**
         * task id
         */
        public static final String INFO_ID = "id";

        /**
         * download picture url
         */
        public static final String URL = "url";

        /**
         * file name
         */
        public static final String FILE_NAME = "filename";

        /**
         * file path
         */
        public static final String FILE_PATH = "filepath";

        /**
         * picture file total size
         */
        public static final String TOTAL_SIZE = "totalSize";

        /**
         * current downloaded size
         */
        public static final String CURRENT_SIZE = "currentSize";

        /**
         * download state
         */
        public static final String TASK_STATE = "taskState";

        /**
         * needtime
         */
        public static final String NEED_TIME = "needtime";

        /**
         * the time interval
         */
        public static final String INTERVAL_TIME = "intervaltime";

        /**
         * notify flag
         */
        public static final String NOTIFY_FLAG = "notifyFlag";

        /**
         * last modified time
         */
        public static final String LASTMOD = "lastmod";
    }

    /**
     * TbUpload
     *
     */
    public static final class TbUpload {

        /**
         * TbName
         */
        public static final String TB_NAME = "upload";

        /**
         * content uri
         */
        public static final Uri CONTENT_URI_UPLOAD = Uri.parse("content://"
                + DBConstants.AUTHORITY + "/item/"
                + DBConstants.ITEM_UPLOAD);

        /**
         * id
         */
        public static final String _ID = "_id";

        /**
         * task id
         */
        public static final String INFO_ID = "id";

        /**
         * url
         */
        public static final String URL = "url";

        /**
         * file name
         */
        public static final String FILE_NAME = "filename";

        /**
         * file path
         */
        public static final String FILE_PATH = "filepath";

        /**
         * picture file total size
         */
        public static final String TOTAL_SIZE = "totalSize";

        /**
         * current uploaded size
         */
        public static final String CURRENT_SIZE = "currentSize";
        
        /**
         * notify flag
         */
        public static final String NOTIFY_FLAG = "notifyFlag";

        /**
         * state
         */
        public static final String TASK_STATE = "taskState";

        /**
         * Same column name as TbDownload.LASTMOD, which the download table declares as REAL
         * defaulting to CURRENT_TIMESTAMP.
         */
        public static final String LASTMOD = "lastmod";
    }
}
