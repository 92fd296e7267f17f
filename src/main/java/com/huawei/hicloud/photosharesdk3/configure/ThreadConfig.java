/*
 * Holds fixed tuning values for named task types. Each nested class groups a retry count, a time
 * value and, for some, flags about how runs of different priority interact. All fields are
 * compile-time constants, so code that reads them gets the value copied in when it is compiled and
 * must be recompiled after a change here. The meaning of a time value is set by the code that
 * reads it. -1 is the completion time of every group that has one, except PhotoDownloadCallable.
 */
package com.huawei.hicloud.photosharesdk3.configure;

public final class ThreadConfig {

    /**
     * MainService, AccountSettingOff and SystemReceiver carry only a reset time, and each is 4000.
     */
    public static final class MainService {
        /**
        * 线程类:MainService复位时间
        */
        public static final int TIMEOUT = 4000;
    }

    /**
     * Holds the same values as SyncMessageCallable: no retries and a completion time of -1.
     */
    public static final class SyncMessageCallableForInnerFindbug {
        /**
        * 线程类:SyncMessageCallableForInnerFindbug最大重试次数
        */
        public static final int RETRY = 0;
        /**
        * 线程类:SyncMessageCallableForInnerFindbug完成时间
        */
        public static final int TIMEOUT = -1;
    }

    /**
     * The only group here with no retry count; in its place it has two priority-handling flags,
     * and both are false.
     */
    public static final class SyncPool {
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

    /**
     * NEXTSHUTDOWN is true here and in SyncAdapterCallable, and false in SyncDataCallable and
     * SyncFileCallable.
     */
    public static final class SyncFolderCallable {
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

    /**
     * The only task type whose completion time is a positive value, 300000.
     */
    public static final class PhotoDownloadCallable {
        /**
        * 线程类:PhotoDownloadCallable最大重试次数
        */
        public static final int RETRY = 2;
        /**
        * 线程类:PhotoDownloadCallable完成时间
        */
        public static final int TIMEOUT = 300000;
    }

    public static final class SyncDataCallable {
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

    public static final class AccountSettingOff {
        /**
        * 线程类:AccountSettingOff复位时间
        */
        public static final int TIMEOUT = 4000;
    }

    /**
     * UpdateReceiverBaseCallable, SerialCallable and both SyncMessage groups have a retry count of
     * 0; every other group with a retry count uses 2.
     */
    public static final class UpdateReceiverBaseCallable {
        /**
        * 线程类:UpdateReceiverBaseCallable最大重试次数
        */
        public static final int RETRY = 0;
        /**
        * 线程类:UpdateReceiverBaseCallable完成时间
        */
        public static final int TIMEOUT = -1;
    }

    public static final class SerialCallable {
        /**
        * 线程类:SerialCallable最大重试次数
        */
        public static final int RETRY = 0;
        /**
        * 线程类:SerialCallable完成时间
        */
        public static final int TIMEOUT = -1;
    }

    public static final class SystemReceiver {
        /**
        * 线程类:SystemReceiver复位时间
        */
        public static final int TIMEOUT = 4000;
    }

    public static final class SyncFileCallable {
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

    public static final class SyncMessageCallable {
        /**
        * 线程类:SyncMessageCallable最大重试次数
        */
        public static final int RETRY = 0;
        /**
        * 线程类:SyncMessageCallable完成时间
        */
        public static final int TIMEOUT = -1;
    }

    /**
     * PhotoUploadCallable and PhotoDeleteCallable share one shape and the same values: retry 2,
     * completion time -1.
     */
    public static final class PhotoUploadCallable {
        /**
        * 线程类:PhotoUploadCallable最大重试次数
        */
        public static final int RETRY = 2;
        /**
        * 线程类:PhotoUploadCallable完成时间
        */
        public static final int TIMEOUT = -1;
    }

    public static final class PhotoDeleteCallable {
        /**
        * 线程类:PhotoDeleteCallable最大重试次数
        */
        public static final int RETRY = 2;
        /**
        * 线程类:PhotoDeleteCallable完成时间
        */
        public static final int TIMEOUT = -1;
    }

    /**
     * Holds the same values as SyncFolderCallable: NEXTSHUTDOWN true, retry 2, completion time -1.
     */
    public static final class SyncAdapterCallable {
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
}
