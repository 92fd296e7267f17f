/*
 * Deletes files in the app cache directory. Files starting with image_ or cache_ are always
 * deleted, and all thumb_ files are deleted together once their summed length passes 5 * 1024 *
 * 1024 = 5242880 bytes. Before a write, ensureFreeSpace keeps internal storage at or above 150 MB
 * free by repeatedly deleting the least recently modified cache file. It relies on findOldestFile,
 * getCachedFileCount and getAvailableKilobytes, which all read the static cacheDir taken once from
 * the application context when the class loads.
 */
package com.huawei.android.ttshare.util.cache;

import android.content.Context;
import android.os.StatFs;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;

/**
 * 清理缓存文件
 */
public class CacheFiles {
    
    /**
     * 缓存文件夹路径
     */
    private static final File cacheDir = AppContextHolder.getContext().getCacheDir();

    /**
     * 清空缓存
     */
    public static void clearCacheFiles() {
        File[] files = cacheDir.listFiles();
        long thumbCacheSize = 0;
        for (File file : files) {
            if (file.getName().startsWith("image_") || file.getName().startsWith("cache_")) {
                LogUtil.info("IShare.Cache", "delete file: " + file.getName());
                file.delete();
            } else if (file.getName().startsWith("thumb_")) {
                thumbCacheSize += file.length();
            }
        }

        // The second pass reuses the listing made before the deletions. This is harmless because
        // it only touches thumb_ entries.
        if (thumbCacheSize > 5 * 1024 * 1024) {
            for (File file : files) {
                if (file.getName().startsWith("thumb_")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Runs the same two passes as clearCacheFiles, applied to the given context's cache directory
     * instead of the static one.
     */
    public static void clearContextCache(Context cxt) {
        File[] files = cxt.getCacheDir().listFiles();
        long thumbCacheSize = 0;
        for (File file : files) {
            String filename = file.getName();
            if (filename.startsWith("image_") || filename.startsWith("cache_")) {
                LogUtil.info("IShare.Cache", "delete file: " + filename);
                file.delete();
            } else if (filename.startsWith("thumb_")) {
                thumbCacheSize += file.length();
            }
        }

        if (thumbCacheSize > 5 * 1024 * 1024) {
            for (File file : files) {
                if (file.getName().startsWith("thumb_")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 每一次写缓存前，先查看内部空间是否足够，剩余空间小于 150M 后，删除最老的文件 主要用来防止内部存储发生爆满的时候，删除缓存避免崩溃
     * 
     * @param size 即将写入的字节数
     */
    public static boolean ensureFreeSpace(long size) {
        long available = getAvailableKilobytes();
        // Values are in KB, so 150 * 1024 is 150 MB. Below that, with an empty cache there is
        // nothing to delete, so it fails at once.
        if (available < 150 * 1024 && getCachedFileCount() == 0) {
            return false;
        }

        LogUtil.info("IShare.Cache", "剩余空间: " + (available - size / 1024));
        // Example: 160000 KB free and a 20971520-byte write (20480 KB) leaves 139520 KB, which is
        // under 153600, so the oldest file is deleted and free space is re-read. It returns false
        // once no file remains or a delete fails. An unknown length of -1 divides to 0.
        while (available - size / 1024 < 150 * 1024) {
            File oldest = findOldestFile();
            if (oldest == null) {
                return false;
            }

            if (!oldest.delete()) {
                return false;
            }
            available = getAvailableKilobytes();
        }
        return true;
    }

    /**
     * 获取缓存目录下最老的文件
     * 
     * @return 最后修改时间最早的文件
     */
    public static File findOldestFile() {
        File oldest = null;
        if (null != cacheDir) {
            File[] files = cacheDir.listFiles();
            // Starting at Long.MAX_VALUE makes the first listed file the initial candidate. On
            // equal times the earlier-listed file wins.
            long oldestTime = Long.MAX_VALUE;
            for (File file : files) {
                if (file.lastModified() < oldestTime) {
                    oldest = file;
                    oldestTime = file.lastModified();
                }
            }
        }
        LogUtil.info("IShare.Cache", "最老文件是：" + (oldest == null ? "" : oldest.getName()));
        return oldest;
    }

    /**
     * 获取文件夹下面缓存的文件数目
     */
    public static int getCachedFileCount() {
        int count = 0;
        if (null != cacheDir) {
            count = cacheDir.listFiles().length;
        }
        return count;
    }

    /**
     * 获取文件夹剩下的总容量
     * 
     * @return long 剩余的总的容量
     */
    public static long getAvailableBytes() {
        long size = 0;
        if (null != cacheDir) {
            StatFs fs = new StatFs(cacheDir.getPath());
            fs.restat(cacheDir.getPath());
            int availableBlocks = fs.getAvailableBlocks();
            // Casting to long before multiplying keeps block count times block size from
            // overflowing int.
            size = (long) availableBlocks * fs.getBlockSize();
        }
        return size;
    }

    /**
     * 获取文件夹剩下的总容量,单位为 K
     * 
     * @return long 剩余的总的容量
     */
    public static long getAvailableKilobytes() {
        return getAvailableBytes() / 1024;
    }

}
