/*
 * Callback for an item index change on a player, with a method named onItemChanged.
 */
package com.huawei.android.ttshare.player.playerService.listener;

import com.huawei.android.ttshare.player.playerService.api.Player;

public interface OnInfoListener
{
    public abstract void onItemChanged(int index, Player player);
}
