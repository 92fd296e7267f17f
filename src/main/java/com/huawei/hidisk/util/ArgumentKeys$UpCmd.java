package com.huawei.hidisk.util;

public class ArgumentKeys$UpCmd {
        public static String REQTBLK = "REQTBLK";
        public static String UPSTAT = "UPSTAT";
        public static String REQTCON = "REQTCON";
    }
