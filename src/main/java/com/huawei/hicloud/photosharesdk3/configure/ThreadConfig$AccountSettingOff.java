package com.huawei.hicloud.photosharesdk3.configure;

/**
 * AccountSettingOff reset time is 4000, the same value as MainService and SystemReceiver.
 */
public final class ThreadConfig$AccountSettingOff {
    /**
    * 线程类:AccountSettingOff复位时间
    */
    public static final int TIMEOUT = 4000;
}
