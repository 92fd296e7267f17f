/*
 * Declares the media-renderer control calls that callers address by a DLNA device id: volume,
 * play, seek, pause, stop, and the transport and position queries. AVTransportImpl implements each
 * one over DlnaUniswitch. It checks arguments first and maps SDK results to booleans, strings or
 * info objects.
 */
package com.huawei.android.ttshare.dlna;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAVolumeInfo;

public interface AVTransport {
    DLNAVolumeInfo getVolume(int dlnaId, int instanceId, int channel);

    String playImage(int dlnaId, String data);

    String play(int dlnaId, String data, String localPositionTime, Boolean isPlayLocalPreview);

    boolean playCurrent(int dlnaId);

    boolean setVolume(int dlnaId, int instanceId, int channel, int desiredVolume);

    boolean seek(int dlnaId, int unit, String target);

    boolean setUriAndPlay(int dlnaId, String data, String metadata);

    boolean setUriSeekAndPlay(int dlnaId, String data, String metadata, String localPositionTime, Boolean isPlay);

    boolean stop(int dlnaId);

    boolean pause(int dlnaId);

    DLNATransportInfo getTransportInfo(int dlnaId);

    DLNAPositionInfo getPositionInfo(int dlnaId);

}
