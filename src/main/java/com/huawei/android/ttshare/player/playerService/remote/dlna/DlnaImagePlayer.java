/*
 * DLNA image player: play runs the DlnaPlayer sequence unchanged, but opening and ending differ.
 * tryOpen ignores startTime and sends either the URL with its metadata or a bare image request to
 * the given device, then records the URI that sync should track.
 */
package com.huawei.android.ttshare.player.playerService.remote.dlna;

import android.text.TextUtils;

/**
 * Dlna图片播放器
 * <ul>
 * <li>Dlna图片播放器的名称：DlnaImagePlayer</li>
 * <li>Dlna图片播放器的父类：DlnaPlayer</li>
 * </ul>
 */
public class DlnaImagePlayer extends DlnaPlayer {
    @Override
    public int play(int startPos, String url, String metadata) {
        return super.play(startPos, url, metadata);
    }

    /**
     * Unlike the base class, no check against the duration is made, so every end of media is
     * reported as error -5 and completion is never raised.
     */
    @Override
    protected void handleEnd() {
        if (errorListener != null) {
            errorListener.onError(0, -5, this);
        }
    }

    @Override
    protected boolean tryOpen(int deviceId, String url, String metadata, String startTime) {
        // With metadata, the url becomes the tracked URI; without it, playImage returns the URI
        // to track.
        if (metadata != null) {
            if (dlnaSdk.setUriAndPlay(deviceId, url, metadata)) {
                transport.setTrackUri(url);
                return true;
            }
        } else {
            String trackUrl = dlnaSdk.playImage(deviceId, url);
            if (!TextUtils.isEmpty(trackUrl)) {
                transport.setTrackUri(trackUrl);
                return true;
            }
        }
        return false;
    }
}
