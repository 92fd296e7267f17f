/*
 * Checks that device discovery keeps DeviceManager and device listeners in step with what a DLNA
 * search reports. One listener turns add and remove callbacks into strings in a synchronized list;
 * it is registered on EventDispatcher after CoreTestSupport.reset in setUp and removed before the
 * reset in tearDown, so each test starts from empty shared state. CoreTestSupport.setDevices fixes
 * what the next search finds, dlnaApiDmcSearchDevice runs the search, and the assertions then wait
 * on the event list or read the DeviceManager maps keyed by device index. Tests that depend on the
 * Wi-Fi receiver create AppBackEndService and destroy it in a finally block, so the service goes
 * away even when an assertion fails.
 */
package com.huawei.android.ttshare.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.event.DeviceListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stack with Wi-Fi, discovery events, renderer chosen and remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DlnaDiscoveryTest {
    /**
     * Callbacks can arrive on the search thread while the test thread polls with waitFor, hence
     * the synchronized list. Each entry encodes add or remove, type and name, for example
     * "+DMR:Living Room TV" or "-DMR:Living Room TV".
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The listener appends one string per callback, so a repeated callback appears twice; the
     * assertions use contains rather than counts.
     */
    private final DeviceListener listener = new DeviceListener() {
        @Override
        public void onDeviceAdded(DeviceInfo dev) {
            events.add("+" + dev.getDlnaType() + ":" + dev.getName());
        }

        @Override
        public void onDeviceRemoved(DeviceInfo dev) {
            events.add("-" + dev.getDlnaType() + ":" + dev.getName());
        }
    };

    @Before
    public void setUp() {
        CoreTestSupport.reset();
        // A listener left registered after its test would keep appending to that test's list, so
        // each test adds its own here and removes it in tearDown.
        EventDispatcher.getInstance().addDeviceListener(listener);
    }

    @After
    public void tearDown() {
        EventDispatcher.getInstance().removeDeviceListener(listener);
        CoreTestSupport.reset();
    }

    @Test
    public void wifiStartsStackAndBackEndSearchFillsDeviceManager() {
        // Only create() is called, which is enough for the service to register the Wi-Fi receiver
        // that the broadcast below reaches.
        ServiceController<AppBackEndService> backEnd = Robolectric.buildService(AppBackEndService.class).create();
        try {
            // Entries are separated by ';' and each reads "TYPE,index,name,address". The index
            // becomes the map key, so this gives DMR 1 and DMS 2.
            CoreTestSupport.setDevices("DMR,1,Living Room TV,127.0.0.1;DMS,2,Media PC,127.0.0.1");
            AppState.setTvConnected(true);
            CoreTestSupport.setWifi(true);
            // the Wi-Fi broadcast reaches the receiver the back-end service registered
            Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            // The arguments are detailed state, network type 1 (ConnectivityManager.TYPE_WIFI),
            // subtype 0, available, and state CONNECTED, which describes a connected Wi-Fi
            // network.
            intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            // waitFor polls the condition until it holds or the timeout in milliseconds passes,
            // and returns whether it held.
            assertTrue(CoreTestSupport.waitFor(() -> AppState.isDlnaReady(), 5000));
            assertTrue(DlnaUniswitch.getInstance().isRunning());

            // the search thread's next M-SEARCH finds the devices
            assertTrue(events.toString(), CoreTestSupport.waitFor(
                    () -> events.contains("+DMR:Living Room TV") && events.contains("+DMS:Media PC"), 15000));
            // The DMR map is keyed by the index from the device string, so get(1) is Living Room
            // TV. The cast is needed because the map is used untyped.
            DeviceInfo tv = (DeviceInfo) DeviceManager.getInstance().getDmrDevices().get(1);
            assertEquals("Living Room TV", tv.getName());
            assertNotNull(DeviceManager.getInstance().getDmsDevices().get(2));

            // the renderer leaves the network: gone from the map, listeners told
            CoreTestSupport.setDevices("DMS,2,Media PC,127.0.0.1");
            // With only the DMS left in the spec, this search drops renderer 1: listeners get
            // "-DMR:Living Room TV" and key 1 leaves the map, while DMS 2 stays.
            DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
            assertTrue(events.toString(), CoreTestSupport.waitFor(() -> events.contains("-DMR:Living Room TV"), 5000));
            assertNull(DeviceManager.getInstance().getDmrDevices().get(1));
        } finally {
            backEnd.destroy();
        }
    }

    @Test
    public void wifiLostTakesStackAndDevicesDown() {
        ServiceController<AppBackEndService> backEnd = Robolectric.buildService(AppBackEndService.class).create();
        try {
            AppState.setTvConnected(true);
            CoreTestSupport.setWifi(true);
            // The stack starts and returns 0 while Wi-Fi is on; the same call returns -1 once
            // Wi-Fi is off.
            assertEquals(0, DlnaServiceManager.initDlnaStack(true));
            CoreTestSupport.setDevices("DMR,1,Living Room TV,127.0.0.1");
            DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();

            // Wi-Fi goes off: the receiver waits 3 s for it to come back, then takes the stack down
            CoreTestSupport.setWifi(false);
            // setWifi(false) is called first, so the state the receiver sees matches the
            // disconnect broadcast sent here.
            CoreTestSupport.wifiBroadcast(false);
            // Advancing the main looper by 3 s runs the receiver's delayed teardown without a real
            // wait. Advancing it by less would leave the stack running and fail the asserts below.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(AppState.isDlnaReady());
            assertFalse(DlnaUniswitch.getInstance().isRunning());
            assertTrue(DeviceManager.getInstance().getDmrDevices().isEmpty());
            // Taking the stack down empties the DMR map and reports the removal to listeners.
            assertTrue(events.toString(), events.contains("-DMR:Living Room TV"));
            // without Wi-Fi the stack does not start
            assertEquals(-1, DlnaServiceManager.initDlnaStack(true));
        } finally {
            backEnd.destroy();
        }
    }

    @Test
    public void lastRendererIsRememberedByAddress() {
        // No back-end service is created here: Wi-Fi is set and the stack is started directly.
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        CoreTestSupport.setDevices("DMR,3,Kitchen TV,127.0.0.3");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        // the only renderer is chosen without a list, and remembered
        final List<String> chosen = new ArrayList<String>();
        // With exactly one renderer the selection callback runs before this call returns, because
        // the result is asserted right after with no wait.
        DeviceSelector.showDevicePickerWithCallback(Robolectric.buildActivity(Activity.class).setup().get(), true, false,
                new DeviceSelectionCallback() {
                    @Override
                    public void onDeviceSelected(DeviceInfo device) {
                        chosen.add(device.getName());
                    }

                    @Override
                    public void onDeviceChanged(DeviceInfo device) {
                    }

                    @Override
                    public void onNoDevices() {
                    }
                });
        // Only onDeviceSelected adds to the list, and it adds the name of the single renderer.
        assertEquals(Collections.singletonList("Kitchen TV"), chosen);

        // the stack restarts and numbers the devices anew: the address finds the renderer again
        DlnaServiceManager.destroyDlnaStack();
        // After the restart Kitchen TV is numbered 7 instead of 3, and a second renderer takes 8.
        DlnaServiceManager.initDlnaStack(true);
        CoreTestSupport.setDevices("DMR,7,Kitchen TV,127.0.0.3;DMR,8,Bedroom TV,127.0.0.2");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        assertEquals(7, AppState.getLastDmrIndex());
    }
}
