/*
 * Binder wrapping one PlayerService, which getService() returns unchanged so a holder of the
 * binder can call the service directly.
 */
package com.huawei.android.ttshare.player.playerService;

import android.os.Binder;

public class PlayerBinder extends Binder {
    final PlayerService service;

    public PlayerBinder(PlayerService service) {
        this.service = service;
    }

    public PlayerService getService() {
        return this.service;
    }
}
