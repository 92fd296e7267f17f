package com.huawei.hidisk.util;

/**
 * Parameter names of the storage requests; the same names as the gallery requests, plus the client version.
 */
public class Argument extends com.huawei.gallery.datasource.service.Argument {
    public static String VERSION = "version";

    public static class IfBeans {
        public static String Getattribute = "getattr";
        public static String Getparams = "getparams";
    }
}
