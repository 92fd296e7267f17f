/*
 * Told when playback ends; CompletionListener always passes result true.
 */
package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

public interface OnCompletionListener
{
    public abstract void onCompletion(boolean result, Player player);
}
