package com.huawei.hicloud.photosharesdk3.configure;

/**
 * NEXTSHUTDOWN is true, as in SyncFolderCallable. SyncDataCallable and SyncFileCallable use false.
 */
public final class ThreadConfig$SyncAdapterCallable {
    /**
    * 线程类:SyncAdapterCallable多优先级互斥时SHUTDOWN:low取消high是否取消
    */
    public static final boolean NEXTSHUTDOWN = true;
    /**
    * 线程类:SyncAdapterCallable最大重试次数
    */
    public static final int RETRY = 2;
    /**
    * 线程类:SyncAdapterCallable完成时间
    */
    public static final int TIMEOUT = -1;
}
