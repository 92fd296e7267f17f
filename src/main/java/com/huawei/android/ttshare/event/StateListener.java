/*
 * Prepare, ready and finish callbacks, one for each EventDispatcher notify method.
 */
package com.huawei.android.ttshare.event;

/**
 * 状态监听器
 * 
 */
public abstract interface StateListener {
    void onPrepare();

    void onReady();

    void onFinish();
}
