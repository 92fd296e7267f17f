package com.huawei.multiscreen.util;

import android.util.Log;

/**
 * log wrapper
 *
 */
public final class Logger
{
    /**
     * When false, every method writes nothing and returns -1.
     */
    private static boolean enabled = true;

    /**
     * A lower level logs more: 0 or 1 allows all, 2 drops debug, 3 also drops info, 4 keeps only
     * errors.
     */
    private static int level = 0;

    /**
     * debug log
     * @param tag class Tag
     * @param msg log message
     * @return result of the log call, or -1 if not logged
     */
    public static int debug(String tag, String msg)
    {
        // Debug is the most detailed level and is the first to be dropped.
        return (enabled && level <= 1) ? Log.d(tag, msg) : -1;
    }

    /**
     * error log
     * @param tag class Tag
     * @param msg log message
     * @param throwable throwable
     * @return result of the log call, or -1 if not logged
     */
    public static int error(String tag, String msg, Throwable throwable)
    {
        return (enabled && level <= 4) ? Log.e(tag, msg, throwable) : -1;
    }

    /**
     * error log
     * @param tag class Tag
     * @param msg log message
     * @return result of the log call, or -1 if not logged
     */
    public static int error(String tag, String msg)
    {
        return (enabled && level <= 4) ? Log.e(tag, msg) : -1;
    }

    /**
     * warn message
     * @param tag class Tag
     * @param throwable throwable
     * @return result of the log call, or -1 if not logged
     */
    public static int warn(String tag, Throwable throwable)
    {
        return (enabled && level <= 3) ? Log.w(tag, throwable) : -1;
    }

    /**
     * info message
     * @param tag class Tag
     * @param msg log message
     * @return result of the log call, or -1 if not logged
     */
    public static int info(String tag, String msg)
    {
        return (enabled && level <= 2) ? Log.i(tag, msg) : -1;
    }
}
