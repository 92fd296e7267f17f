/*
 * Plays local audio items through LocalPlayer, whose beforePlay uses this factory to build a new
 * AndroidMediaPlayer for each item.
 */
package com.huawei.android.ttshare.player.playerService.impl.local;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.impl.local.factory.LocalAudioPlayerFactory;

public class LocalAudioPlayer extends LocalPlayer
{
    
    public LocalAudioPlayer(Context context)
    {
        super(context);
        factory = new LocalAudioPlayerFactory(this.context);
    }
    
}
