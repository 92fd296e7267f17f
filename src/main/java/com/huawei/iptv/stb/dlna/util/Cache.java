/*
 * Holds one process-wide media path in a static field. The setter stores it only after it passes
 * through filter.
 */
package com.huawei.iptv.stb.dlna.util;

public class Cache {

    private static String currentMediaPath;

    private static final String TAG = "Cache";

    /**
     * Splits into at most 5 pieces, drops the last one and joins the rest without separators.
     * "/mnt/usb/sda1/movies/a.mp4" gives "mntusbsda1", and a path with no "/" gives "".
     */
    public static String filter(String oldPath) {
        if (oldPath == null) {
            return null;
        }
        String newPath = null;
        String[] path = oldPath.split("/",5);
        newPath = "";
        for (int i = 0; i < path.length; i++) {
            if (i == path.length - 1) {
                break;
            } else {
                newPath = newPath + path[i];
            }
        }

        return newPath;
    }
    public static String getCurrentMediaPath() {
        Log.D(TAG, "Cache.getCurrentMediaPath = " + currentMediaPath);
        return currentMediaPath;
    }

    public static void setCurrentMediaPath(String currentMediaPath) {
        Log.D(TAG, "Cache.setCurrentMediaPath = " + currentMediaPath);
        // The getter returns this filtered form, not the argument, while the log line above shows
        // the unfiltered argument.
        Cache.currentMediaPath = filter(currentMediaPath);
    }

}
