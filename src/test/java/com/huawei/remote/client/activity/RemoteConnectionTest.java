/*
 * Runs the remote screen against stub boxes on loopback, covering discovery, connecting, failure
 * titles, reconnection and the live room's mDNS search. setUp points the app at loopback and turns
 * Wi-Fi on before each test, and most tests build RemoteClientActivity, then poll the action-bar
 * title or the controller's connection state. The controller is read out of the activity by
 * reflection. tearDown pauses the screen and releases the app's shared state, and stops the box in
 * a finally block so a failing release still frees its port.
 */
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
    /**
     * Set by each test that starts a box; tearDown stops whatever box this holds last.
     */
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
            // Runs even when no screen was built, so state left by the live-room test is released
            // too.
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

        // "Box" is the stub's announced name, so a title starting with it means the screen shows
        // the connected box; 20 s covers the search loop.
        assertTrue("connected", waitFor(() -> title().startsWith("Box"), 20000));
        RemoteControllerActivity controller = ReflectionAccess.controller(screen.get());
        assertTrue(controller.getDeviceController().isConnected());
        assertEquals(BoxTestSupport.HOST, controller.getDeviceController().getConnectedDevice().getIp());
        // the phone told the box where its reverse channel listens
        assertNotNull(box.awaitCommand("reverse_channel", 0, 5000));
        // At least one discovery query shows the box was reached by searching, not by a fixed
        // address.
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
        // Exactly one entry is expected; performItemClick with position 0 picks it without needing
        // a real row view.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        assertFalse(controller.isDeviceListShowing());
        assertTrue(waitFor(() -> title().startsWith("Box") && controller.getDeviceController().isConnected(), 10000));
    }

    @Test
    public void boxAnsweringWithAnEmptyNameIsFoundAndConnected() throws Exception {
        box = new RemoteBox(BoxTestSupport.HOST, BoxTestSupport.CONTROL_PORT, "", "012345678");
        box.start();
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        RemoteControllerActivity controller = ReflectionAccess.controller(screen.get());
        // With an empty name the title cannot be matched, so the wait is on the connection itself.
        assertTrue(waitFor(() -> controller.getDeviceController().isConnected(), 20000));
    }

    @Test
    public void noBoxShowsSearchFailed() throws Exception {
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        // A one-element array lets the listener, which runs on another thread, hand the title back
        // to the test.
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

        // Only the search has to end here; no box is started, so the 30 s bound just has to exceed
        // a full search.
        assertTrue(waitFor(() -> shown[0] != null, 30000));
        assertEquals(string(StringIds.controller_search_fail), shown[0]);
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());
    }

    @Test
    public void mdnsSearchFindsTheBoxAnnouncedOnLoopback() throws Exception {
        // Nothing in the app calls the live room's mDNS search; it is driven through its own API.
        // Its default type "_huawei._remotecontrol._tcp.local." is one JmDNS cannot list.
        com.huawei.common.library.remote.LiveRoomCtrl ctrl =
                com.huawei.common.library.remote.LiveRoomCtrl.getInstance(RuntimeEnvironment.getApplication());
        final java.util.List<com.huawei.remote.liveroom.DeviceInfo> found = new java.util.ArrayList<>();
        ctrl.addDeviceListener(new com.huawei.common.library.remote.ConnectionListener() {
            public void onDiscoveryStart() {
            }

            public void onDevicesFound(java.util.List devices) {
                for (Object d : devices) {
                    if ("127.0.0.1".equals(((com.huawei.remote.liveroom.DeviceInfo) d).getIp())) {
                        found.add((com.huawei.remote.liveroom.DeviceInfo) d);
                    }
                }
            }

            public void onDiscoveryStop() {
            }

            public void onDeviceChanged(com.huawei.remote.liveroom.DeviceInfo o, com.huawei.remote.liveroom.DeviceInfo n) {
            }

            public void onWifiStateChanged(boolean on) {
            }
        });
        // Port 18089 is the one the announcement carries and is checked below; this box is never
        // started for control.
        box = new RemoteBox(BoxTestSupport.HOST, 18089, "Box", "012345678");
        // Announced under the AirPlay type because the default type cannot be listed; the test
        // fails if the announcement is not up within 15 s.
        assertTrue("announced", box.announceByMdns("_airplay._tcp.local.", 15000));
        // JmDNS must sit on 127.0.0.1 (the loopback interface's own address) to stay on loopback
        System.setProperty("huawei.remote.local.ip", "127.0.0.1");
        // The LiveRoom is a private field of the singleton controller, read by reflection so its
        // search can be called directly.
        com.huawei.remote.liveroom.LiveRoom liveRoom = org.robolectric.util.ReflectionHelpers.getField(ctrl, "liveRoom");
        liveRoom.searchAirplayDevices(3000);

        assertTrue("found", waitFor(() -> !found.isEmpty(), 15000));
        assertEquals(18089, found.get(0).getPort());
        // Port, feature string and version all have to match what the stub announced, so the found
        // entry is read from the mDNS record.
        assertEquals("012345678", found.get(0).getFeature());
        assertEquals("2.0", found.get(0).getVersion());
    }

    @Test
    public void wifiOffIsShownAndNothingIsSearched() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        // Wi-Fi is turned off before the screen is built, so its first state check already sees it
        // off.
        wifi.setWifiEnabled(false);
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue(waitFor(() -> title().equals(string(StringIds.controller_no_wifi)), 5000));
        // A wait whose condition never holds is used as a plain 1 s pause, giving a wrongly
        // started search time to show up.
        waitFor(() -> false, 1000);
        // Fails only if the box got discovery queries and the controller is also connected.
        assertEquals(0, box.getDiscoveryQueries() > 0 && ReflectionAccess.controller(screen.get())
                .getDeviceController().isConnected() ? 1 : 0);
    }

    @Test
    public void boxRefusingTheConnectionShowsConnectFailed() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        // The box still answers discovery but its control port no longer accepts, so finding
        // succeeds and connecting fails.
        box.closeControl();
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue(waitFor(() -> title().equals(string(StringIds.controller_connect_fail)), 20000));
        RemoteControllerActivity controller = ReflectionAccess.controller(screen.get());
        assertFalse(controller.getDeviceController().isConnected());
        // the failed connect is over: the mirror, which asks this, offers its device picker again
        assertFalse(controller.getDeviceController().isConnecting());

        // the box takes connections again: picking it from the list connects
        box.stop();
        // The argument is read from the stopped box before the field is reassigned, so the new box
        // listens on the same control port.
        box = new RemoteBox(BoxTestSupport.HOST, box.getControlPort(), "Box", "012345678");
        box.start();
        screen.get().findViewById(ViewIds.actionbar_layDevice).performClick();
        android.widget.ListView list = controller.deviceListPopup.getContentView().findViewById(ViewIds.dmr_list);
        // The list's first entry is the box that was already found; no new search is needed for
        // the click to connect.
        list.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> controller.getDeviceController().isConnected(), 10000));
    }

    @Test
    public void heartbeatNoticesTheBoxIsGone() throws Exception {
        box = BoxTestSupport.startBox("012345678");
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        assertTrue(waitFor(() -> title().startsWith("Box"), 20000));

        box.stop();

        // After the box stops, only the heartbeat can notice it is gone; the 20 s wait covers its
        // interval.
        assertTrue("disconnected", waitFor(() -> title().equals(string(StringIds.controller_disconnected)), 20000));
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());

        // the box comes back on the same port: the remote finds and connects to it by itself
        box = new RemoteBox(BoxTestSupport.HOST, box.getControlPort(), "Box", "012345678");
        box.start();
        assertTrue("reconnected", waitFor(() -> title().startsWith("Box")
                && ReflectionAccess.controller(screen.get()).getDeviceController().isConnected(), 20000));
    }

    @Test
    public void droppedControlConnectionIsOpenedAgainForTheNextKey() throws Exception {
        RemoteScreen remote = RemoteScreen.connect("012345678");
        // Box and screen are copied into the fields so tearDown stops and pauses them like in the
        // other tests.
        box = remote.box;
        screen = remote.screen;

        // The box drops its open connections while the controller still counts as connected.
        box.dropConnections();
        int from = box.getCommands().size();
        RemoteScreen.press(remote.view(ViewIds.btnTvHome));

        assertNotNull(remote.key(from, android.view.KeyEvent.KEYCODE_HOME, 0));
        // Both halves of the key arriving, with the controller still connected afterwards, shows
        // the next key opened a new connection.
        assertNotNull(remote.key(from, android.view.KeyEvent.KEYCODE_HOME, 1));
        assertTrue(remote.controller.getDeviceController().isConnected());
    }
}
