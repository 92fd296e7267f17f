/*
 * Maps MediaPlayer buffering info to play states: buffering start moves to 3, and buffering end
 * moves back to 2. setPlayState notifies the play-state listener. Other info codes are only
 * logged.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class InfoListener
    implements MediaPlayer.OnInfoListener
{
    final AndroidMediaPlayer player;
    
    InfoListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onInfo: what: " + what + "  extra: " + extra);
        
        switch (what)
        {
            
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.player.setPlayState(2);
                break;
            
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.player.setPlayState(3);
                break;
            default:
                break;
        }
        // Returning false reports the info as not handled to MediaPlayer.
        return false;
    }
}
