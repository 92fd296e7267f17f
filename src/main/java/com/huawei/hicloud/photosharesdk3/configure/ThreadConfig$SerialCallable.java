package com.huawei.hicloud.photosharesdk3.configure;

/**
 * No retries, as in the message callables and UpdateReceiverBaseCallable. The completion time is
 * -1.
 */
public final class ThreadConfig$SerialCallable {
    /**
    * 线程类:SerialCallable最大重试次数
    */
    public static final int RETRY = 0;
    /**
    * 线程类:SerialCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
