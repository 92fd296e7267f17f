package com.huawei.hicloud.photosharesdk3.configure;

/**
 * No retries and completion time -1, the same values as SyncMessageCallableForInnerFindbug.
 */
public final class ThreadConfig$SyncMessageCallable {
    /**
    * 线程类:SyncMessageCallable最大重试次数
    */
    public static final int RETRY = 0;
    /**
    * 线程类:SyncMessageCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
