package com.huawei.gallery.datasource.configs;

/**
 * Addresses of the gallery REST server. The base address follows the account's site once
 * DataSourceProvider.combineAppServerHostName has run; the setting huawei.gallery.rest points it elsewhere.
 */
public class NetworkConfigs {
    public static String AppServerHostName = System.getProperty("huawei.gallery.rest",
            "http://gallery.photohost.example:8080/gallery/rest");

    /** When true the data source answers from the bundled sample replies instead of the server. */
    public static boolean JSONDataTest = false;

    public static class URL {
        public static String getalbum = AppServerHostName + "/album/getalbum";
        public static String addalbum = AppServerHostName + "/album/addalbum";
        public static String delalbum = AppServerHostName + "/album/delalbum";
        public static String getattr = AppServerHostName + "/albumattr/getattr";
        public static String setattr = AppServerHostName + "/albumattr/setattr";
        public static String createmailexpress = AppServerHostName + "/share/createmailexpress";
        public static String getcapacity = System.getProperty("huawei.hidisk.rest",
                "http://drive1.photohost.example:8080/hidisk/rest") + "/vfs/getfilelist";
        public static String getupdataparams = AppServerHostName + "/upload/getparams";
    }
}
