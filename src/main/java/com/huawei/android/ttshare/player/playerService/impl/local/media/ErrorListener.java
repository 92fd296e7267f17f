/*
 * Turns MediaPlayer errors into recovery or client callbacks. A server-died error replays the same
 * source from the current position through play. Any other error goes to the client error listener
 * with code -7 and MediaPlayer's extra value.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.media.MediaPlayer;

import com.huawei.android.ttshare.util.LogUtil;

class ErrorListener
    implements MediaPlayer.OnErrorListener
{
    final AndroidMediaPlayer player;
    
    ErrorListener(AndroidMediaPlayer player)
    {
        this.player = player;
    }
    
    /**
     * Returning true tells MediaPlayer the error was handled, so it does not also call
     * onCompletion. With no client error listener it returns false and attempts no recovery.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "onError: what: " + what + "extra: " + extra);
        
        boolean ret = true;
        
        if (null != this.player.listeners.errorListener)
        {
            switch (what)
            {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    // restart playback from the current position
                    this.player.startPosition = this.player.getPosition();
                    // The position is read before release, since getPosition reports 0 once the
                    // player is gone.
                    this.player.releasePlayer();
                    // play releases again, which does nothing with no player, and then builds a
                    // fresh MediaPlayer; metadata is passed as null.
                    this.player.play(this.player.startPosition, this.player.url, null);
                    break;
                default:
                    this.player.listeners.errorListener.onError(extra, -7, this.player);
                    break;
            }
        }
        else
        {
            ret = false;
        }
        
        return ret;
    }
}
