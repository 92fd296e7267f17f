package com.huawei.gallery.view;

import android.os.Environment;

import java.io.File;

/**
 * Storage checks of the gallery.
 */
public class ImageManager {
    /** True when the external storage is mounted and can be written. */
    public static boolean hasStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && (dir.canWrite() || dir.mkdirs());
    }
}
