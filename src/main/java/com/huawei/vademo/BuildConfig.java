package com.huawei.vademo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
