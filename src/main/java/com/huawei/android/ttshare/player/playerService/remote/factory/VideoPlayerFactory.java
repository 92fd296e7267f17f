/*
 * Maps a protocol code to a new video player instance and logs each request.
 */
package com.huawei.android.ttshare.player.playerService.remote.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.remote.dlna.DlnaVideoPlayer;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 视频播放工厂类
 * 
 */
public class VideoPlayerFactory extends PlayerFactory
{

    /**
     * 构造函数
     * @param context 上下文
     */
    public VideoPlayerFactory(Context context)
    {
        super(context);
    }

    /**
     * 根据协议类型创建视频播放器实例,目前只支持DLNA
     */
    @Override
    public Player createPlayer( int proto )
    {
        LogUtil.info("IShare.Player.RemoteVideoPlayerFactory", "createPlayerByProtocol");
        
        switch ( proto )
        {
            // Only protocol 1 yields a player, a new DlnaVideoPlayer on each call; any other code
            // breaks to the null return, so callers must check for null.
            case 1 :
                return new DlnaVideoPlayer();
            default:
                break;
        }
        return null;
    }
}
