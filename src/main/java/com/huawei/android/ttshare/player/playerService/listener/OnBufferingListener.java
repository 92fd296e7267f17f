/*
 * Receives buffering percent updates, which BufferingListener relays from MediaPlayer.
 */
package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

public interface OnBufferingListener
{
    public abstract void onBufferingUpdate(int percent, Player player);
}
