/*
 * Base factory that keeps a Context for subclasses. Its default createPlayer returns null, and
 * LocalPlayer's beforePlay then sets up no player.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;

public abstract class PlayerFactory
{
    protected Context context;
    
    public PlayerFactory(Context context)
    {
        this.context = context;
    }
    
    public Player createPlayer(String url)
    {
        return null;
    }
}
