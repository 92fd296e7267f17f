/*
 * Reads the device's API level once, when the class first loads.
 */
package com.huawei.stb.cloud.util;

import android.os.Build;

public class AndroidVersion
{
    public static final int SDK_INT;
    
    static {
        SDK_INT = Build.VERSION.SDK_INT;
    }
}
