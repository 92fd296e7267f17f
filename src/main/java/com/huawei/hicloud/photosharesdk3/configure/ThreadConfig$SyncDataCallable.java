package com.huawei.hicloud.photosharesdk3.configure;

/**
 * NEXTSHUTDOWN is false, as in SyncFileCallable. The adapter and folder callables use true.
 */
public final class ThreadConfig$SyncDataCallable {
    /**
    * 线程类:SyncDataCallable多优先级互斥时SHUTDOWN:low取消high是否取消
    */
    public static final boolean NEXTSHUTDOWN = false;
    /**
    * 线程类:SyncDataCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:SyncDataCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
