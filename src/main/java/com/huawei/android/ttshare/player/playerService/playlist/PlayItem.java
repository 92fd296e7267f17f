/*
 * Pairs a playlist item with an int position. Only the item has a getter, and the no-argument
 * constructor leaves the item null.
 */
package com.huawei.android.ttshare.player.playerService.playlist;

import com.huawei.android.ttshare.info.PlayListItemInfo;

public class PlayItem
{
    private PlayListItemInfo item = null;
    
    private int position;
    
    public PlayItem()
    {
        
    }
    
    public PlayItem(PlayListItemInfo item, int position)
    {
        this.item = item;
        this.position = position;
    }
    
    public PlayListItemInfo getItem()
    {
        return item;
    }
    
}
