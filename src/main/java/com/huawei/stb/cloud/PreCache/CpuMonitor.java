/*
 * Samples total CPU load from /proc/stat every 3 seconds and drives policy 1 in PreCacheManager.
 * Above 30 percent the download thread limit is lowered; otherwise it is restored. Each
 * updateCpuUsage call compares the counters with those kept from the previous call, so the first
 * call measures load since boot. The running flag is never cleared, so run ends only on
 * interruption.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.util.CloudLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuMonitor implements PreCacheTask {
    public static CpuMonitor instance;

    /**
     * Last computed load, in percent; it is reset to 0 at the start of each update, so a failed
     * read counts as not overloaded.
     */
    private double cpuUsage = 0;

    private boolean running = false;

    private long lastUser = 0L;

    private long lastNice = 0L;

    private long lastSystem = 0L;

    private long lastIdle = 0L;

    private CpuMonitor() {
    }

    public static CpuMonitor getInstance() {
        if (instance == null) {
            instance = new CpuMonitor();
        }
        return instance;
    }

    public boolean isOverloaded() {
        // The test is strictly above 30, so exactly 30 percent is not overloaded, and a NaN load
        // also compares false.
        return (cpuUsage > 30);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * get CPU performance
     *
     * @return double
     */
    public double updateCpuUsage() {
        cpuUsage = 0;
        double cpuRate = 0.0;
        long user1 = 0L;
        long nice1 = 0L;
        long system1 = 0L;
        long idle1 = 0L;
        String[] cpuInfos = null;
        try {
            BufferedReader reader =
                new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            // The first line is the aggregate "cpu" line, whose two spaces after the label make
            // index 1 an empty string, so user, nice, system and idle sit at indices 2 to 5.
            cpuInfos = line.split(" ");
            user1 = Long.parseLong(cpuInfos[2]);
            nice1 = Long.parseLong(cpuInfos[3]);
            system1 = Long.parseLong(cpuInfos[4]);
            idle1 = Long.parseLong(cpuInfos[5]);
            long zeroUser1 = lastUser;
            long zeroNice1 = lastNice;
            long zeroSystem1 = lastSystem;
            long zeroIdle1 = lastIdle;
            lastUser = user1;
            lastNice = nice1;
            lastSystem = system1;
            lastIdle = idle1;
            // Baselines are the previous sample, so the rate covers the interval since the last
            // read.
            long zero = zeroUser1 + zeroNice1 + zeroSystem1;
            long one = user1 + nice1 + system1;
            // two is the busy delta plus the idle delta. Going from busy 1000 and idle 9000 to
            // busy 1300 and idle 9700 gives three = 300, two = 1000 and a rate of 30 percent. If
            // no ticks passed, 0/0 gives NaN.
            long two = one - zero + idle1 - zeroIdle1;
            long three = one - zero;
            cpuRate = 100 * (float) three / (float) two;
            cpuUsage = cpuRate;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        CloudLog.errorTag("CPUPerformance", "the cpu used is ==" + cpuRate);
        return cpuRate;
    }

    @Override public void run() {
        running = true;
        try {
            while (isRunning()) {
                updateCpuUsage();
                if (isOverloaded()) {
                    PreCacheManager.getInstance().applyPolicy(1, true);
                } else {
                    PreCacheManager.getInstance().applyPolicy(1, false);
                }
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
