package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Retries 2. The completion time is -1, the value every callable here uses except
 * PhotoDownloadCallable.
 */
public final class ThreadConfig$PhotoDeleteCallable {
    /**
    * 线程类:PhotoDeleteCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:PhotoDeleteCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
