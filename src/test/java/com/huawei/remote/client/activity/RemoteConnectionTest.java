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
        if (screen != null) {
            screen.pause();
        }
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        if (box != null) {
            box.stop();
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
    public void noBoxShowsSearchFailed() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();

        assertTrue(waitFor(() -> title().equals(string(StringIds.controller_search_fail)), 20000));
        assertFalse(ReflectionAccess.controller(screen.get()).getDeviceController().isConnected());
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
