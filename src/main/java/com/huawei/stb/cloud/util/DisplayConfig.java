/*
 * Holds display sizes, a 150x200 thumbnail and a 1280x720 maximum, plus a push-channel refresh
 * action string.
 */
package com.huawei.stb.cloud.util;

public class DisplayConfig
{
    public static String REFRESH_PUSH_ACTION = "com.huawei.android.push.intent.REFRESH_PUSH_CHANNEL";
    public static int THUMB_WIDTH;
    public static int THUMB_HEIGHT;
    public static int MAX_WIDTH;
    public static int MAX_HEIGHT;

    static {
    	    THUMB_WIDTH = 150;
    	    THUMB_HEIGHT = 200;
    	    MAX_WIDTH = 1280;
    	    MAX_HEIGHT = 720;
     }
}
