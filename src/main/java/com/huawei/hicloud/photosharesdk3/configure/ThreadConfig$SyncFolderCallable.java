package com.huawei.hicloud.photosharesdk3.configure;

/**
 * Same values as SyncAdapterCallable: NEXTSHUTDOWN true, two retries, completion time -1.
 */
public final class ThreadConfig$SyncFolderCallable {
    /**
    * 线程类:SyncFolderCallable多优先级互斥时SHUTDOWN:low取消high是否取消
    */
    public static final boolean NEXTSHUTDOWN = true;
    /**
    * 线程类:SyncFolderCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:SyncFolderCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
