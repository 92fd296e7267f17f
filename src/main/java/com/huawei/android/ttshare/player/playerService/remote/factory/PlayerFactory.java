/*
 * Base for the protocol-keyed player factories, holding the context given at construction.
 */
package com.huawei.android.ttshare.player.playerService.remote.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;

public abstract class PlayerFactory
{
    protected Context context;
    
    public PlayerFactory(Context context)
    {
        this.context = context;
    }
    
    /**
     * Returns null for every protocol unless a subclass overrides it.
     */
    public Player createPlayer( int proto )
    {
        return null;
    }
}
