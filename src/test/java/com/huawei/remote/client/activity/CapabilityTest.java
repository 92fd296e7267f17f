/*
 * Connects the remote to stub boxes with different capability strings and checks what the app
 * reports about them. Each test finds the "com.huawei.remote.device_info" broadcast among all
 * broadcasts Robolectric recorded, reads its boolean feature flags, then checks the alert dialog
 * that lists the missing features. tearDown closes the RemoteScreen each test opened.
 */
package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.library.ViewIdResourceIds;
import com.huawei.remote.ScaledSleepClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** After connecting, the box's capabilities are broadcast and missing ones are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class CapabilityTest {
    private RemoteScreen remote;

    @After
    public void tearDown() {
        remote.close();
    }

    /**
     * Scans every recorded broadcast in order and returns the first with the device-info action,
     * or null while none has been sent yet, which is what the waits poll on.
     */
    private Intent deviceInfo() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.huawei.remote.device_info".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void boxWithoutPushAndMirrorsIsBroadcastAndListed() throws Exception {
        // 2 DLNA, 3 keyboard/mouse, 4 sensor, 5 update; no 0 (app push), 6 (reverse mirror), 7 (mirror)
        remote = RemoteScreen.connect("2345");

        // The broadcast comes from the connect path on another thread, so the test polls for up to
        // 5 s instead of reading it at once.
        assertTrue(waitFor(() -> deviceInfo() != null, 5000));
        Intent info = deviceInfo();
        // Defaults of true mean each of these passes only if the extra is present and set to
        // false.
        assertFalse(info.getBooleanExtra("push_app_enable", true));
        assertFalse(info.getBooleanExtra("reverse_mirror_enable", true));
        assertFalse(info.getBooleanExtra("mirror_enable", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(ViewIdResourceIds.alert_tv)).getText().toString();
        Application app = RuntimeEnvironment.getApplication();
        String missing = app.getString(StringIds.title_projection) + "," + app.getString(StringIds.title_mirror) + ","
                + app.getString(StringIds.title_app_market);
        // The message must end with the three missing titles joined by bare commas in this exact
        // order, so changing the order or separator in the listing breaks this test.
        assertTrue(message, message.endsWith(missing));
        assertEquals(View.VISIBLE, remote.view(ViewIds.actionbar_btnMode).getVisibility());
    }

    @Test
    public void fullBoxShowsNoDialog() throws Exception {
        remote = RemoteScreen.connect("012345678");

        // With all of 0 to 8 in the capability string the same flags are sent, but this time as
        // true.
        assertTrue(waitFor(() -> deviceInfo() != null, 5000));
        assertTrue(deviceInfo().getBooleanExtra("push_app_enable", false));
        assertTrue(deviceInfo().getBooleanExtra("mirror_enable", false));
        // Passes whether no dialog was ever created or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
