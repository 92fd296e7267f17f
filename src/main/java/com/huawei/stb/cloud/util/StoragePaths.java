/*
 * Lists candidate storage mount points in priority order for FileUtil.getCacheDir, which takes the
 * first one that exists. When CloudAccountRegistry.isPhoneMode is true, ALT_PATHS is used; it
 * differs from DEFAULT_PATHS only by putting /mnt/sdcard ahead of /mnt/sdcard2 and the app data
 * directory.
 */
package com.huawei.stb.cloud.util;

import com.huawei.stb.cloud.Account.CloudAccountRegistry;

public class StoragePaths
{
    private static String[] ALT_PATHS;
    private static String[] DEFAULT_PATHS;
    
    static {
        StoragePaths.DEFAULT_PATHS = new String[] { "/mnt/sda/sda1", "/mnt/mmcblk0/mmcblk0p1", "/mnt/sdb/sdb1", "/mnt/sdc/sdc1", "/mnt/sdd/sdd1", "/mnt/sdcard2", "/data/data/com.huawei.multiscreen", "/mnt/sdcard", "/mnt/nand" };
        StoragePaths.ALT_PATHS = new String[] { "/mnt/sda/sda1", "/mnt/mmcblk0/mmcblk0p1", "/mnt/sdb/sdb1", "/mnt/sdc/sdc1", "/mnt/sdd/sdd1", "/mnt/sdcard", "/mnt/sdcard2", "/data/data/com.huawei.multiscreen", "/mnt/nand" };
    }
    
    public static String[] getPaths() {
        if (CloudAccountRegistry.isPhoneMode()) {
            return StoragePaths.ALT_PATHS;
        }
        return StoragePaths.DEFAULT_PATHS;
    }
}
