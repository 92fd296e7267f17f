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
     * Uses DlnaPlayer.play with no change for audio.
     */
    @Override
    public int play(int startPos, String url, String metadata) {
        return super.play(startPos, url, metadata);
    }
}
