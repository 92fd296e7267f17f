package com.huawei.hicloud.photosharesdk3.configure;

/**
 * The only callable here with a positive completion time, 300000. Retries 2.
 */
public final class ThreadConfig$PhotoDownloadCallable {
    /**
    * 线程类:PhotoDownloadCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:PhotoDownloadCallable完成时间
    */
    public static final int TIMEOUT = 300000;
}
