/*
 * Holds mutable static settings shared across the app: the bitmap lists emptied by
 * CacheUtils.clearImageCaches, a request code, a directory name, and mode, sort and view values.
 * None of these fields is final, so any code can reassign them.
 */
package com.huawei.android.ttshare.util;

import java.util.ArrayList;

public class ShareConstants {
    public static ArrayList cachedBitmaps = new ArrayList();
    public static ArrayList pendingBitmaps = new ArrayList();

    public static boolean initialized = false;

    public static int defaultRequestCode = 1003;
    public static String photoShareDir = "/Photoshare";

    public static boolean enabledFlag = false;
    public static int modeNone = 0;
    public static int modeSingle = 1;
    public static int modeMulti = 2;

    public static int sortNone = 0;
    public static int sortAscending = 1;
    public static int sortDescending = 1;

    public static int viewList = 0;
    public static int viewGrid = 2;
}
