package com.huawei.hicloud.photosharesdk3.configure;

/**
 * FORCE and PRIORITY are both false. The pool defines no retry count, only a completion time.
 */
public final class ThreadConfig$SyncPool {
    /**
    * 线程类:SyncPool多优先级互斥时是否关闭其他
    */
    public static final boolean FORCE = false;
    /**
    * 线程类:SyncPool是否允许优先级抢占
    */
    public static final boolean PRIORITY = false;
    /**
    * 线程类:SyncPool完成时间
    */
    public static final int TIMEOUT = -1;
}
