package com.huawei.hicloud.photosharesdk3.configure;

/**
 * MainService reset time is 4000, the same value as AccountSettingOff and SystemReceiver.
 */
public final class ThreadConfig$MainService {
    /**
    * 线程类:MainService复位时间
    */
    public static final int TIMEOUT = 4000;
}
