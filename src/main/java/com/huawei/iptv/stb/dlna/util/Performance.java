package com.huawei.iptv.stb.dlna.util;

/**
 * A stopwatch for one step: start(), then end() logs the time it took. It may be started again after end().
 */
public class Performance {
    private final String tag;

    private long startTime;

    public Performance(String tag) {
        this.tag = tag;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void end() {
        Log.D("Performance", tag + " took " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
