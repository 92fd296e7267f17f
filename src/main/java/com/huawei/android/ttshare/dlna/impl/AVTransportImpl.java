/*
 * Drives a remote renderer through the DlnaUniswitch singleton. Each method rejects negative ids,
 * empty strings or empty times before any SDK call. Apart from the volume calls and the config
 * call, every call passes instance 0, and the raw result is logged. Most calls treat an SDK result
 * of 0 or less as success, while the two play-with-position paths demand exactly 0. play and
 * setUriSeekAndPlay set a URI and send play, then poll getTransportInfo up to three times, one
 * second apart, until the renderer reports PLAYING so the saved position can be sought. This
 * blocks the calling thread for about three seconds when the renderer never gets there.
 */
package com.huawei.android.ttshare.dlna.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAVolumeInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.dlna.AVTransport;
import com.huawei.android.ttshare.util.LogUtil;

public class AVTransportImpl implements AVTransport {
    private static AVTransportImpl instance;

    private static final String TAG = "IShare.DLNA.AVTransportImpl";

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AVTransport getInstance() {
        if (instance == null) {
            instance = new AVTransportImpl();
        }

        return instance;
    }

    @Override
    public DLNAVolumeInfo getVolume(int dlnaId, int instanceId, int channel) {
        // Any negative argument returns null without calling the SDK, so callers must handle null
        // here, unlike getTransportInfo, which substitutes a failure object.
        if ((dlnaId < 0) || (instanceId < 0) || (channel < 0)) {
            return null;
        }
        return DlnaUniswitch.getInstance().dlnaApiDmcGetVolume(dlnaId, instanceId, channel);
    }

    @Override
    public String playImage(int dlnaId, String data) {
        String errMsg = null;
        // A negative id or empty data skips every SDK call and returns null.
        if ((dlnaId >= 0) && (!TextUtils.isEmpty(data))) {
            // Applies an SDK configuration before the URI is set; only this image path makes that
            // call.
            DlnaUniswitch.getInstance().dlnaApiSetConfig(1, 262144);
            errMsg = DlnaUniswitch.getInstance().dlnaApiDmcSetPrivateAVTransportURI(dlnaId, 0, data);
            LogUtil.debug(TAG, "playLocalImage->DlnaApiDmcSetPrivateAVTransportURI:(" + dlnaId + "," + data
                    + ") result:" + errMsg);
            // A non-empty string from the URI call counts as success; an empty or null one makes
            // the method return null.
            boolean ret = !TextUtils.isEmpty(errMsg);
            if (ret) {
                int playResult = DlnaUniswitch.getInstance().dlnaApiDMCSendPlay(
                        dlnaId, 0, "1");
                LogUtil.debug(TAG, "playImage->DlnaApiDMCSendPlay:" + playResult);
                // A positive play result discards the URI string, so the caller receives non-null
                // only when the URI call gave a string and play returned 0 or a negative value.
                if (playResult > 0) {
                    errMsg = null;
                }
            } else {
                errMsg = null;
            }
        }
        return errMsg;
    }

    @Override
    public String play(int dlnaId, String data, String localPositionTime, Boolean isPlayLocalPreview) {
        String errMsg = null;
        // Requires a non-negative id, non-empty data and a non-empty position time; otherwise null
        // is returned with no SDK call.
        if ((dlnaId >= 0) && (!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(localPositionTime))) {
            errMsg = DlnaUniswitch.getInstance().dlnaApiDmcSetPrivateAVTransportURI(dlnaId, 0, data);
            LogUtil.debug(TAG, "play->DlnaApiDmcSetPrivateAVTransportURI:(" + dlnaId + "," + data + ") result:"
                    + errMsg);

            boolean ret = !TextUtils.isEmpty(errMsg);
            if (ret) {
                int playResult = DlnaUniswitch.getInstance().dlnaApiDMCSendPlay(
                        dlnaId, 0, "1");
                LogUtil.debug(TAG, "play->DlnaApiDMCSendPlay:" + playResult);
                // Unlike playImage, only an exact 0 counts as a successful play; any other value,
                // negatives included, clears the returned string.
                if (playResult == 0) {
                    LogUtil.debug(TAG, "localPositionTime:" + localPositionTime);

                    // A zero position in either format skips the seek, so playback starts from the
                    // beginning with no waiting.
                    if ((!"00:00:00.000".equals(localPositionTime)) && (!"00:00:00".equals(localPositionTime))) {
                        // Wait for the renderer to reach PLAYING before seeking to the saved position.
                        for (int i = 0; i < 3; i++) {
                            // getTransportInfo returns a failure object rather than null on SDK
                            // errors, so a return value of 0 is the real readiness test here.
                            DLNATransportInfo playState = getTransportInfo(dlnaId);
                            LogUtil.debug(TAG, "playState:" + playState);
                            if ((playState != null) && (playState.getReturnValue() == 0)
                                    && (playState.getTranState() == DLNATransportInfo.DlnaTransportStateEnum.PLAYING)) {
                                // Seeks with unit 2 and the position string as target, e.g.
                                // "00:03:15"; a result of 0 ends the loop, and anything else waits
                                // one second before the next try.
                                int seekResult = DlnaUniswitch.getInstance().dlnaApiDmcSeek(dlnaId, 0, 2,
                                        0, localPositionTime);
                                LogUtil.debug(TAG, "play->DlnaApiDmcSeek:" + seekResult);
                                if (seekResult == 0) {
                                    break;
                                } else {
                                    SystemClock.sleep(1000L);
                                }
                            } else {
                                // The renderer is not yet PLAYING, so the loop waits one second;
                                // after the third try the method returns the URI string even if no
                                // seek succeeded.
                                SystemClock.sleep(1000L);
                            }
                        }
                    }
                } else {
                    errMsg = null;
                }
            } else {
                errMsg = null;
            }
        }
        return errMsg;
    }

