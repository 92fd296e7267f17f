package com.huawei.android.ttshare.player;

import com.huawei.android.ttshare.info.PlayListItemInfo;

/**
 * Plain holder returned by getPlayingItem; name and info stay null and index 0 until their setters
 * are called.
 */
public class PlayItem
{
    private PlayListItemInfo info = null;
    private String name = null;
    private int index;
    
    public String getName()
    {
        return name;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public void setInfo(PlayListItemInfo info)
    {
        this.info = info;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public PlayListItemInfo getInfo()
    {
        return info;
    }
    
    public int getIndex()
    {
        return index;
    }
}
