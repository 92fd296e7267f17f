/*
 * Creates video players for local playback. createPlayer does not read its URL argument; each call
 * logs and returns a new AndroidMediaPlayer built on the context stored by PlayerFactory.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.impl.local.media.AndroidMediaPlayer;
import com.huawei.android.ttshare.util.LogUtil;

public class LocalVideoPlayerFactory extends PlayerFactory
{
    
    public LocalVideoPlayerFactory(Context context)
    {
        super(context);
    }
    
    @Override
    public Player createPlayer(String url)
    {
        LogUtil.info("IShare.Player.LocalVideoPlayerFactory", "createPlayerByUrl");
        return new AndroidMediaPlayer(context);
    }
}
