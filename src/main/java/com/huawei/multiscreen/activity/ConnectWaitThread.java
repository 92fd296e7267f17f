package com.huawei.multiscreen.activity;

class ConnectWaitThread extends Thread
{

    final MediaQConnectCallback callback;

    ConnectWaitThread(MediaQConnectCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Calls connector.onConnected on this new thread rather than on the callback's thread.
     */
    @Override
    public void run()
    {
        callback.connectActivity.connector.onConnected();
    }
}
