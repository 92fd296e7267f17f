package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

/**
 * localErrorCode receives MediaPlayer's extra code or 0. arg2 is -7 from both shown callers.
 */
public interface OnErrorListener
{
    public abstract void onError(int localErrorCode, int arg2, Player player);
}
