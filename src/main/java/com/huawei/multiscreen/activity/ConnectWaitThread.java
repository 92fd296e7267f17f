package com.huawei.multiscreen.activity;

class ConnectWaitThread extends Thread
{

    final MediaQConnectCallback callback;

    ConnectWaitThread(MediaQConnectCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Sends the primary key on this new thread, since the send blocks its caller for a moment.
     */
    @Override
    public void run()
    {
        callback.connectActivity.connector.sendPrimaryKey();
    }
}
