/*
 * Holds string keys for an upload protocol: ten request parameter names as compile-time constants,
 * then three nested groups naming interface calls, upload commands and upload states.
 */
package com.huawei.hidisk.util;

/**
 * upload parse
 */
public class ArgumentKeys {
    public static final String Nsp_Ver = "nsp_ver";
    public static final String Nsp_Ts = "nsp_ts";
    public static final String Nsp_Fmt = "nsp_fmt";
    public static final String Nsp_Key = "nsp_key";
    public static final String Nsp_Fid = "nsp_fid";
    public static final String Nsp_Tstr = "nsp_tstr";
    public static final String Nsp_Fcon = "nsp_fcon";
    public static final String Nsp_Fsize = "nsp_fsize";
    public static final String Nsp_App = "nsp_app";
    public static final String Nsp_Range = "nsp_range";

    public static class IfBeans {
            public static String MKFILE = "mkfile";
            public static String ADDALBUM = "addalbum";
            public static String Getparams = "getparams";
        }

    /**
     * Command names an upload request can carry; each value equals its field name.
     */
    public static class UpCmd {
            public static String REQTBLK = "REQTBLK";
            public static String UPSTAT = "UPSTAT";
            public static String REQTCON = "REQTCON";
        }

    /**
     * Upload state names, each value also equal to its field name.
     */
    public static class UpState {
            public static String NONE = "NONE";
            public static String RECV = "RECV";
            public static String FIN = "FIN";
        }
}
