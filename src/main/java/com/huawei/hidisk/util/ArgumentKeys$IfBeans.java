package com.huawei.hidisk.util;

public class ArgumentKeys$IfBeans {
        public static String MKFILE = "mkfile";
        public static String ADDALBUM = "addalbum";
        public static String Getparams = "getparams";
    }
