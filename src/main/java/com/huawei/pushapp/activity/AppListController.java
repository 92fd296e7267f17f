/*
 * Runs the app-push screen: it loads the app list on a worker thread, keeps per-app state,
 * connects to a box and polls each app's install status through its handler. start() creates the
 * client on the loopback host and starts the fetch. Handler message 2001 then builds the state
 * lists and calls setupDeviceManager, which attaches the adapter and connects. A connection sets
 * the client's host and port and queries every app. The listeners, tasks and handler of this
 * package share its package-private fields, and the per-app lists are indexed by list position.
 */
package com.huawei.pushapp.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.common.library.custom.popup.BottomDevicePopup;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.util.ToastUtil;
import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.IdRes;
import com.huawei.pushapp.LayoutRes;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.model.ProgressInfo;
import com.huawei.pushapp.net.client.PushAppClient;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AppListController {
    private View rootView;
    android.support.v4.app.FragmentActivity activity;
    private boolean standalone;
    /**
     * Set by FetchDevicesRunnable; appStates and installingFlags are built from it and must keep
     * its length and order.
     */
    List<AppInfo> apps;
    PushAppClient client;
    ListView appListView;
    // 各应用的进度状态
    List<ProgressInfo> appStates;
    // 当前是否有进行
    List installingFlags;
    /**
     * Maps package name to a Boolean installed flag: true, false, or no entry while unknown.
     */
    Map installStates = new HashMap();

    /**
     * 实时更新的Handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AppListHandler(this);
    private ImageView menuBack;
    LiveRoomCtrl deviceManager;
    BottomDevicePopup devicePopup;
    List devices;
    boolean visible;
    private ExecutorService executor;
    /** Time of the back press that showed the twice_action_exit toast. */
    private long lastBackTime;

    private BaseAdapter adapter = new AppListAdapter(this);

    View.OnClickListener clickListener = new AppButtonClickListener(this);

    public AppListController(android.support.v4.app.FragmentActivity activity, boolean standalone) {
        this.activity = activity;
        this.standalone = standalone;
    }

    private void inflateLayout(int resId) {
        View view = View.inflate(activity, resId, null);
        rootView = view;
        appListView = (ListView)view.findViewById(IdRes.app_listview);
        menuBack = (ImageView)view.findViewById(IdRes.main_menu_back);
    }

    // 消息16：查询安装状态
    void scheduleQuery(int target, int delay) {
        // The position goes in both obj and arg1. AppListHandler reads arg1, and the
        // removeMessages(16, Integer.valueOf(position)) calls in this package match on obj.
        Message msg = Message.obtain(handler, 16, Integer.valueOf(target));
        msg.arg1 = target;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * installingFlags must already hold an entry at target; the adapter then redraws every row.
     */
    void setInstalling(int target, boolean installing) {
        installingFlags.set(target, installing);
        adapter.notifyDataSetChanged();
    }


    /**
     * Merges a discovery result into devices by IP. A known box takes the new name and its match
     * is removed from in, a box absent from in is dropped, and whatever is left of in is appended.
     * If either list is null, devices becomes in itself. Example: devices [A ip1, B ip2] and in
     * [B' ip2, C ip3] give [B renamed, C].
     */
    void mergeDevices(List in) {
        if (in != null && devices != null) {
            int inSize = devices.size();
            for (int i = 0; i < inSize; ++i) {
                DeviceInfo device = (DeviceInfo)devices.get(i);
                boolean isRemoved = false;
                if (device != null) {
                    int outSize = in.size();
                    for (int j = 0; j < outSize; ++j) {
                        DeviceInfo tmp = (DeviceInfo)in.get(j);
                        if (tmp != null && device.getIp().equals(tmp.getIp())) {
                            device.setName(tmp.getName());
                            in.remove(tmp);
                            isRemoved = true;
                            break;
                        }
                    }

                    if (!isRemoved) {
                        devices.remove(device);
                        // Steps back so the element that slid into index i is checked next.
                        --i;
                        --inSize;
                    }
                }
            }
            devices.addAll(in);
        } else {
            devices = in;
        }
    }

    // 消息17：查询超时，10秒后复位该应用状态
    final void scheduleTimeout(int target) {
        // Scheduled when a status query gets no reply; any later reply clears all pending 17
        // messages, for every row.
        Message msg = Message.obtain(handler, 17, Integer.valueOf(target));
        msg.arg1 = target;
        handler.sendMessageDelayed(msg, 10000L);
    }

    /**
     * 弹出对话框
     */
    void showDevicePicker() {
        // Acts only when the screen is shown and either no box host is set or the box is
        // disconnected. A single known box is selected at once, while several open the bottom
        // picker, which is built once and given the new list afterwards.
        if ("127.0.0.1".equals(client.getHost())
                || !deviceManager.isConnected()) {
            if (visible) {
                Logger.debug("PushAppClient.App.PushAppClientEvent", "设备size===>" + devices.size());
                if (!devices.isEmpty() && devices.size() == 1) {
                    DeviceInfo device = (DeviceInfo)devices.get(0);
                    deviceManager.selectDevice(device);
                } else {
                    if (!devices.isEmpty() && devices.size() > 1) {
                        if (devicePopup == null) {
                            devicePopup = new BottomDevicePopup(activity, devices);
                            devicePopup.setOnDeviceSelectedListener(new DeviceSelectListener(this));
                        } else {
                            devicePopup.setDevices(devices, null);
                        }

                        if (devices.size() > 1) {
                        	devicePopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置UI
     */
    final void setupDeviceManager() {
        // Runs after the app list loads. The device manager and its listeners are created only
        // when none exists, so a later call adds no second set.
        appListView.setAdapter(adapter);
        menuBack.setOnClickListener(new BackClickListener(this));
        if (deviceManager == null) {
            deviceManager = LiveRoomCtrl.getInstance(activity);
        	deviceManager.addDeviceListener(new DeviceListener(this));
        	deviceManager.addConnectionListener(new DeviceConnectListener(this));
        }
        if ("127.0.0.1".equals(client.getHost())
                || !deviceManager.isConnected()) {
            deviceManager.connect();
        }
    }

    /**
     * 初始化数据,获取应用列表
     */
    private void initData() {
        apps = new ArrayList();
        devices = new ArrayList();
        new Thread(new FetchDevicesRunnable(this)).start();
    }

    final void initStates() {
        appStates = new ArrayList();
        for (int i = 0; i < apps.size(); ++i) {
            appStates.add(new ProgressInfo());
            // Every package starts as not installed rather than unknown, until a query says
            // otherwise.
            installStates.put(apps.get(i).getPackageName(), false);
        }
    }

    final void initInstallFlags() {
        installingFlags = new ArrayList();
        for (int i = 0; i < apps.size(); ++i)
            installingFlags.add(Boolean.valueOf(false));
    }

    final void queryAllStatus() {
        if (!"127.0.0.1".equals(client.getHost())
                && deviceManager.isConnected())
            for (int i = 0; i < apps.size(); ++i)
                new VerifyInstallTask(this, i).execute(new Void[0]);
    }

    protected void finishActivity() {
        activity.finish();
    }

    /**
     * Standalone mode finishes at once. Otherwise true shows the exit toast and a second call
     * within 3 s finishes, as the home does; false finishes directly.
     */
    protected void exitApp(boolean showToast) {
        if (standalone)
            finishActivity();
        else {
            // Example: presses at t and t+2500 ms finish the activity. A press at t+3500 instead
            // shows the toast again and restarts the 3 s window.
            if (!showToast || System.currentTimeMillis() - lastBackTime <= 3000)
                activity.finish();
            else {
                lastBackTime = System.currentTimeMillis();
                ToastUtil.show(activity, StringRes.twice_action_exit);
            }
        }
    }

    /**
     * 按键
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            exitApp(true);
            break;
        default:
            handled = false;
        }
        return handled;
    }

    /**
     * 页面开始
     */
    public void start() {
        // The rest of this class reads the loopback host as meaning no box is chosen, until
        // DeviceConnectListener sets the box's address.
        client = new PushAppClient("127.0.0.1", 15648);
        inflateLayout(LayoutRes.push_app_activity_main);
        initData();
    }

    public void pause() {
        visible = false;

    }

    /**
     * 显示页面
     */
    public void resume() {
        visible = true;
        showDevicePicker();
    }

    public void destroy() {
        if (executor != null) {
            executor.shutdown();
        }

        if (!standalone) {
            System.exit(0);
        }

        if (deviceManager != null) {
            deviceManager.destroy();
        }
    }

    public View getRootView() {
        return rootView;
    }
}