    @Override
    public boolean playCurrent(int dlnaId){
        boolean ret = false;
        // Resends play for whatever URI the renderer already holds; 0 or less gives true, and a
        // negative id gives false.
        if (dlnaId >= 0) {
            int play = DlnaUniswitch.getInstance().dlnaApiDMCSendPlay(
                    dlnaId, 0, "1");
            LogUtil.debug(TAG, "play:" + play);
            ret = play <= 0;
        }
        return ret;
    }

    @Override
    public boolean setVolume(int dlnaId, int instanceId, int channel, int desiredVolume) {
        boolean ret = false;
        // Every argument must be non-negative, including the desired volume; no upper bound is
        // checked here.
        if ((dlnaId >= 0) && (instanceId >= 0) && (channel >= 0) && (desiredVolume >= 0)) {
            int result = DlnaUniswitch.getInstance().dlnaApiDmcSetVolume(
                    dlnaId, instanceId, channel, desiredVolume);
            LogUtil.debug(
                    TAG,
                    "setVolume->DlnaApiDmcSetVolume:(" + dlnaId + ","
                            + instanceId + "," + channel + ","
                            + desiredVolume + ") result:" + result);
            ret = result <= 0;
        }
        return ret;
    }

    @Override
    public boolean seek(int dlnaId, int unit, String target){
        boolean ret = false;
        // unit and target go to the SDK unchanged; the instance and the other extra argument are
        // fixed at 0.
        if ((dlnaId >= 0) && (unit >= 0) && (!TextUtils.isEmpty(target))) {
            int result = DlnaUniswitch.getInstance().dlnaApiDmcSeek(dlnaId, 0, unit, 0,
                    target);
            LogUtil.debug(TAG, "seek->DlnaApiDmcSeek:(" + dlnaId + "," + 0
                    + "," + unit + "," + 0 + "," + target + ") result:"
                    + result);
            ret = result <= 0;
        }
        return ret;
    }

    @Override
    public boolean setUriAndPlay(int dlnaId, String data, String metadata) {
        boolean ret = false;
        // Sends the URI together with its metadata and returns a boolean; both data and metadata
        // must be non-empty.
        if ((dlnaId >= 0) && (!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(metadata))) {
            int result = DlnaUniswitch.getInstance().dlnaApiDMCSendSetTransportUri(
                    dlnaId, 0, data, metadata);
            LogUtil.debug(TAG, "playImage->DlnaApiDMCSendSetTransportUri:("
                    + dlnaId + "," + data + "," + metadata + ") result:" + result);
            // Play is sent only if setting the URI returned 0 or less; the method's result then
            // follows the play result alone.
            if (result <= 0) {
                int play = DlnaUniswitch.getInstance()
                        .dlnaApiDMCSendPlay(dlnaId, 0, "1");
                LogUtil.debug(TAG, "playImage->DlnaApiDMCSendPlay:" + play);
                ret = play <= 0;
            }
        }
        return ret;
    }

