package com.huawei.android.ttshare.player.playerService.remote.dlna;

/**
 * Dlna音频播放器
 * <ul>
 * <li>Dlna音频播放器名称：DlnaAudioPlayer</li>
 * <li>Dlna音频播放器父类：DlnaPlayer</li>
 * </ul>
 */
public class DlnaAudioPlayer extends DlnaPlayer {

    /**
     * Uses DlnaPlayer.setDataSource with no change for audio.
     */
    @Override
    public int setDataSource(int startPos, String url, String info) {
        return super.setDataSource(startPos, url, info);
    }
}
