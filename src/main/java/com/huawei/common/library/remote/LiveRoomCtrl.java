/*
 * Process-wide owner of the LiveRoom connection, shared through getInstance until destroy() clears
 * it. Commands go as codes 8193 to 8197 to syncHandler on its own sync_thread, handled by
 * LiveRoomHandler, and LiveRoom is handed that same handler. Outcomes reach mainHandler as codes
 * 4097 to 4106, where LiveRoomCallback reads this object's fields and notifies the registered
 * listeners. A WifiStateReceiver is registered for network state changes, and wifiAvailable gates
 * every main-thread notification except the Wi-Fi one.
 */
package com.huawei.common.library.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.common.library.log.Logger;
import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.LiveRoom;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomCtrl {
    private static String TAG = "RemoteClient.LiveRoomCtrl";
    private static LiveRoomCtrl instance;
    private static Object lock = new Object();

    DeviceInfo selectedDevice;
    DeviceInfo connectedDevice;
    /**
     * A value of 1 with a selected device means connecting, and 3 means connected, per
     * isConnecting and isConnected.
     */
    int state = 1;
    boolean supportPoll = false;
    long pollInterval = 10000L;
    boolean ready = false;
    boolean started = false;
    boolean polling = false;
    boolean wifiAvailable = false;
    private BroadcastReceiver wifiReceiver;
    private Handler.Callback mainCallback = new LiveRoomCallback(this);
    private Handler.Callback syncCallback = new LiveRoomHandler(this);
    Handler mainHandler;
    Handler syncHandler;
    LiveRoom liveRoom;
    private Context context;

    List<ConnectionListener> connectionListeners;
    List<DeviceCallback> deviceCallbacks;
    List<MessageListener> messageListeners;

    private LiveRoomCtrl(
            final Context context) {
        this.wifiReceiver = new WifiStateReceiver(this);
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(this.context.getMainLooper(), this.mainCallback);
        final HandlerThread thread = new HandlerThread("sync_thread");
        thread.start();
        this.syncHandler = new Handler(thread.getLooper(), this.syncCallback);
        (this.liveRoom = LiveRoom.getInstance(this.context, this.syncHandler)).sendReverseChannel();
        this.wifiAvailable = this.isWifiConnected();
        // The initial Wi-Fi snapshot is posted as 4097, which the gate always lets through. It is
        // handled only once the main looper runs, which on the main thread is after the listener
        // lists below exist.
        this.mainHandler.obtainMessage(4097, Boolean.valueOf(this.wifiAvailable)).sendToTarget();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(this.wifiReceiver, filter);
        this.connectionListeners = new ArrayList<ConnectionListener>();
        this.deviceCallbacks = new ArrayList<DeviceCallback>();
        this.messageListeners = new ArrayList<MessageListener>();
    }

    public static LiveRoomCtrl getInstance(
            final Context context) {
        // The context is used only on the first call, or the first after destroy(); later calls
        // return the existing instance and ignore it.
        synchronized (LiveRoomCtrl.lock) {
            if (LiveRoomCtrl.instance == null) {
                Logger.verbose(LiveRoomCtrl.TAG, "create liveroom."); //创建LiveRoom
                LiveRoomCtrl.instance = new LiveRoomCtrl(context);
            }
        }
        return LiveRoomCtrl.instance;
    }

    private String ipToString(
            final int ip) {
        // WifiInfo.getIpAddress packs the first octet in the lowest byte, so the bytes are emitted
        // low to high; masking with 0xFF also discards the sign bits that >> copies in.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF); //转为地址
    }

    /**
     * Posts 4100 when LiveRoom's list is null or empty, and otherwise a copy as 4099, so the main
     * thread gets a snapshot rather than LiveRoom's own list.
     */
    final synchronized void refreshDevices() {
        if (this.liveRoom != null) {
            if (this.liveRoom.getDeviceList() == null || this.liveRoom.getDeviceList().isEmpty()) {
                this.mainHandler.sendEmptyMessage(4100);
            } else {
                final List list = new ArrayList();
                list.addAll(this.liveRoom.getDeviceList());
                if (list == null || list.isEmpty()) {
                    this.mainHandler.sendEmptyMessage(4100);
                } else {
                    this.mainHandler.obtainMessage(4099, list).sendToTarget();
                }
                // The selection is matched by IP only. A same-IP entry with a new name replaces
                // it, and 4101 is posted only if a device is connected, so LiveRoomCallback
                // reports the change and records the new device as connected. The first IP match
                // ends the search.
                if (this.selectedDevice != null && list != null) {
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        final DeviceInfo info = (DeviceInfo)list.get(i);
                        if (info != null && info.getIp().equals(this.selectedDevice.getIp())) {
                            if (!this.selectedDevice.getName().equals(info.getName())) {
                                this.selectedDevice = info;
                                if (this.connectedDevice != null) {
                                    this.mainHandler.sendEmptyMessage(4101);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private boolean isWifiConnected() {
        boolean available = false;
        final WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
        final WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock("liveRoom");
        // The multicast lock is held only for the read and is released before returning.
        multicastLock.acquire();
        final WifiInfo all = wifiManager.getConnectionInfo();
        final int address = (all == null) ? 0 : all.getIpAddress();
        // Connected means Wi-Fi is enabled and the IP is non-zero; a null WifiInfo counts as
        // address 0.
        available = (wifiManager.isWifiEnabled() && address != 0);
        multicastLock.release();
        return available;
    }

    LiveRoom getLiveRoom() {
        // Null after destroy(), which is why every caller checks it together with isConnected.
        return this.liveRoom;
    }

    /**
     * Goes into deviceCallbacks, which hear 4102–4105. Lists are unsynchronized ArrayLists
     * iterated on the main thread, so don't change them from inside a callback. Duplicates are
     * kept and notified twice.
     */
    public void addConnectionListener(
            final DeviceCallback callback) {
        this.deviceCallbacks.add(callback);
    }

    /**
     * Goes into connectionListeners, which hear 4097–4101.
     */
    public void addDeviceListener(
            final ConnectionListener listener) {
        this.connectionListeners.add(listener);
    }

    public void addMessageListener(
            final MessageListener messageListener) {
        this.messageListeners.add(messageListener);
    }

    public void selectDevice(
            final DeviceInfo deviceInfo) {
        // A null device is ignored. Otherwise the old connection is forgotten, state returns to
        // connecting, and any queued 8194 is replaced so that only one is pending.
        if (deviceInfo != null) {
            this.connectedDevice = null;
            this.state = 1;
            this.selectedDevice = deviceInfo;
            this.syncHandler.removeMessages(8194);
            this.syncHandler.sendEmptyMessage(8194);
        }
    }

    /**
     * 8196 is added only when polling is supported, and always after 8193.
     */
    public void connect() {
        this.syncHandler.sendEmptyMessage(8193);
        if (this.supportPoll) {
            this.syncHandler.sendEmptyMessage(8196);
        }
    }

    public void removeConnectionListener(
            final DeviceCallback callback) {
        this.deviceCallbacks.remove(callback);
    }

    public void removeDeviceListener(
            final ConnectionListener listener) {
        this.connectionListeners.remove(listener);
    }

    public void removeMessageListener(
            final MessageListener messageListener) {
        this.messageListeners.remove(messageListener);
    }

    public boolean isConnected() {
        return this.state == 3;
    }

    /**
     * True from selectDevice until the connection succeeds or fails.
     */
    public boolean isConnecting() {
        return this.state == 1 && this.selectedDevice != null;
    }

    public boolean isReady() {
        return this.ready;
    }

    public DeviceInfo getConnectedDevice() {
        return this.connectedDevice;
    }

    public void sendHeartbeat() {
        // Queued as 8197 on sync_thread; repeated calls are not coalesced.
        this.syncHandler.sendEmptyMessage(8197);
    }

    public void destroy() {
        Logger.verbose(LiveRoomCtrl.TAG, "destroy");
        // The null guard makes a second destroy() skip unregistering, which would otherwise throw
        // IllegalArgumentException.
        if (this.wifiReceiver != null) {
            this.context.unregisterReceiver(this.wifiReceiver);
            this.wifiReceiver = null;
        }
        // Clearing the lists stops notifications, but messages already queued on mainHandler are
        // still delivered, to the now-empty lists.
        this.connectionListeners.clear();
        this.deviceCallbacks.clear();
        this.messageListeners.clear();
        if (this.liveRoom != null) {
            this.liveRoom.stopHeartBeat();
            this.liveRoom.release();
            this.liveRoom = null;
        }
        if (this.syncHandler != null && this.syncHandler.getLooper() != null) {
            // Only sync_thread's looper is quit; mainHandler uses the main looper, which must keep
            // running.
            this.syncHandler.getLooper().quit();
        }
        synchronized (lock) { //同步块： 释放资源
            // Clearing the singleton lets the next getInstance build a fresh controller.
            LiveRoomCtrl.instance = null;
        }
    }

    public String getWifiIp() {
        final WifiManager wm = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
        String ip = null;
        // Returns null when Wi-Fi is disabled; a null WifiInfo also leaves it null, and an address
        // of 0 yields all-zero octets.
        if (wm.isWifiEnabled()) {
            final WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                ip = this.ipToString(wi.getIpAddress());
            }
            Logger.info(LiveRoomCtrl.TAG, "wifi ip address : " + ip);
        }
        return ip;
    }

    public List getDeviceList() {
        return this.liveRoom.getDeviceList();
    }
}
