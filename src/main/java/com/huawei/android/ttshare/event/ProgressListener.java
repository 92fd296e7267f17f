/*
 * Start and stop callbacks fired by EventDispatcher's progress notifications.
 */
package com.huawei.android.ttshare.event;

/**
 * 启动/停止进度条回调接口
 * 
 */
public abstract interface ProgressListener {

    void onStart();

    void onStop();
}
