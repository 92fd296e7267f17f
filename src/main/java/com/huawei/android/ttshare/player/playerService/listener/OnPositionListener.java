package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * AndroidMediaPlayer.setOnVolumeChangeListener registers this listener, one per player.
 */
public interface OnPositionListener
{
    public void onVolumeChanged(Player player, int volume);
}
