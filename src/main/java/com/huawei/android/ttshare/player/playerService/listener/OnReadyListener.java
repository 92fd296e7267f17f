package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * AndroidMediaPlayer.onDeviceAdded stores this listener in its ListenerHolder.
 */
public interface OnReadyListener
{
    public abstract void onDeviceAdded(Player player);
}
