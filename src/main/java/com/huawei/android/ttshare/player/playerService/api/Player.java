/*
 * Declares the operations a player implementation offers: starting playback of a URL with metadata
 * at a start position, control through stop, pause, resume, resumeSync and seekTo, getting and
 * setting the volume, and reading the buffer percent, duration, position and device id. Callers
 * attach a render surface and event listeners through the setters. The meaning of the int results
 * and the order in which listeners fire are left to implementations.
 */
package com.huawei.android.ttshare.player.playerService.api;

import android.view.SurfaceView;

import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.player.playerService.listener.OnSeekCompleteListener;

/**
 * 播放统一接口
 */
public interface Player
{
    /**
     * play, stop, seekTo and setVolume return an int status. This interface does
     * not fix what those values mean.
     */
    int play(int startPosition, String url, String metadata);
    
    /**
     * Only a surface view is taken here, and the interface does not say when it must be set
     * relative to play.
     */
    void setDisplay(SurfaceView localSurfaceView);
    
    void setOnPreemptedListener(OnReadyListener listener);
    
    void setOnVolumeChangeListener(OnPositionListener listener);
    
    void setOnBufferingListener(OnBufferingListener listener);
    
    void setOnCompletionListener(OnCompletionListener listener);
    
    void setOnErrorListener(OnErrorListener listener);
    
    void setOnPlayStateListener(OnPlayStateListener listener);
    
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    
    void setDeviceId(String deviceId);
    
    /**
     * 
     * 播放器停止
     * 
     * @param detachOnly
     *            true表示只停止同步远程播放器，不向设备发送停止
     */
    int stop(boolean detachOnly);
    
    int seekTo(int position);
    
    int setVolume(int volume);
    
    int getBufferPercent();
    
    int getDuration();
    
    String getDeviceId();
    
    int getPosition();
    
    int getVolume();
    
    int pause();
    
    int resume();
    
    int resumeSync();
}
