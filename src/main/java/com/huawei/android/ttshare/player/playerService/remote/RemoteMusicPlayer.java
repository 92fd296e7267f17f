/*
 * Remote music player whose engine is an AudioPlayerFactory; RemotePlayer.beforePlay asks it for a
 * player whenever the protocol has changed.
 */
package com.huawei.android.ttshare.player.playerService.remote;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.remote.factory.AudioPlayerFactory;

public class RemoteMusicPlayer extends RemotePlayer {

    public RemoteMusicPlayer(Context context) {
        super(context);
        this.engine = new AudioPlayerFactory(this.context);
    }
}
