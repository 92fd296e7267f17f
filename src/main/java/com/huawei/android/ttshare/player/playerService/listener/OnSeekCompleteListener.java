package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * AndroidMediaPlayer calls onSeekComplete on this listener when a seek completes.
 */
public interface OnSeekCompleteListener
{
    public abstract void onSeekComplete(Player player);
}
