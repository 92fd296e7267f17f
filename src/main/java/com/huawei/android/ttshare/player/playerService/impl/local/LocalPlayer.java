package com.huawei.android.ttshare.player.playerService.impl.local;

import android.content.Context;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.playerService.base.BasePlayer;
import com.huawei.android.ttshare.player.playerService.impl.local.factory.PlayerFactory;

public class LocalPlayer
    extends BasePlayer
{
    
    /**
     * Subclass constructors must set this before beforePlay runs, because beforePlay calls it
     * directly.
     */
    protected PlayerFactory factory;
    
    public LocalPlayer(Context context)
    {
        super(context);
        
    }
    
    @Override
    protected void beforePlay()
    {
        PlayListItemInfo node = playList.getCurrentItem();
        
        // With AndroidMediaPlayer, stop stops and releases the old player before a new one
        // replaces it.
        if (this.playerService != null)
        {
            this.playerService.stop(false);
            this.playerService = null;
        }
        
        // If the current item or its data is missing, no player is created and playerService stays
        // null.
        if (null != node && null != node.getItemNode() && null != node.getItemNode().getData())
        {
            playerService = factory.createPlayer(node.getItemNode().getData());
            
            if (playerService != null)
            {
                // Listeners are bound before setDeviceId, so callbacks raised by the new player have a
                // target.
                bindServiceListeners();
                playerService.setDeviceId(deviceId);
            }
        }
    }
}
