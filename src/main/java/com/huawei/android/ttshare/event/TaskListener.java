/*
 * Show and hide callbacks that EventDispatcher fires to registered task listeners.
 */
package com.huawei.android.ttshare.event;

/**
 * 显示/隐藏回调接口
 * 
 */
public abstract interface TaskListener {
    void onShow();

    void onHide();
}
