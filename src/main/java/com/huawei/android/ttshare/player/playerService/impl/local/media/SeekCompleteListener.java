/*
 * Relays MediaPlayer seek completion to the client seek listener after logging the position
 * reached. When no client listener is set, only the log is written. Seeks come from
 * AndroidMediaPlayer.seekTo and from startPlaying's seek to a pending start position.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class SeekCompleteListener
    implements MediaPlayer.OnSeekCompleteListener
{
    final AndroidMediaPlayer player;
    
    SeekCompleteListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    /**
     * Forwards seek completion through onSeekComplete, the only method of OnSeekCompleteListener.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer",
            "onSeekComplete: " + player.mediaPlayer.getCurrentPosition());
        if (null != this.player.listeners.seekCompleteListener)
        {
            this.player.listeners.seekCompleteListener.onSeekComplete(this.player);
        }
    }
}
