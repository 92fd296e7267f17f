package com.huawei.multiscreen.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.box.RemoteBox;

/** J6: MediaQ set-up from the settings tab, against the box stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class, shadows = ScaledSleepClock.class)
public class MediaQTest {
    private static final String APP = "huawei.vihome.stbSetting/";

    /** Phone and box share this loopback address, apart from the other suites' ones. */
    private static final String HOST = "127.0.0.6";

    private RemoteBox box;

    @Before
    public void setUp() throws Exception {
        System.setProperty("huawei.remote.broadcast", HOST);
        System.setProperty("huawei.remote.local.ip", HOST);
        System.setProperty("huawei.box.host", HOST);
        BoxTestSupport.wifiOn();
    }

    @After
    public void tearDown() {
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        if (box != null) {
            box.stop();
        }
    }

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
        box.setAppInfo(APP + "areaLists", "{\"currentArea\":\"Europe\",\"areaLists\":[\"Asia\",\"Europe\"]}");
        box.setAppInfo(APP + "languageLists", "{\"currentLanguage\":\"English\",\"languageLists\":[\"Chinese\",\"English\"]}");
        box.setAppInfo(APP + "wifiApLists", "{\"netMode\":\"Ethernet\",\"netStatus\":true}");

        HomeActivity home = HomeShellTest.openHome();
        home.findViewById(R.id.rl_remoteclient).performClick();
        LiveRoomCtrl boxLink = LiveRoomCtrl.getInstance(home);
        assertTrue("connected", waitFor(boxLink::isConnected, 20000));
        assertEquals(HOST, boxLink.getConnectedDevice().getIp());

        home.settingTab.getRootView().findViewById(R.id.rl_mediaq_setting).performClick();
        Intent setup = nextStarted(home);
        assertEquals(MediaQSettingActivity.class.getName(), setup.getComponent().getClassName());

        MediaQSettingActivity screen = Robolectric.buildActivity(MediaQSettingActivity.class, setup).setup().get();
        assertTrue("settings read", waitFor(() -> "English".equals(screen.languageSetting.getCheckedItem()), 20000));
        assertEquals("Europe", screen.localeSetting.getCheckedItem());
        assertEquals(screen.getString(R.string.network_ethernet), screen.networkTypeText.getText().toString());
        assertEquals(View.INVISIBLE, screen.networkIndicator.getVisibility());
    }

    @Test
    public void withoutAConnectedBoxSetupOpensNothing() throws Exception {
        HomeActivity home = HomeShellTest.openHome();
        home.settingTab.getRootView().findViewById(R.id.rl_mediaq_setting).performClick();
        HomeShellTest.idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
