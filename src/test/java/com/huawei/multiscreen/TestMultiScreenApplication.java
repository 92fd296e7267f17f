package com.huawei.multiscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.huawei.android.ttshare.player.playerService.PlayerService;

import org.robolectric.Robolectric;

/**
 * The app's own Application, plus the one thing Robolectric does not do by itself: answering the
 * bindService for PlayerService (made in AppContextHolder's set-up) with the service's own binder.
 */
public class TestMultiScreenApplication extends MultiScreenApplication {
    @Override
    public void onCreate() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PlayerService.class),
                service.onBind(null));
        super.onCreate();
    }
}
