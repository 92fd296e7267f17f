package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Same values as SyncDataCallable: NEXTSHUTDOWN false, two retries, completion time -1.
 */
public final class ThreadConfig$SyncFileCallable {
    /**
    * 线程类:SyncFileCallable多优先级互斥时SHUTDOWN:low取消high是否取消
    */
    public static final boolean NEXTSHUTDOWN = false;
    /**
    * 线程类:SyncFileCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:SyncFileCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
