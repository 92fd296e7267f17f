package com.huawei.android.ttshare.player.playerService.remote;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.base.BasePlayer;
import com.huawei.android.ttshare.player.playerService.remote.factory.PlayerFactory;

/**
 * 远程播放器基类<br>
 * <p>
 * <ul>
 * <li>远程播放器名称：RemotePlayer</li>
 * <li>远程播放器父类：BasePlayer</li>
 * </ul>
 */
public class RemotePlayer extends BasePlayer {
    /**
     * Engine set by each subclass constructor; beforePlay uses it only while needsReload is true.
     */
    protected PlayerFactory engine;

    protected boolean needsReload = false;

    /**
     * -1 means no protocol has been chosen yet.
     */
    protected int protocol = -1;

    public RemotePlayer(Context context) {
        super(context);
    }

    @Override
    protected void beforePlay() {
        if (needsReload) {
            // If createPlayer returns null, needsReload stays true and the next beforePlay tries
            // again.
            this.playerService = engine.createPlayer(protocol);
            if (playerService != null) {
                // Listeners are bound before setDeviceId, so any callback the new player raises has a
                // receiver.
                bindServiceListeners();
                playerService.setDeviceId(this.deviceId);
                needsReload = false;
            }

        }
    }

    @Override
    protected int checkPlayState() {
        // Returns -4 without a usable network and 0 otherwise; callers treat any non-zero value as
        // an error.
        if (!isNetworkReady()) {
            return -4;
        }

        return 0;
    }

    @Override
    public void setProtocol(int protocol) {
        // The same protocol again does not force a reload; only a change marks the player for
        // recreation.
        if (protocol != this.protocol) {
            this.needsReload = true;
            this.protocol = protocol;
        }
    }
}
