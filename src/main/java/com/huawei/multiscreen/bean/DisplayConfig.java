/*
 * Keeps display mode, source, volume, scale factor and screen-on flag as static fields, shared by
 * all code in the process.
 */
package com.huawei.multiscreen.bean;

/**
 * 显示配置
 */
public class DisplayConfig {

    public static int currentMode = 0;

    /**
     * 显示源
     */
    public static int currentSource = 0;

    /**
     * 显示音量
     */
    public static int currentVolume = 0;

    /**
     * 缩放级别
     */
    public static float scaleFactor = 0;

    /**
     * 亮屏
     */
    public static boolean enabled = true;
}
