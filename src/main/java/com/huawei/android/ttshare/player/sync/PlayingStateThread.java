/*
 * Runs SyncWorkerManager's transport-state polling loop; an exception escaping the loop becomes a
 * System failure report before the thread ends.
 */
package com.huawei.android.ttshare.player.sync;

class PlayingStateThread extends Thread
{
    final SyncWorkerManager manager;

    PlayingStateThread(SyncWorkerManager manager, String name)
    {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            this.manager.runTransportLoop();
        }
        catch (Exception e)
        {
            this.manager.notifyException(e);
        }
    }
}
