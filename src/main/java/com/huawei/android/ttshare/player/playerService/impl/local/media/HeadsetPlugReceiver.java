/*
 * Pauses playback when a headset plug broadcast reports state 0, meaning unplugged, while the
 * player is playing. A plug-in broadcast (state 1), or one without a state extra, changes nothing.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.ttshare.util.LogUtil;

class HeadsetPlugReceiver extends BroadcastReceiver
{
    final AndroidMediaPlayer player;
    
    HeadsetPlugReceiver(AndroidMediaPlayer player)
    {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.hasExtra("state"))
        {
            if(intent.getIntExtra("state", -1) == 0)
            {
                // Only the playing state 2 leads to pause, which also gives up audio focus.
                if(this.player.playState == 2)
                {
                    LogUtil.info("HeadsetPlugReceiver", "耳机拔出，暂停播放");
                    this.player.pause();
                }
            }
            else if(intent.getIntExtra("state", -1) == 1)
            {
            }
        }
    }
    
}
