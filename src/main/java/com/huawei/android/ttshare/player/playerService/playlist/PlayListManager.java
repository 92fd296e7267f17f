/*
 * Single process-wide instance, created lazily under a class lock. It records played items in
 * MusicLogic's play history, using the Context passed to the first getInstance call.
 */
package com.huawei.android.ttshare.player.playerService.playlist;

import android.content.Context;

import com.huawei.android.ttshare.music.MusicLogic;

public class PlayListManager
{
    private MusicLogic store = null;
    
    private static PlayListManager instance = null;
    
    private Context context = null;
    
    private PlayListManager()
    {
        store = MusicLogic.getInstance();
    }
    
    public synchronized static PlayListManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PlayListManager();
            // Later calls return this instance and do not use their context argument.
            instance.context = context;
        }
        return instance;
    }
    
    public void playItem(PlayItem item, int playMode)
    {
		// A null item would throw here, because getItem is called on it.
		store.addPlayHistory(context, item.getItem());
    }
}
