/*
 * Receives each new play state code, such as AndroidMediaPlayer's 0 (stopped) or 2 (playing).
 */
package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

public interface OnPlayStateListener
{
    public abstract void onPlayStateChanged(int state, Player player);
}
