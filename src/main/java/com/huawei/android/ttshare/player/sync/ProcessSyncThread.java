/*
 * Runs SyncWorkerManager's position polling loop; an exception escaping the loop becomes a System
 * failure report before the thread ends.
 */
package com.huawei.android.ttshare.player.sync;

class ProcessSyncThread extends Thread
{
    final SyncWorkerManager manager;

    ProcessSyncThread(SyncWorkerManager manager, String name)
    {
        super(name);
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            this.manager.runPositionLoop();
        }
        catch (Exception e)
        {
            this.manager.notifyException(e);
        }
    }
}
