package com.huawei.remote;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.common.library.preference.PreferenceStore;
import com.huawei.common.library.remote.LiveRoomCtrl;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.box.RemoteBox;

/**
 * Shared set-up for the remote tests: every address the code uses points at this machine, the
 * phone has Wi-Fi, and the box stand-in listens on loopback.
 */
public final class BoxTestSupport {
    /** The box's control port: any free one, announced in its discovery answer. */
    public static final int CONTROL_PORT = 0;
    /**
     * Phone and box both sit on this loopback address, apart from other suites' 127.0.0.1: one drawn for each
     * test JVM, as the box's discovery and sensor ports are fixed and another run on this machine may use them.
     */
    public static final String HOST = "127.0." + (1 + new java.util.Random().nextInt(250)) + "."
            + (2 + new java.util.Random().nextInt(250));

    private BoxTestSupport() {
    }

    public static void pointAtLoopback() {
        System.setProperty("huawei.remote.broadcast", HOST);
        System.setProperty("huawei.remote.local.ip", HOST);
        System.setProperty("huawei.box.host", HOST);
    }

    public static void wifiOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ReflectionHelpers.callInstanceMethod(info, "setInetAddress",
                ReflectionHelpers.ClassParameter.from(InetAddress.class, InetAddress.getByName("127.0.0.1")));
        shadowOf(wifi).setConnectionInfo(info);
        PreferenceStore.getInstance().initialize(context);
    }

    public static RemoteBox startBox(String feature) throws Exception {
        RemoteBox box = new RemoteBox(HOST, CONTROL_PORT, "Box", feature);
        box.start();
        return box;
    }

    /** Runs the main looper (moving the clock in small steps) until done or timeout. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Ends the shared controller and its live room, and waits (bounded) until the live room's search
     * and heartbeat threads are done, so none of them reports into the next test.
     */
    public static void release(Context context) {
        LiveRoomCtrl ctrl = LiveRoomCtrl.getInstance(context);
        Object liveRoom = ReflectionHelpers.getField(ctrl, "liveRoom");
        ctrl.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        if (liveRoom == null) {
            return;
        }
        long end = System.currentTimeMillis() + 8000;
        try {
            for (String name : new String[] {"mSearchDeviceThread", "mHeartbeatThread"}) {
                Thread thread = ReflectionHelpers.getField(liveRoom, name);
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            }
            while (System.currentTimeMillis() < end
                    && ((Boolean) ReflectionHelpers.getField(liveRoom, "mAlreadySearchDevice")
                        || (Boolean) ReflectionHelpers.getField(liveRoom, "mAlreadyHeartbeat"))) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
