/*
 * Maps a protocol code to a new audio player instance and logs each request.
 */
package com.huawei.android.ttshare.player.playerService.remote.factory;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.remote.dlna.DlnaAudioPlayer;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 音频播放工厂类
 * 
 */
public class AudioPlayerFactory extends PlayerFactory
{
    
    /**
     * 构造函数
     * @param context 上下文
     */
    public AudioPlayerFactory(Context context)
    {
        super(context);
    }
    
    /**
     * 根据协议类型创建音频播放器实例,目前只支持DLNA
     */
    @Override
    public Player createPlayer( int proto )
    {
        LogUtil.info("IShare.Player.RemoteAudioPlayerFactory", "createPlayerByProtocol");
        
        switch ( proto )
        {
        // Only protocol 1 yields a player, a new DlnaAudioPlayer on each call; any other code
        // falls through to the null return, so callers must check for null.
        case 1:
            return new DlnaAudioPlayer();
        default:
            break;
        }
        
        return null;
    }
}
