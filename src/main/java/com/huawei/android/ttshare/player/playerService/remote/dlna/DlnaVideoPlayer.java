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
     * Uses DlnaPlayer.setDataSource with no change for video.
     */
    @Override
    public int setDataSource(int startPos, String url, String info) {
        return super.setDataSource(startPos, url, info);
    }
}
