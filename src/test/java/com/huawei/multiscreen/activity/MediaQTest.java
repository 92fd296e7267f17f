/*
 * Tests of the MediaQ set-up screens against a RemoteBox server on the loopback HOST, which
 * answers app-info queries with the values a test sets and records every command it receives.
 * setUp points the broadcast, local and box addresses at HOST and turns Wi-Fi on before each test;
 * tearDown releases the shared box link and stops the box if one was started, so box is the only
 * per-test state. Connecting and replies run off the main thread, so most checks poll with waitFor
 * and then inspect the box's recorded commands. ScaledSleepClock is installed as a shadow for
 * every test.
 */
package com.huawei.multiscreen.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.multiscreen.bean.MediaQ;
import com.huawei.multiscreen.logic.mediaq.impl.MediaQLogicImpl;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.box.RemoteBox;

/** MediaQ set-up from the settings tab, against the box stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class, shadows = ScaledSleepClock.class)
public class MediaQTest {
    /**
     * Prefix of the app-info keys the box answers, each key being this prefix plus a list name
     * such as areaLists; without its slash it is also the app header the area command must carry.
     */
    private static final String APP = "huawei.vihome.stbSetting/";

    /** Phone and box share this loopback address, apart from the other runs' ones. */
    private static final String HOST = BoxTestSupport.HOST;

    /**
     * Only the tests that need a box create one; null otherwise, which tearDown checks before
     * stopping it.
     */
    private RemoteBox box;

    @Before
    public void setUp() throws Exception {
        // Set before any box link is made, so the broadcast, the local address and the box host
        // all resolve to HOST.
        System.setProperty("huawei.remote.broadcast", HOST);
        System.setProperty("huawei.remote.local.ip", HOST);
        System.setProperty("huawei.box.host", HOST);
        BoxTestSupport.wifiOn();
    }

    @After
    public void tearDown() {
        // The box link is released before the box is stopped.
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        if (box != null) {
            box.stop();
        }
    }

    /**
     * getNextStartedActivity removes each intent it returns, so compareAndSet keeps the first
     * non-null one across polls; returns null if nothing starts within 20000 ms.
     */
    private static Intent nextStarted(HomeActivity home) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<Intent>();
        waitFor(() -> {
            next.compareAndSet(null, shadowOf(home).getNextStartedActivity());
            return next.get() != null;
        }, 20000);
        return next.get();
    }

    @Test
    public void setupOpensForTheConnectedBoxAndShowsItsSettings() throws Exception {
        box = new RemoteBox(HOST, 0, "Box", "012345678");
        box.start();
        // Replies the box gives: current area Europe, current language English, and Wi-Fi mode
        // with netStatus true, which the screen checks below read back.
        box.setAppInfo(APP + "areaLists", "{\"currentArea\":\"Europe\",\"areaLists\":[\"Asia\",\"Europe\"]}");
        box.setAppInfo(APP + "languageLists", "{\"currentLanguage\":\"English\",\"languageLists\":[\"Chinese\",\"English\"]}");
        box.setAppInfo(APP + "wifiApLists", "{\"netMode\":\"WiFi\",\"netStatus\":true}");

        // Clicking the remote-client entry starts the box connection; the test waits until
        // LiveRoomCtrl reports it connected to HOST.
        HomeActivity home = HomeShellTest.openHome();
        home.findViewById(R.id.rl_remoteclient).performClick();
        LiveRoomCtrl boxLink = LiveRoomCtrl.getInstance(home);
        assertTrue("connected", waitFor(boxLink::isConnected, 20000));
        assertEquals(HOST, boxLink.getConnectedDevice().getIp());

        // With a box connected the MediaQ entry starts MediaQSettingActivity; the last test shows
        // the tip popup that appears instead without one.
        home.settingTab.getRootView().findViewById(R.id.rl_mediaq_setting).performClick();
        Intent setup = nextStarted(home);
        assertEquals(MediaQSettingActivity.class.getName(), setup.getComponent().getClassName());

        // Built from the very intent home started, so it carries whatever extras home added.
        MediaQSettingActivity screen = Robolectric.buildActivity(MediaQSettingActivity.class, setup).setup().get();
        // The replies arrive asynchronously, so the language is polled; area, network type and
        // indicator are checked only after it appears, without waiting.
        assertTrue("settings read", waitFor(() -> "English".equals(screen.languageSetting.getCheckedItem()), 20000));
        assertEquals("Europe", screen.localeSetting.getCheckedItem());
        assertEquals(screen.getString(R.string.network_wifi), screen.networkTypeText.getText().toString());
        assertEquals(View.VISIBLE, screen.networkIndicator.getVisibility());

        // A picked area is sent to the box's settings app.
        screen.localeSetting.performClick();
        // Item 0 of the area dialog is Asia, the first entry of areaLists; the box must then
        // record a command whose app header is the settings app and whose text contains
        // currentArea Asia.
        ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_view_dialog_list);
        areas.performItemClick(null, 0, 0);
        assertTrue("area sent", waitFor(() -> box.getCommands().stream().anyMatch(c -> "huawei.vihome.stbSetting"
                .equals(c.header("app")) && c.toString().contains("{\"currentArea\":\"Asia\"}")), 20000));

        // The home Wi-Fi (the boxes' own networks left out) goes to the box; the password never in plain text.
        WifiManager wifi = (WifiManager) screen.getSystemService(Context.WIFI_SERVICE);
        // Of the two scanned networks the dialog must list only one, so MediaQ-0001 is left out
        // and item 0 is Home.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home"), network("MediaQ-0001")));
        screen.networkSetting.performClick();
        // The Wi-Fi list dialog appears only after the scan is read, so it is polled for up to
        // 5000 ms.
        assertTrue("scanned", waitFor(() -> screen.wifiListDialog != null && screen.wifiListDialog.isShowing(), 5000));
        ListView networks = (ListView) screen.wifiListDialog.findViewById(R.id.setting_view_dialog_list);
        assertEquals(1, networks.getAdapter().getCount());
        networks.performItemClick(null, 0, 0);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.mediaq_wifi_password_edit)).setText("secret123");
        // The command sent must mention wifiApLists, Home and WPA, taken from the WPA2-PSK
        // capabilities; the check after it requires that no recorded command contains the typed
        // password.
        password.findViewById(R.id.mediaq_password_dialog_connect_button).performClick();
        assertTrue("wifi sent", waitFor(() -> box.getCommands().stream().anyMatch(c -> c.toString().contains("wifiApLists")
                && c.toString().contains("Home") && c.toString().contains("WPA")), 20000));
        assertFalse(box.getCommands().toString().contains("secret123"));
    }

    @Test
    public void homeNetworkNotJoinedInTimeIsReportedOnceAndNoLongerWatched() throws Exception {
        // netStatus false makes the box report the home network as not joined, so the join attempt
        // can only time out.
        box = BoxTestSupport.startBox("012345678");
        box.setAppInfo(APP + "wifiApLists", "{\"netMode\":\"WiFi\",\"netStatus\":false}");
        // as the set-up screen joins it: its listener, then the home network sent to the box
        MediaQLogicImpl setup = new MediaQLogicImpl();
        // A copy-on-write list, because the listener is called from a background thread while the
        // test thread reads the list.
        List<Boolean> results = new CopyOnWriteArrayList<Boolean>();
        setup.setWifiNotifyListener(results::add);
        // The callback returns true for every address and state it is given.
        setup.connectTo(HOST, (ip, connected) -> true);
        assertTrue("connected", waitFor(LiveRoomCtrl.getInstance(RuntimeEnvironment.getApplication())::isConnected, 20000));
        // With netStatus false the logic must give up and report once within the 40000 ms bound.
        setup.connectWifi(HOST, "Home", "WPA", "secret123");
        assertTrue("timed out", waitFor(() -> !results.isEmpty(), 40000));
        // the box joins only after the failure was shown: no success follows it, and the box is no longer asked
        box.setAppInfo(APP + "wifiApLists", "{\"netMode\":\"WiFi\",\"netStatus\":true}");
        // waitFor on a condition that is never true is a plain 1000 ms wait; the get_info_from_app
        // count taken then must be unchanged after another 2000 ms, and the listener must have
        // received exactly one false and no later true.
        waitFor(() -> false, 1000);
        long asked = box.getCommands().stream().filter(c -> "get_info_from_app".equals(c.cmd)).count();
        waitFor(() -> false, 2000);
        assertEquals(Arrays.asList(false), results);
        assertEquals(asked, box.getCommands().stream().filter(c -> "get_info_from_app".equals(c.cmd)).count());
        setup.release();
    }

    /**
     * Every network gets the same WPA2-PSK capabilities, so the entries differ only by SSID.
     */
    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    @Test
    public void setupResumedBeforeItsDeviceServiceIsMadeShowsTheNetworkOnceItIs() throws Exception {
        // The set-up's executor is still making the device service (the box controller is being
        // created) when the resumed screen polls the network.
        Object creating = ReflectionHelpers.getStaticField(LiveRoomCtrl.class, "lock");
        MediaQSettingActivity screen;
        synchronized (creating) {
            screen = Robolectric.buildActivity(MediaQSettingActivity.class).setup().get();
        }
        assertTrue("network shown", waitFor(() -> screen.getString(R.string.not_connected)
                .equals(screen.networkTypeText.getText().toString()), 20000));
    }

    @Test
    public void withoutAConnectedBoxTheTipListsTheBoxNetworksAndAPickJoinsOne() throws Exception {
        // Scan results are set before home opens, so the tip lists the box networks among them.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Home"), network("MediaQ-0001")));
        HomeActivity home = HomeShellTest.openHome();
        View setupEntry = home.settingTab.getRootView().findViewById(R.id.rl_mediaq_setting);
        // With no connected box the click shows tipPopup instead of starting an activity; cancel
        // closes it and nothing is started.
        setupEntry.performClick();
        HomeShellTest.idle();
        assertTrue(home.tipPopup.isShowing());
        home.tipPopup.getContentView().findViewById(R.id.mediaq_cancel_button).performClick();
        assertFalse(home.tipPopup.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The reopened tip lists one entry, MediaQ-0001, since Home is left out; picking it closes
        // the popup and starts MediaQConnectActivity.
        setupEntry.performClick();
        HomeShellTest.idle();
        ListView boxes = (ListView) home.tipPopup.getContentView().findViewById(R.id.mediaq_list);
        assertEquals(1, boxes.getAdapter().getCount());
        boxes.performItemClick(null, 0, 0);
        assertFalse(home.tipPopup.isShowing());
        Intent join = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaQConnectActivity.class.getName(), join.getComponent().getClassName());

        // The connect screen joins the box's own Wi-Fi network (WPA, the model as password).
        MediaQConnectActivity screen = Robolectric.buildActivity(MediaQConnectActivity.class, join).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(screen.connectAnimation.isRunning());
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"MediaQ-0001\"", joined.SSID);
        assertEquals("\"mediaqm220\"", joined.preSharedKey);

        // Once the phone is on the box's network the box is found and connected; its set-up opens.
        box = new RemoteBox(HOST, 0, "Box", "012345678");
        // The box is started only once the connect screen is waiting to join.
        box.start();
        // The faked SSID plus a SUPPLICANT_STATE_CHANGED broadcast with COMPLETED signal that the
        // phone is on the box's network; settingButton is enabled once the box is found and
        // connected.
        shadowOf(wifi.getConnectionInfo()).setSSID("MediaQ-0001");
        screen.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED));
        assertTrue("connected", waitFor(screen.settingButton::isEnabled, 20000));
        assertEquals(screen.getString(R.string.mediaq_connect_success), screen.resultText.getText().toString());
        screen.settingButton.performClick();
        // The settings intent carries the chosen box as a MediaQ parcelable under the MEDIA key,
        // whose device id is the SSID that was joined.
        Intent setup = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaQSettingActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("MediaQ-0001", ((MediaQ) setup.getParcelableExtra("com.huawei.multiscreen.MEDIA")).getDeviceId());
    }
}
