package com.huawei.gallery.datasource.service;

public class Argument$IfBeans {
    public static String getalbum = "getalbum";
    public static String addalbum = "addalbum";
    public static String setattr = "setattr";
    public static String Getsharelist = "getsharelist";
    public static String Createlink = "createlink";
    public static String getcapacity = "getcapacity";
    public static String getattr = "getattr";
    public static String delalbum = "delalbum";
    public static String getupdataparams = "getparams";
    public static String getthumbnail = "getthumbnail";
    public static String createmailexpress = "createmailexpress";
    public static String Getauth = "authuser";
}
