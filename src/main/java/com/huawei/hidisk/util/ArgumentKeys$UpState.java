package com.huawei.hidisk.util;

public class ArgumentKeys$UpState {
        public static String NONE = "NONE";
        public static String RECV = "RECV";
        public static String FIN = "FIN";
    }
