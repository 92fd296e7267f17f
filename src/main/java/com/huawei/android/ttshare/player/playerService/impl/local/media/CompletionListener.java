package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class CompletionListener
    implements MediaPlayer.OnCompletionListener
{
    final AndroidMediaPlayer player;
    
    CompletionListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    /**
     * Focus is given up and the state moves to 0 before notifying. The listener is skipped if the
     * player was released meanwhile, for example by stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onCompletion");
        this.player.abandonAudioFocus();
        this.player.setPlayState(0);
        if (null != this.player.mediaPlayer && this.player.listeners.completionListener != null)
        {
            this.player.listeners.completionListener.onCompletion(true, this.player);
        }
    }
}
