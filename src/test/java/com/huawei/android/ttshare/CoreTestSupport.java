package com.huawei.android.ttshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Shared steps of the media share core tests: Wi-Fi up or down, the DLNA stand-in's device list,
 * bounded waits that keep the main looper running.
 */
public final class CoreTestSupport {
    private CoreTestSupport() {
    }

    public static void setWifi(boolean connected) {
        setWifi(connected, "00:11:22:33:44:55");
    }

    /** Wi-Fi up or down, connected to the access point with this BSSID. */
    public static void setWifi(boolean connected, String bssid) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        if (connected) {
            try {
                shadowOf(wifiInfo).setInetAddress(java.net.InetAddress.getByName("127.0.0.1"));
            } catch (java.net.UnknownHostException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(wifiInfo).setBSSID(bssid);
        }
        shadowOf(wm).setConnectionInfo(wifiInfo);
    }

    /** The Wi-Fi state broadcast the system sends after setWifi, delivered to the registered receivers. */
    public static void wifiBroadcast(boolean connected) {
        android.content.Intent intent = new android.content.Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(connected
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** The network's devices as the stand-in stack will find them. */
    public static void setDevices(String spec) {
        if (spec == null) {
            System.clearProperty(DlnaUniswitch.DEVICES_PROPERTY);
        } else {
            System.setProperty(DlnaUniswitch.DEVICES_PROPERTY, spec);
        }
    }

    /**
     * Takes the stack down and forgets the device list, and drops the singletons that hold the
     * previous test's application context, so each test starts clean.
     */
    public static void reset() {
        DlnaServiceManager.destroyDlnaStack();
        CoreTestApp.stopPlayerService();
        setDevices(null);
        AppState.setTvConnected(false);
        setStatic("com.huawei.android.ttshare.wifi.WifiState", "instance", null);
        setStatic("com.huawei.android.ttshare.data.PreferenceStore", "instance", null);
        setStatic("com.huawei.android.ttshare.util.notification.NotificationHelper", "instance", null);
        setStatic("com.huawei.android.ttshare.player.MediaPlayerManager", "instance", null);
        // listeners of this test's players must not hear the next test's events
        setStatic("com.huawei.android.ttshare.event.EventDispatcher", "instance", null);
        setStatic("com.huawei.android.ttshare.device.DeviceManager", "instance", null);
    }

    /** Points the browse database at this test's application. */
    public static void openDatabase() {
        try {
            Class<?> helper = Class.forName("com.huawei.android.ttshare.data.AirShareDatabaseHelper");
            java.lang.reflect.Constructor<?> c = helper.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            setStatic("com.huawei.android.ttshare.data.SqliteDao", "dbHelper",
                    c.newInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setStatic(String className, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
