/*
 * Sends info and error messages to the Android log under one fixed tag.
 */
package com.huawei.gallery.datasource.utils;

import android.util.Log;

/**
 * Log of the gallery data source.
 */
public class GDLog {
    private static final String TAG = "GalleryData";

    public static void i(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
