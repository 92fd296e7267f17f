/*
 * Implements MediaQLogic over a LiveRoomCtrl device manager. Three callback objects registered in
 * the constructor receive connection, device and app-message events, and report them through this
 * instance's connectListener and wifiNotifyListener fields. Area, language and Wi-Fi settings
 * travel as JSON strings to and from the box's settings app through AppInfoHelper, and keys go
 * through EventHelper. connectWifi sends a Wi-Fi request, then starts a WifiConnectWatcher thread
 * that polls the box and a 30 s timer; notifyWifiResult, under this object's lock, stops both and
 * reports the result. release unregisters the callbacks and ends any pending Wi-Fi wait.
 */
package com.huawei.multiscreen.logic.mediaq.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.common.library.remote.AesUtils;
import com.huawei.common.library.remote.AppInfoHelper;
import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.remote.MessageListener;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.logic.mediaq.ConnectListener;
import com.huawei.multiscreen.logic.mediaq.MediaQLogic;
import com.huawei.multiscreen.logic.mediaq.WifiNotifyListener;
import com.huawei.multiscreen.vo.AreaVO;
import com.huawei.multiscreen.vo.LanguageVO;
import com.huawei.multiscreen.vo.WiFiListVO;
import com.huawei.multiscreen.util.Logger;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 媒介盒逻辑实现
 */
public class MediaQLogicImpl implements MediaQLogic {
    static final String TAG = "MultiScreen.MediaQ.MediaQLogicImpl";
    /**
     * 远程设置应用的包名
     */
    static final String MULTI_SCREEN_VALUE = "huawei.vihome.stbSetting";
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    /**
     * WiFi 连接超时时间（毫秒）
     */
    private static final long WIFI_TIMEOUT = 30000L;

    /**
     * Built in field initializers, before the constructor body registers them; each keeps this
     * instance and reads its listener fields when an event arrives.
     */
    private final DeviceCallback deviceCallback = new ConnectCallback(this);
    private final ConnectionListener discoverCallback = new DiscoverCallback(this);
    private final MessageListener messageCallback = new RemoteAppCallback(this);
    private Handler mainHandler;
    private LiveRoomCtrl deviceManager;
    private EventHelper remoteKeyController;
    private AppInfoHelper appDataHelper;
    /**
     * Guarded by this object's lock: replaced in connectWifi and cancelled in notifyWifiResult and
     * release.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    /**
     * 监听连接事件
     */
    ConnectListener connectListener;
    /**
     * WiFi 监听
     */
    WifiNotifyListener wifiNotifyListener;
    /**
     * 目标 IP
     */
    private String targetIp;
    /**
     * WiFi 线程
     */
    private Thread wifiThread;

