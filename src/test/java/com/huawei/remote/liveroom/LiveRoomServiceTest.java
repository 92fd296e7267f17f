/*
 * Checks that a client binding the live-room service through its AIDL interface gets key events to
 * a box. setUp starts a box and connects the shared LiveRoomCtrl. It waits until the control is
 * ready, selects the first listed device and waits for the connection. tearDown releases the
 * support state and then stops the box.
 */
package com.huawei.remote.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.box.RemoteBox;

/** Another app binds LiveRoomService and sends keys to the connected box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class LiveRoomServiceTest {
    private RemoteBox box;
    private LiveRoomCtrl ctrl;

    @Before
    public void setUp() throws Exception {
        BoxTestSupport.pointAtLoopback();
        BoxTestSupport.wifiOn();
        box = BoxTestSupport.startBox("012345678");
        ctrl = LiveRoomCtrl.getInstance(RuntimeEnvironment.getApplication());
        ctrl.connect();
        assertTrue(BoxTestSupport.waitFor(() -> ctrl.isReady(), 20000));
        // Takes index 0, so the box started above must already be listed by the time isReady()
        // holds.
        ctrl.selectDevice((DeviceInfo) ctrl.getDeviceList().get(0));
        assertTrue(BoxTestSupport.waitFor(() -> ctrl.isConnected(), 10000));
    }

    @After
    public void tearDown() {
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        box.stop();
    }

    @Test
    public void boundClientSendsKeysToTheBox() throws Exception {
        Intent intent = new Intent("com.huawei.remote.liveroom.LiveRoomService");
        // Calls onBind directly on the created service, then wraps the binder the same way a
        // caller in another app would.
        IBinder binder = Robolectric.buildService(LiveRoomService.class, intent).create().get().onBind(intent);
        ILiveRoom liveRoom = ILiveRoom.Stub.asInterface(binder);
        // Records how many commands the box already has, so the wait below only matches commands
        // sent after this point.
        int from = box.getCommands().size();

        liveRoom.sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT, 0);

        RemoteBox.Command key = box.awaitCommand("key_event", from, 5000);
        assertNotNull(key);
        // KEYCODE_DPAD_LEFT is 21 and action 0 is ACTION_DOWN; both arrive as string parameters.
        assertEquals("21", key.param("keycode"));
        assertEquals("0", key.param("action"));
    }
}
