/*
 * String constants for request field names. The nested IfBeans class holds the key that
 * DataSourceProvider.addIfBeansToJson wraps around each JSON request body. Every field is a public
 * static String.
 */
package com.huawei.gallery.datasource.service;

public class Argument {
    public static String TOKEN = "token";
    public static String DEVICEID = "deviceID";
    public static String FILES = "files";
    public static String TS = "ts";
    public static String KEY = "key";
    public static String LANGUAGE = "language";
    public static String DEVICETYPE = "deviceType";
    public static String TERMINALTYPE = "terminalType";
    public static String TYPE = "type";
    public static String WIDTH = "width";
    public static String HEIGHT = "height";

    /**
     * Each value becomes the single top-level key of a request body. Several DataSourceProvider
     * operations reuse addalbum's key for different requests.
     */
    public static class IfBeans {
        public static String getalbum = "getalbum";
        public static String addalbum = "addalbum";
        public static String setattr = "setattr";
        public static String Getsharelist = "getsharelist";
        public static String Createlink = "createlink";
        public static String getcapacity = "getcapacity";
        public static String getattr = "getattr";
        public static String delalbum = "delalbum";
        /**
         * The field name and its value differ: this key is sent as "getparams".
         */
        public static String getupdataparams = "getparams";
        public static String getthumbnail = "getthumbnail";
        public static String createmailexpress = "createmailexpress";
        /**
         * The value "authuser" is also the last path segment of the URL built by
         * DataSourceProvider.combineUrl.
         */
        public static String Getauth = "authuser";
    }
}
