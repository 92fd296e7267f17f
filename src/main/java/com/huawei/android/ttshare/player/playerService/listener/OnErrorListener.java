package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * extra receives MediaPlayer's extra code or 0. errorCode is the player's error code, e.g. -7 from both local callers.
 */
public interface OnErrorListener
{
    public abstract void onError(int extra, int errorCode, Player player);
}
