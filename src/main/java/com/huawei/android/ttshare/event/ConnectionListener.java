/*
 * Connection, disconnection and retry callbacks that EventDispatcher fans out.
 */
package com.huawei.android.ttshare.event;

public interface ConnectionListener {

    public abstract void onConnected();

    public abstract void onDisconnected();

    public abstract void onRetry();

}
