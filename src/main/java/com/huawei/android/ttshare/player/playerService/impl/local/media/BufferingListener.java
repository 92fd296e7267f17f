package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class BufferingListener
    implements MediaPlayer.OnBufferingUpdateListener
{
    final AndroidMediaPlayer player;
    
    BufferingListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    /**
     * The percent is stored for getBufferPercent before forwarding. The value is passed on exactly as
     * MediaPlayer reports it.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onBufferingUpdate: percent: " + percent);
        player.bufferPercent = percent;
        if (null != player.listeners.bufferingListener)
        {
            player.listeners.bufferingListener.onBufferingUpdate(percent, player);
        }
    }
}
