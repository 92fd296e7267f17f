package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class VideoSizeListener
    implements MediaPlayer.OnVideoSizeChangedListener
{
    final AndroidMediaPlayer player;
    
    VideoSizeListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    /**
     * Only stores the size. startPlaying applies it through applyVideoSize, and play
     * resets it to 0 for each source.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onVideoSizeChanged,  width: " + width
            + " height: " + height);
        player.videoWidth = width;
        player.videoHeight = height;
    }
}
