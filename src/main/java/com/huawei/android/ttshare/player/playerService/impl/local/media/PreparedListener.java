/*
 * Finishes an asynchronous play once MediaPlayer is prepared: it attaches the display, then starts
 * playback through startPlaying.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class PreparedListener
    implements MediaPlayer.OnPreparedListener
{
    final AndroidMediaPlayer player;
    
    PreparedListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onPrepared");
        // The display comes first so that a valid surface is attached before start.
        player.updateDisplay();
        
        this.player.startPlaying();
    }
}
