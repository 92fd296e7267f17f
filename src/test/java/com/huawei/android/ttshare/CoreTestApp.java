package com.huawei.android.ttshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.player.playerService.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The application of the media share core tests: AppContextHolder as the app runs it, with the
 * one thing Robolectric does not do itself, answering bindService for PlayerService with the
 * service's own binder.
 */
public class CoreTestApp extends AppContextHolder {
    static ServiceController<PlayerService> playerService;

    @Override
    public void onCreate() {
        setContext(this);
        playerService = Robolectric.buildService(PlayerService.class).create();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlayerService.class),
                playerService.get().onBind(null));
        super.onCreate();
    }

    static void stopPlayerService() {
        if (playerService != null) {
            playerService.destroy();
            playerService = null;
        }
    }
}
