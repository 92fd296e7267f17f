package com.huawei.android.ttshare.util;

import android.content.Context;
import android.os.Environment;

import com.huawei.android.ttshare.dlna2.ColumnMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Roots of the mounted storage cards: the primary external storage, the card roots the system
 * gives for this app's external dirs, and the vendor paths ColumnMapping found.
 */
public final class SdCardUtil {
    private SdCardUtil() {
    }

    public static List<String> getSdCardPaths(Context context) {
        List<String> paths = new ArrayList<String>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null && primary.exists()) {
            paths.add(primary.getAbsolutePath());
        }
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null) {
                        continue;
                    }
                    // <card>/Android/data/<package>/files: the card root is four levels up
                    String p = dir.getAbsolutePath();
                    int i = p.indexOf("/Android/data/");
                    String root = i > 0 ? p.substring(0, i) : p;
                    if (!paths.contains(root) && new File(root).exists()) {
                        paths.add(root);
                    }
                }
            }
        }
        for (Object o : ColumnMapping.sdCardPaths) {
            String p = (String) o;
            if (!paths.contains(p) && new File(p).exists()) {
                paths.add(p);
            }
        }
        return paths;
    }
}
