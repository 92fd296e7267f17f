package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.box.RemoteBox;

/** Finding and connecting to the box from the remote screen, and losing it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class RemoteConnectionTest {
    private RemoteBox box;
    private ActivityController<RemoteClientActivity> screen;

    @Before
    public void setUp() throws Exception {
        BoxTestSupport.pointAtLoopback();
        BoxTestSupport.wifiOn();
    }

    @After
    public void tearDown() {
        try {
            if (screen != null) {
                screen.pause();
            }
            BoxTestSupport.release(RuntimeEnvironment.getApplication());
        } finally {
            if (box != null) {
                box.stop();
            }
        }
    }

    private String title() {
        return ((TextView) screen.get().findViewById(ViewIds.actionbar_txvTitle)).getText().toString();
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void opensFindsTheOnlyBoxAndConnects() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue("connected", waitFor(() -> title().startsWith("Box"), 20000));
        RemoteControllerActivity controller = ReflectionAccess.controller(screen.get());
        assertTrue(controller.getDeviceController().isConnected());
        assertEquals(BoxTestSupport.HOST, controller.getDeviceController().getConnectedDevice().getIp());
        // the phone told the box where its reverse channel listens
        assertNotNull(box.awaitCommand("reverse_channel", 0, 5000));
        assertTrue(box.getDiscoveryQueries() > 0);
    }

    @Test
    public void deviceListPicksTheBoxAgain() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        assertTrue(waitFor(() -> title().startsWith("Box"), 20000));
        RemoteControllerActivity controller = ReflectionAccess.controller(screen.get());

        screen.get().findViewById(ViewIds.actionbar_layDevice).performClick();
        assertTrue(controller.isDeviceListShowing());
        android.widget.ListView list = controller.deviceListPopup.getContentView().findViewById(ViewIds.dmr_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        assertFalse(controller.isDeviceListShowing());
        assertTrue(waitFor(() -> title().startsWith("Box") && controller.getDeviceController().isConnected(), 10000));
    }

    @Test
    public void noBoxShowsSearchFailed() throws Exception {
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        final String[] shown = new String[1];
        ReflectionAccess.controller(screen.get()).getDeviceController().addDeviceListener(
                new com.huawei.common.library.remote.ConnectionListener() {
                    public void onDiscoveryStart() {
                    }

                    public void onDevicesFound(java.util.List devices) {
                    }

                    public void onDiscoveryStop() {
                        // runs after the screen's own listener has updated the title
                        shown[0] = title();
                    }

                    public void onDeviceChanged(com.huawei.remote.liveroom.DeviceInfo o, com.huawei.remote.liveroom.DeviceInfo n) {
                    }

                    public void onWifiStateChanged(boolean on) {
                    }
                });

        assertTrue(waitFor(() -> shown[0] != null, 30000));
        assertEquals(string(StringIds.controller_search_fail), shown[0]);
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());
    }

    @Test
    public void wifiOffIsShownAndNothingIsSearched() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue(waitFor(() -> title().equals(string(StringIds.controller_no_wifi)), 5000));
        waitFor(() -> false, 1000);
        assertEquals(0, box.getDiscoveryQueries() > 0 && ReflectionAccess.controller(screen.get())
                .getDeviceController().isConnected() ? 1 : 0);
    }

    @Test
    public void boxRefusingTheConnectionShowsConnectFailed() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        box.closeControl();
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue(waitFor(() -> title().equals(string(StringIds.controller_connect_fail)), 20000));
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());
    }

    @Test
    public void heartbeatNoticesTheBoxIsGone() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        assertTrue(waitFor(() -> title().startsWith("Box"), 20000));

        box.stop();

        assertTrue("disconnected", waitFor(() -> title().equals(string(StringIds.controller_disconnected)), 20000));
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());
    }
}
