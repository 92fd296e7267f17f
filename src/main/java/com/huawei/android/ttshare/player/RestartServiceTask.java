/*
 * Runs on its own thread to start and bind the player service again after a disconnect.
 */
package com.huawei.android.ttshare.player;

import com.huawei.android.ttshare.util.LogUtil;

class RestartServiceTask implements Runnable
{

    final PlayerConnection connection;
    
    RestartServiceTask(PlayerConnection playerConnection)
    {
        this.connection = playerConnection;
    }
    
    @Override
    public void run()
    {
        LogUtil.info("MeidaPlayerManager", "MediaplayerManager retart service now ");
        // Goes through the connection's manager, so the same PlayerConnection serves the new bind.
        connection.manager.startAndBindService();
    }
}
