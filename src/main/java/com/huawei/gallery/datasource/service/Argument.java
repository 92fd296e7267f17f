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
}