    /**
     * Requires MultiScreenApplication's context. Listeners are registered before any
     * ConnectListener or WifiNotifyListener is set, so connection and Wi-Fi events arriving that
     * early are only logged.
     */
    public MediaQLogicImpl() {
        Logger.debug(TAG, "MediaQLogicImpl-----$");
        deviceManager = LiveRoomCtrl.getInstance(MultiScreenApplication.getAppContext());
        deviceManager.addConnectionListener(deviceCallback);
        deviceManager.addDeviceListener(discoverCallback);
        deviceManager.addMessageListener(messageCallback);
        remoteKeyController = new EventHelper(MultiScreenApplication.getAppContext(), deviceManager);
        appDataHelper = new AppInfoHelper(MultiScreenApplication.getAppContext(), deviceManager);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置语言
     */
    @Override
    public void setCurrentLanguage(String ignored, String currentLanguage) {
        // For currentLanguage en the payload is {"currentLanguage":"en"}; quote escapes quotes and
        // backslashes so the JSON stays valid.
        sendInfoToApp(MULTI_SCREEN_VALUE, "languageLists", "{\"currentLanguage\":" + JSONObject.quote(currentLanguage) + "}");
    }

    @Override
    public AreaVO getAreaList(String ignored) {
        return AreaVO.parse(getInfoFromApp(MULTI_SCREEN_VALUE, "areaLists"));
    }

    @Override
    public void sendPrimaryKey() {
        // Sends key code 131 with event type 0, waits 50 ms, then sends type 1; the sleep blocks
        // the calling thread.
        sendKeyEvent(131, 0);
        SystemClock.sleep(50);
        sendKeyEvent(131, 1);
    }

    @Override
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void setWifiNotifyListener(WifiNotifyListener wifiNotifyListener) {
        this.wifiNotifyListener = wifiNotifyListener;
    }

    @Override
    public void connectTo(String targetIp, ConnectListener connectListener) {
        Logger.debug(TAG, "connectToMediaQ begin-----");
        // The result goes to the given listener, and a later searchAndConnect reuses the ip.
        this.targetIp = targetIp;
        this.connectListener = connectListener;
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setIp(targetIp);
        deviceInfo.setName("MediaQ");
        deviceManager.selectDevice(deviceInfo);
    }

    @Override
    public void setCurrentArea(String ignored, String currentArea) {
        sendInfoToApp(MULTI_SCREEN_VALUE, "areaLists", "{\"currentArea\":" + JSONObject.quote(currentArea) + "}");
    }

    @Override
    public synchronized void connectWifi(final String targetIp, String ssid, String encryptType, String password) {
        // Example payload: {"ssid":"home","security":"WPA2","encryptedPasswd":"…"}. The password
        // field is left out for a null or empty password, and org.json drops any key whose value
        // is null.
        JSONObject json = new JSONObject();

        try {
            json.put("ssid", ssid);
            json.put("security", encryptType);
            if (!TextUtils.isEmpty(password)) {
                json.put("encryptedPasswd", AesUtils.encryptOrNull(AES_KEY, password));
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        String wifiInfo = json.toString();
        Logger.debug(TAG, "WiFi-----$" + ssid);
        sendInfoToApp(MULTI_SCREEN_VALUE, "wifiApLists", wifiInfo);

        // The lock is held during join, so an old watcher waiting to enter notifyWifiResult cannot
        // finish and join may take the full 2 s. When that watcher gets in, its success is dropped
        // because it is no longer wifiThread.
        if (wifiThread != null && wifiThread.isAlive()) {
            try {
                // Stops an earlier watcher and waits at most 2 s for it before a new one is started.
                wifiThread.interrupt();
                wifiThread.join(2000);
                wifiThread = null;
            } catch (InterruptedException e) {
                Logger.warn(TAG, e);
            }
        }

        //检查连接
        wifiThread = new WifiConnectWatcher(this, targetIp);
        wifiThread.start();

        // Cancels the earlier timeout so only the newest request can expire. A fresh Timer is
        // built because a cancelled Timer cannot schedule again.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        //超时处理
        timeoutTimer = new Timer();
        timeoutTask = new WifiTimeoutTask(this);
        // Runs WifiTimeoutTask once, after 30 000 ms, on the Timer's own thread.
        timeoutTimer.schedule(timeoutTask, WIFI_TIMEOUT);
    }

    /**
     * 取消超时计时并通知 WiFi 连接结果
     * The result ends the watcher; a success from a watcher that is no longer the current one
     * (after the timeout, release or a newer request) is not reported.
     */
    synchronized void notifyWifiResult(boolean success) {
        // Example: the timer fires at 30 s, reports false and sets wifiThread to null. If the
        // watcher then sees netStatus 1, its call returns here. Failures are never filtered this
        // way.
        if (success && Thread.currentThread() != wifiThread) {
            return;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        if (wifiThread != null) {
            wifiThread.interrupt();
            wifiThread = null;
        }

        // The listener runs on the watcher or Timer thread, not the main thread, while this lock
        // is held.
        if (wifiNotifyListener != null) {
            wifiNotifyListener.onWifiResult(success);
        }
    }

    @Override
    public LanguageVO getLanguageList(String ignored) {
        return LanguageVO.parse(getInfoFromApp(MULTI_SCREEN_VALUE, "languageLists"));
    }

    @Override
    public void sendSecondaryKey() {
        sendKeyEvent(132, 0);
        SystemClock.sleep(50);
        sendKeyEvent(132, 1);
    }

    @Override
    public void searchAndConnect(ConnectListener connectListener) {
        Logger.debug(TAG, "searchAndConnectMediaQ begin-----");
        // An ip stored by an earlier connectTo, including one chosen during discovery, is reused
        // without searching. Only when there is none is the listener stored and
        // deviceManager.connect() called.
        if (!TextUtils.isEmpty(targetIp)) {
            connectTo(targetIp, connectListener);
        } else {
            this.connectListener = connectListener;
            deviceManager.connect();
        }
    }

    @Override
    public WiFiListVO getWifiApList(String ignored) {
        // Polled every 2 s by WifiConnectWatcher, which treats a parsed netStatus of 1 as
        // connected.
        return WiFiListVO.parse(getInfoFromApp(MULTI_SCREEN_VALUE, "wifiApLists"));
    }

    @Override
    public String getConnectedIp() {
        DeviceInfo deviceInfo = deviceManager.getConnectedDevice();
        // Returns null while no device is connected.
        return deviceInfo == null ? null : deviceInfo.getIp();
    }

    @Override
    public void release() {
        // Unregisters callbacks first so no new events arrive. Then, under the lock, it clears the
        // Wi-Fi listener, so a timeout or watcher already waiting on the lock reports nothing.
        // connectListener is kept.
        deviceManager.removeConnectionListener(deviceCallback);
        deviceManager.removeDeviceListener(discoverCallback);
        deviceManager.removeMessageListener(messageCallback);
        remoteKeyController.stop();
        synchronized (this) {
            wifiNotifyListener = null;
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            if (wifiThread != null) {
                wifiThread.interrupt();
                wifiThread = null;
            }
        }
    }

    /**
     * 发送参数给远程应用
     *
     * @param targetPackage 目标包名
     * @param actionName    行为名
     * @param actionInfo    行为参数
     */
    public void sendInfoToApp(String targetPackage, String actionName, String actionInfo) {
        Logger.debug(TAG, "sendInfoToApp-----$" + actionInfo);
        // All settings writes pass here; nothing is returned to the caller, so outcomes arrive
        // only through polling or callbacks.
        appDataHelper.sendAppInfo(targetPackage, actionName, actionInfo);
    }

    /**
     * 从远程应用获取信息
     *
     * @param targetPackage 目标包名
     * @param actionName    行为名
     * @return 行为参数
     */
    public String getInfoFromApp(String targetPackage, String actionName) {
        String jsonStr = appDataHelper.getAppInfo(targetPackage, actionName);
        Logger.debug(TAG, "getInfoFromApp-----$" + jsonStr);
        return jsonStr;
    }

    /**
     * 发送按键事件
     *
     * @param keyCode   键值
     * @param eventType 按下键和弹起键
     */
    public void sendKeyEvent(int keyCode, int eventType) {
        Logger.debug(TAG, "sendKeyEvent-----$" + keyCode + "," + eventType);
        remoteKeyController.sendKeyEventNow(keyCode, eventType);
    }
}
