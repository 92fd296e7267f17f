package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Matches SyncMessageCallable exactly: RETRY 0 and TIMEOUT -1.
 */
public final class ThreadConfig$SyncMessageCallableForInnerFindbug {
    /**
    * 线程类:SyncMessageCallableForInnerFindbug最大重试次数
    */
    public static final int RETRY = 0;
    /**
    * 线程类:SyncMessageCallableForInnerFindbug完成时间
    */
    public static final int TIMEOUT = -1;
}
