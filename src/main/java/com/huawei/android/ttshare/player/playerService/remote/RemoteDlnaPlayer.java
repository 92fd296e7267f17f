/*
 * Remote player whose playback instance comes from a VideoPlayerFactory built on the shared
 * context; RemotePlayer.beforePlay asks it for a new player whenever the protocol has changed.
 */
package com.huawei.android.ttshare.player.playerService.remote;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.remote.factory.VideoPlayerFactory;

/**
 * 远程视频播放器实现类，根据DMC调用DMR视频播放器处理
 * <ul>
 * <li>远程视频播放器名称：RemoteDlnaPlayer</li>
 * <li>远程视频播放器父类：RemotePlayer</li>
 * <li>远程视频播放器的引擎：VideoPlayerFactory</li>
 * </ul>
 */
public class RemoteDlnaPlayer extends RemotePlayer {

    public RemoteDlnaPlayer(Context context) {
        super(context);
        this.engine = new VideoPlayerFactory(this.context);
    }
}
