package com.huawei.android.ttshare.player.playerService.remote.dlna;

/**
 * Dlna视频播放器
 * <ul>
 * <li>Dlna视频播放器的名称：DlnaVideoPlayer</li>
 * <li>Dlna视频播放器的父类：DlnaPlayer</li>
 * </ul>
 */
public class DlnaVideoPlayer extends DlnaPlayer {
    /**
     * Uses DlnaPlayer.play with no change for video.
     */
    @Override
    public int play(int startPos, String url, String metadata) {
        return super.play(startPos, url, metadata);
    }
}
