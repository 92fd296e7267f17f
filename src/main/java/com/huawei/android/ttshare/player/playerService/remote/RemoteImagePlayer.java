/*
 * Remote image player that gets players from an ImagePlayerFactory and moves to the next slide on
 * its own. playNextAuto checks the network through RemotePlayer.checkPlayState and tells the item
 * listener. It then requests play of the next index, passing the slide interval converted from
 * seconds to milliseconds.
 */
package com.huawei.android.ttshare.player.playerService.remote;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.remote.factory.ImagePlayerFactory;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 远程图片播放器实现类，根据DMC调用DMR图片播放器处理
 * <ul>
 * <li>远程图片播放器名称：RemoteImagePlayer</li>
 * <li>远程图片播放器父类：RemotePlayer</li>
 * <li>远程图片播放器的引擎：ImagePlayerFactory</li>
 * </ul>
 */
public class RemoteImagePlayer extends RemotePlayer {
    private int durationSeconds = 0;

    /**
     * Image player; durationSeconds stays 0 until setSlideInterval receives a positive value.
     */
    public RemoteImagePlayer(Context context) {
        super(context);
        this.engine = new ImagePlayerFactory(this.context);
    }

    @Override
    protected int playNextAuto() {
        int errCode = checkPlayState();

        // A non-zero code, such as -4 when the network is not ready, is reported to listeners and
        // -1 is returned without sending any request.
        if (errCode != 0) {
            LogUtil.error("IShare.Player.RemoteImagePlayer", "Cannot play, error:" + errCode);
            notifyStateChange(errCode, 0);
            return -1;
        } else if (itemChangeListener != null) {
            itemChangeListener.onItemChanged(playList.computeNextIndex(false), this);
        }

        // With an interval of 5 s this passes 5000; until a positive interval is set it passes 0.
        return sendPlayRequest(0, playList.computeNextIndex(true), durationSeconds * 1000);
    }

    @Override
    public void setSlideInterval(int seconds) {
        // Zero or negative values are ignored, so the previous interval stays in force.
        if (seconds > 0) {
            this.durationSeconds = seconds;
        }
    }
}
