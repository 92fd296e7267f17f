/*
 * Sends the photo-share switch broadcast and checks two things: ExecuteCheckManager refuses share
 * sync while the switch is off, and an album shared during that time is fetched once the switch is
 * back on. shareSwitch waits for SwitcherSetting to reflect each change before returning, so the
 * assertions that follow see the new state.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk3.logic.sync.ExecuteCheckManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** The share switch, turned by the system's switch broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchTest {

    private static void shareSwitch(HiCloudTestSupport t, boolean on) {
        Intent intent = new Intent("com.huawei.hicloud.intent.action.PHOTOSHARE_SWITCH");
        intent.setPackage(t.app.getPackageName());
        intent.putExtra("isSharePhotoOn", on);
        t.app.sendBroadcast(intent);
        // Polls until the stored switch equals the value sent. Without this wait the broadcast may
        // not have been handled when the caller checks canExecute.
        HiCloudTestSupport.waitFor("switch " + on, () -> SwitcherSetting.getSwitcher(t.app, SwitcherSetting.SHARESWITCHER) == on);
    }

    @Test
    public void shareSwitchOffStopsSyncAndOnFetchesAlbums() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner6@mail.example", "token-owner6");
        String me = "user-switch@mail.example";
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        // Right after sign-in the switch is on, so sync is allowed.
        assertTrue(ExecuteCheckManager.getInstance().canExecute(false));

        shareSwitch(t, false);
        assertFalse("no share sync while the switch is off", ExecuteCheckManager.getInstance().canExecute(false));
        HiCloudServer.Share share = server.createShare("owner6@mail.example", "Hiking", me);
        share.receivers.put(me, HiCloudServer.ACCEPTED);
        // The share already exists on the server, yet nothing is received while the switch is off.
        assertNull(InvitationTest.received(t, "Hiking"));

        shareSwitch(t, true);
        // Turning the switch on must start a fetch by itself; the test calls no fetch here.
        HiCloudTestSupport.waitFor("album fetched after switch on", () -> InvitationTest.received(t, "Hiking") != null);
    }
}
