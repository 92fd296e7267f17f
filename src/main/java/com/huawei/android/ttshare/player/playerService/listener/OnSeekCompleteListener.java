package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * AndroidMediaPlayer calls onDeviceRemoved on this listener when a seek completes.
 */
public interface OnSeekCompleteListener
{
    public abstract void onDeviceRemoved(Player player);
}
