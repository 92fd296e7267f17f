package com.huawei.hicloud.photosharesdk3.configure;

/**
 * No retries and completion time -1, the same values as SerialCallable.
 */
public final class ThreadConfig$UpdateReceiverBaseCallable {
    /**
    * 线程类:UpdateReceiverBaseCallable最大重试次数
    */
    public static final int RETRY = 0;
    /**
    * 线程类:UpdateReceiverBaseCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
