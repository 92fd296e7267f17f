/*
 * Tests the app market list against a local app service and box. setUp serves APKs from a
 * temporary folder through AppServiceStandIn and has RemoteBox announce that service's port. It
 * builds an AppListController on a bare FragmentActivity and waits until the controller has its
 * app states and adapter. The tests wait for the connection with connectBox, click row buttons,
 * and poll controller fields (installStates, appStates, installingFlags) and the latest toast.
 * They poll through waitFor, which drives the main looper in small steps while the service and
 * discovery threads run. tearDown stops both servers and ends the shared live room.
 */
package com.huawei.pushapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.huawei.pushapp.PushAppApplication;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.box.AppServiceStandIn;
import stubs.box.RemoteBox;

/**
 * App market jobs against the box stand-ins: the box is found and connected through the live room
 * (RemoteBox) and apps are pushed to its app service (AppServiceStandIn). The box sits at 127.0.77.2,
 * because the controller takes the host 127.0.0.1 to mean "no box chosen yet".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushAppApplication.class, shadows = ScaledSleepClock.class)
public class AppMarketTest {
    private static final String BOX = "127.0.77.2";

    /**
     * Holds the APK files the app service serves, and writeApk writes into it.
     */
    @Rule
    public TemporaryFolder apkDir = new TemporaryFolder();

    private AppServiceStandIn box;
    private RemoteBox remoteBox;
    private AppListController controller;

    @Before
    public void setUp() throws Exception {
        // Discovery broadcasts and the box host both go to BOX, while the local address is a
        // different loopback one.
        System.setProperty("huawei.remote.broadcast", BOX);
        System.setProperty("huawei.remote.local.ip", "127.0.77.12");
        System.setProperty("huawei.box.host", BOX);
        BoxTestSupport.wifiOn();
        // The app service takes a free port, not the default 15648: the box announces it in discovery.
        box = AppServiceStandIn.start(BOX, 0, apkDir.getRoot());
        remoteBox = new RemoteBox(BOX, 18190, "Box", "012345678");
        // The port is set before start, so the box's discovery answer carries the service's actual
        // free port.
        remoteBox.setAppServicePort(box.getPort());
        remoteBox.start();
        System.setProperty("huawei.pushapp.apk.host", "http://" + BOX + ":" + box.getPort());
        PushAppApplication.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Start, setContentView of the controller's root and resume run in this order, mirroring a
        // screen's lifecycle.
        controller = new AppListController(activity, true);
        controller.start();
        activity.setContentView(controller.getRootView());
        controller.resume();
        // Until app states and the adapter exist, busy, row and button have nothing to read.
        waitFor(() -> controller.appStates != null && controller.appListView.getAdapter() != null);
    }

    @After
    public void tearDown() {
        box.stop();
        if (remoteBox != null) {
            remoteBox.stop();
        }
        // Waits, bounded, for the live room's search and heartbeat threads so none of them reports
        // into the next test.
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        System.clearProperty("huawei.pushapp.apk.host");
        System.clearProperty("huawei.remote.local.ip");
    }

    /** The box is discovered while the screen is shown: the only box is picked and connected. */
    private void connectBox() {
        // A connection alone is not enough; the client's host must also be BOX, the box picked
        // from discovery.
        waitFor(() -> controller.deviceManager.isConnected() && BOX.equals(controller.client.getHost()));
    }

    private void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s: each round moves the main looper 100 ms and sleeps 10 ms so
        // background threads get on, and a timeout fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private boolean busy(int i) {
        // Reads the controller's per-row installing flag; the tests wait for it to be false before
        // clicking or after a job ends.
        return (Boolean) controller.installingFlags.get(i);
    }

    private View row(int i) {
        // Builds a fresh row view from the adapter on each call, so its texts show the
        // controller's current state.
        return controller.appListView.getAdapter().getView(i, null, controller.appListView);
    }

    private Button button(int i) {
        return (Button) row(i).findViewById(com.huawei.pushapp.IdRes.app_install);
    }

    private String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * A valid APK is a zip with one stored (level 0) classes.dex entry of size zero bytes, so the
     * file is slightly larger than size. An invalid one is size raw zero bytes and is no zip at
     * all.
     */
    private void writeApk(String pkg, boolean valid, int size) throws IOException {
        File f = new File(apkDir.getRoot(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (valid) {
                ZipOutputStream zip = new ZipOutputStream(out);
                zip.setLevel(0);
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.write(new byte[size]);
                zip.closeEntry();
                zip.finish();
            } else {
                out.write(new byte[size]);
            }
        }
    }

    @Test
    public void listShowsAppsFromXmlWithIconsAndBoxState() {
        // The list has three apps: row 0 is the player and row 1 the weather app. The weather app
        // is preinstalled before connecting, so row 1 shows uninstall and row 2 shows install.
        assertEquals(3, controller.apps.size());
        AppInfo first = controller.apps.get(0);
        assertEquals("org.example.tv.player", first.getPackageName());
        assertNotNull(first.getIcon());
        assertEquals("http://" + BOX + ":" + box.getPort() + "/apk/org.example.tv.player.apk", first.getDownloadUrl());
        box.preinstall("org.example.tv.weather");
        connectBox();
        waitFor(() -> text(StringRes.app_install).contentEquals(button(2).getText()) && !busy(2)
                && text(StringRes.app_uninstall).contentEquals(button(1).getText()) && !busy(1));
    }

    @Test
    public void standaloneMainActivityListsTheApps() {
        // MainActivity builds its own list and adapter, separate from the controller set up in
        // setUp.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) main.findViewById(com.huawei.pushapp.IdRes.app_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("TV Weather", ((android.widget.TextView) row.findViewById(com.huawei.pushapp.IdRes.app_name)).getText().toString());
    }

    @Test
    public void installShowsProgressThenUninstallAndFetchesSize() throws IOException {
        writeApk("org.example.tv.player", true, 60000);
        connectBox();
        waitFor(() -> !busy(0));
        button(0).performClick();
        waitFor(() -> Boolean.TRUE.equals(controller.installStates.get("org.example.tv.player")));
        assertEquals(text(StringRes.app_uninstall), button(0).getText().toString());
        // The size is compared with the file's real length, not the 60000 passed in, because the
        // zip adds headers.
        assertEquals(new File(apkDir.getRoot(), "org.example.tv.player.apk").length(), controller.apps.get(0).getSize());

        // The second click on the same button uninstalls, and installStates turns false.
        button(0).performClick();
        waitFor(() -> Boolean.FALSE.equals(controller.installStates.get("org.example.tv.player"))
                && !busy(0));
        assertEquals(text(StringRes.app_install), button(0).getText().toString());
    }

    @Test
    public void cancelStopsTheDownload() throws IOException {
        // 2,000,000 bytes keeps the download going long enough for the cancel button to be clicked
        // mid-transfer.
        writeApk("org.example.tv.player", true, 2000000);
        connectBox();
        waitFor(() -> !busy(0));
        button(0).performClick();
        // the arc shows the download and the cancel button replaces install
        waitFor(() -> controller.appStates.get(0).getProgress() == 1 && !busy(0));
        View cancel = row(0).findViewById(com.huawei.pushapp.IdRes.app_download_cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(com.huawei.pushapp.IdRes.app_download_progress).getVisibility());
        // Cancelling brings a toast, resets progress to 0 and records the app as not installed.
        cancel.performClick();
        waitFor(() -> text(StringRes.app_install_cancel).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> controller.appStates.get(0).getProgress() == 0 && !busy(0));
        assertEquals(Boolean.FALSE, controller.installStates.get("org.example.tv.player"));
    }

    @Test
    public void refusedApkShowsInstallFailed() throws IOException {
        // Raw bytes instead of a zip make the box refuse the APK, which gives the install-failed
        // toast and puts the button back to install.
        writeApk("org.example.tv.weather", false, 5000);
        connectBox();
        waitFor(() -> !busy(1));
        button(1).performClick();
        waitFor(() -> text(StringRes.app_install_failed).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !busy(1));
        assertEquals(text(StringRes.app_install), button(1).getText().toString());
    }

    @Test
    public void unreachableBoxShowsNoDevice() throws IOException {
        // Only the app service stops: RemoteBox still answers discovery, so the box connects, but
        // the service cannot be reached.
        box.stop();
        connectBox();
        waitFor(() -> text(StringRes.app_network_error_no_device).equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the next wait can only succeed on a toast raised by the click.
        ShadowToast.reset();
        button(0).performClick();
        waitFor(() -> text(StringRes.app_network_error_no_device).equals(ShadowToast.getTextOfLatestToast())
                && !busy(0));
        assertEquals(text(StringRes.app_install), button(0).getText().toString());
        // The failed install never starts a download, so progress stays 0.
        assertEquals(0, controller.appStates.get(0).getProgress());
    }
}