    @Override
    public boolean setUriSeekAndPlay(int dlnaId, String data, String metadata, String localPositionTime, Boolean isPlay) {
        boolean ret = false;
        if ((dlnaId >= 0) && (!TextUtils.isEmpty(data)) && (!TextUtils.isEmpty(metadata)) && (!TextUtils.isEmpty(localPositionTime))) {
            int result = DlnaUniswitch.getInstance().dlnaApiDMCSendSetTransportUri(
                    dlnaId, 0, data, metadata);
            LogUtil.debug(TAG, "play->DlnaApiDMCSendSetTransportUri:("
                    + dlnaId + "," + data + "," + metadata + "," + localPositionTime + "," + isPlay
                    + ") result:" + result);
            // Both the set-URI call and play must return exactly 0, which is stricter than the
            // 0-or-less rule in setUriAndPlay.
            if (result == 0) {
                int play = DlnaUniswitch.getInstance()
                        .dlnaApiDMCSendPlay(dlnaId, 0, "1");
                LogUtil.debug(TAG, "play->DlnaApiDMCSendPlay:" + play);
                LogUtil.debug(TAG, "localPositionTime:" + localPositionTime);

                if (play == 0) {
                    if ((!"00:00:00.000".equals(localPositionTime)) && (!"00:00:00".equals(localPositionTime))) {
                        // Wait for the renderer to reach PLAYING before seeking to the saved position.
                        for (int i = 0; i < 3; i++) {
                            // Polls up to three times, as in play; the same return-value-0 and
                            // PLAYING test gates the seek.
                            DLNATransportInfo playState = getTransportInfo(dlnaId);
                            LogUtil.debug(TAG, "playState:" + playState);
                            if ((playState != null) && (playState.getReturnValue() == 0)
                                    && (playState.getTranState() == DLNATransportInfo.DlnaTransportStateEnum.PLAYING)) {
                                int seekResult = DlnaUniswitch.getInstance()
                                        .dlnaApiDmcSeek(dlnaId, 0, 2, 0,
                                                localPositionTime);
                                LogUtil.debug(TAG, "play->DlnaApiDmcSeek:"
                                        + seekResult);
                                if (seekResult == 0) {
                                    break;
                                }
                                SystemClock.sleep(1000L);
                            } else {
                                SystemClock.sleep(1000L);
                            }
                        }
                    }
                    // Reports true once play returned 0, whether the seek then succeeded, failed
                    // on all three tries, or was skipped for a zero position.
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean stop(int dlnaId){
        boolean ret = false;
        if (dlnaId >= 0) {
            int stop = DlnaUniswitch.getInstance().dlnaApiDMCSendStop(dlnaId, 0);
            LogUtil.debug(TAG, "stop->DlnaApiDMCSendStop:" + stop);
            // A stop result of 0 or less is reported as success; a negative id gives false with no
            // SDK call.
            ret = stop <= 0;
        }
        return ret;
    }

    @Override
    public boolean pause(int dlnaId){
        boolean ret = false;
        if (dlnaId >= 0) {
            int pause = DlnaUniswitch.getInstance().dlnaApiDmcPause(dlnaId, 0);
            LogUtil.debug(TAG, "pause->DlnaApiDmcPause:" + pause);
            // A pause result of 0 or less is reported as success; a negative id gives false with
            // no SDK call.
            ret = pause <= 0;
        }
        return ret;

    }

    @Override
    public DLNATransportInfo getTransportInfo(int dlnaId){
        DLNATransportInfo DLNATransportInfo = null;
        // A negative id returns null; otherwise the result is never null, because an exception or
        // a null reply becomes a fresh object with return value 1, which the play loops read as
        // not ready.
        if (dlnaId >= 0) {
            try {
                DLNATransportInfo = DlnaUniswitch.getInstance().dlnaApiDmcGetTransportInfo(
                        dlnaId, 0);
            } catch (Exception e) {
                // Exceptions are logged and swallowed so that polling callers keep looping instead
                // of failing.
                LogUtil.debug(TAG, "", e);
            }
            if (DLNATransportInfo == null) {
                DLNATransportInfo = new DLNATransportInfo();
                DLNATransportInfo.setReturnValue(1);
            }
        }

        return DLNATransportInfo;
    }

    @Override
    public DLNAPositionInfo getPositionInfo(int dlnaId){
        DLNAPositionInfo DLNAPositionInfo = null;
        if (dlnaId >= 0) {
            try {
                DLNAPositionInfo = DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(
                        dlnaId, 0);
                LogUtil.debug(TAG, "getPositionInfo->DlnaApiDmcGetPositionInfo:"
                        + DLNAPositionInfo);
            } catch (Exception e) {
                LogUtil.debug(TAG, "", e);
            }
            // Same fallback as getTransportInfo: callers must test the return value rather than
            // null to detect failure, except for a negative id, which yields null.
            if (DLNAPositionInfo == null) {
                DLNAPositionInfo = new DLNAPositionInfo();
                DLNAPositionInfo.setReturnValue(1);
            }
        }

        return DLNAPositionInfo;
    }
}
