package com.huawei.hicloud.photosharesdk3.configure;

/**
 * SystemReceiver reset time is 4000, the same value as MainService and AccountSettingOff.
 */
public final class ThreadConfig$SystemReceiver {
    /**
    * 线程类:SystemReceiver复位时间
    */
    public static final int TIMEOUT = 4000;
}
