package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * AndroidMediaPlayer.setOnPreemptedListener stores this listener in its ListenerHolder.
 */
public interface OnReadyListener
{
    public abstract void onPreempted(Player player);
}
