/*
 * Watches the cache's storage in the background. Each pass of run, once a minute, deletes cache
 * entries last modified more than 100 minutes ago. It asks PreCacheManager for policy 3 when the
 * storage stats show high use, and again when the native getSpace figure, converted to megabytes,
 * exceeds spaceThreshold. The single instance is created lazily by getInstance and registered as a
 * policy by PreCachePolicyFactory. The running flag is only set and never cleared here, so the
 * loop ends only when the thread is interrupted.
 */
package com.huawei.stb.cloud.PreCache;

import android.app.ActivityManager;
import android.content.Context;

import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.LocalDeviceInfo;

import java.io.File;

public class CacheFileMgr implements CachePolicy {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static CacheFileMgr instance;
    private boolean running = false;
    /**
     * Divisor, in megabytes, for the utilization rate: isOverLoad trips once the parsed space
     * exceeds this many MB. It must not be zero, or the float division yields Infinity or NaN.
     */
    public static int spaceThreshold = 100;

    /**
     * constructor
     */
    private CacheFileMgr() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr getInstance");
    }

    public static CacheFileMgr getInstance() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr getInstance");
        if (instance == null) {
            instance = new CacheFileMgr();
        }
        return instance;
    }

    /**
     * get Space Utilization Rate
     *
     * @return float
     */
    protected float getSpaceUtilizationRate() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr getSpaceUtilizationRate");
        String space = getSpace();
        CloudLog.errorTag("CacheFileMgr", "the space is == " + space.toString());
        float result = 0;
        // Scans for the first unit letter, matching case-insensitively; letters other than T, G,
        // M, K or B are skipped, and if none matches the result stays 0.
        int size = space.length();
        float f;
        for (int i = 0; i < size; i++) {
            char c = space.charAt(i);//从String, 中依次拿出单个字符数据，直到全部拿出
            CloudLog.errorTag("CacheFileMgr", "the i String is =" + c);
            boolean isLetter = Character.isLetter(c);
            CloudLog.errorTag("CacheFileMgr", "the i String is letter == " + isLetter);
            if (isLetter) {
                CloudLog.errorTag("CacheFileMgr", "c == " + String.valueOf(c).toLowerCase());
                String d = String.valueOf(c).toLowerCase();
                String s = "T";
                if ((s.toLowerCase()).equals(d)) {
                    // substring(0, i - 1) drops the character just before the unit letter, so the
                    // text needs one separator between number and unit. For "2.5 G" the letter is
                    // at index 4, the parsed number is "2.5", and the result is 2.5 * 1024 = 2560
                    // MB.
                    f = Float.parseFloat(space.substring(0, i - 1));
                    CloudLog.errorTag("CacheFileMgr", "space ==" + f);
                    result = f * 1024 * 1024;
                    break;
                } else {
                    s = "G";
                    if ((s.toLowerCase()).equals(d)) {
                        f = Float.parseFloat(space.substring(0, i - 1));
                        CloudLog.errorTag("CacheFileMgr", "space ==" + f);
                        result = f * 1024;
                        break;
                    }
                    s = "M";
                    if ((s.toLowerCase()).equals(d)) {
                        f = Float.parseFloat(space.substring(0, i - 1));
                        CloudLog.errorTag("CacheFileMgr", "space ==" + f);
                        result = f;
                        break;
                    }
                    s = "K";
                    if ((s.toLowerCase()).equals(d)) {
                        f = Float.parseFloat(space.substring(0, i - 1));
                        CloudLog.errorTag("CacheFileMgr", "space ==" + f);
                        result = f / 1024;
                        break;
                    }
                    s = "B";
                    if ((s.toLowerCase()).equals(d)) {
                        f = Float.parseFloat(space.substring(0, i - 1));
                        CloudLog.errorTag("CacheFileMgr", "space ==" + f);
                        result = f / 1024 / 1024;
                        break;
                    }
                }

            }

        }
        CloudLog.errorTag("CacheFileMgr", "space size ==" + result + " M");
        CloudLog.errorTag("CacheFileMgr", "space d/300 M ==" + result / 300 + " M");
        // Dividing by spaceThreshold (100) turns 2560 MB into 25.6, which isOverLoad compares
        // against 1.
        return result / spaceThreshold;
    }

    // space size as a number followed by a unit letter (T, G, M, K or B)
    public static native String getSpace();

    /**
     * check the system memory
     */
    public void checkMemory() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr onWriteFailed");
        ActivityManager mActivityManager =
                (ActivityManager)ContextHolder.getInstance().getContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mMemoryInfo);
        long avlbMemSize = mMemoryInfo.availMem;
        LocalDeviceInfo deviceInfo2 = new LocalDeviceInfo(ContextHolder.getInstance().getContext());
        long[] ll = deviceInfo2.getStorageStats();
        // Fires when the third getStorageStats value exceeds four fifths of the second. With 1000
        // and 850 the limit is 1000 * 4 / 5 = 800, so policy 3 is applied.
        if ((ll[1] * 4 / 5) < ll[2]) {
            PreCacheManager.getInstance().applyPolicy(3, true);
        }
    }

    /**
     * determine whether the system usage exceeds the capacity,if yes, return true,else return false
     *
     * @return boolean
     */
    public boolean isOverLoad() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr isOverLoad");
        // True once getSpace reports more than spaceThreshold MB; "150 M" parses to 150 and gives
        // 1.5.
        return getSpaceUtilizationRate() > 1 ? true : false;
    }

    /**
     * @return boolean
     */
    public boolean isRunning() {

        return running;
    }

    /**
     * clean up the caefile
     */
    public void autoClean() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr autoClean");
        String path = CacheFileManager.cloudCacheDir;
        File f = new File(path);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File file : files) {
                // 6,000,000 ms is 100 minutes. Only the top level of the directory is scanned, and
                // File.delete fails on a directory that still has entries.
                if (file.lastModified() + 6000000 < System.currentTimeMillis()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void run() {
        CloudLog.errorTag("CacheFileMgr", "CacheFileMgr run");
        running = true;
        try {
            // Each pass cleans old files first, then checks the storage stats, then the parsed
            // space. Both checks can trigger policy 3, so one pass may request cleaning twice.
            while (isRunning()) {
                //auto clean the cacheFile
                autoClean();
                // check the system memory
                checkMemory();
                // if the space is going to full
                if (isOverLoad()) {
                    PreCacheManager.getInstance().applyPolicy(3, true);
                }
                // A 60 s sleep separates passes; an interrupt here ends the loop through the catch
                // below.
                Thread.sleep(60000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
