package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Same retry count as download, but the completion time is -1 rather than 300000.
 */
public final class ThreadConfig$PhotoUploadCallable {
    /**
    * 线程类:PhotoUploadCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:PhotoUploadCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
