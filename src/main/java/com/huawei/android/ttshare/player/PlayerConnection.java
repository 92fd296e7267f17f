/*
 * Receives bind results for MediaPlayerManager: on connect it stores the service from the binder
 * and announces it by broadcast; on disconnect it clears the reference and rebinds on a new
 * thread.
 */
package com.huawei.android.ttshare.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.android.ttshare.player.playerService.PlayerBinder;
import com.huawei.android.ttshare.util.LogUtil;

class PlayerConnection implements ServiceConnection
{

    final MediaPlayerManager manager;
    
    PlayerConnection(MediaPlayerManager mediaPlayerManager)
    {
        this.manager = mediaPlayerManager;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        LogUtil.info("MeidaPlayerManager", "MediaplayerManager onServiceConnected");
        // The cast requires a PlayerBinder; any other binder throws ClassCastException here.
        manager.playerService = ((PlayerBinder)service).getService();
        if (manager.playerService != null)
        {
            manager.sendStartBroadcast();
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        LogUtil.info("MeidaPlayerManager", "MediaplayerManager onServiceDisconnected, service may died");
        manager.playerService = null;
        // Clearing the field first lets guarded calls fail fast and lets startAndBindService pass
        // its null check in the new thread.
        new Thread(new RestartServiceTask(this)).start();
    }
}
