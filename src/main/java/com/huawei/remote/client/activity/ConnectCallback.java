/*
 * Receives connection events from the device controller and copies them into
 * RemoteControllerActivity's state and action bar. Disconnect and failure clear connectedDevice
 * and change the status text only while Wi-Fi is on; a connect start shows the connecting text. On
 * connect it reads the device's capacities, broadcasts them and may show a notice listing the
 * unsupported features. It then records the device, refreshes the list, starts CapacityCheckThread
 * and prepares voice control.
 */
package com.huawei.remote.client.activity;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.huawei.common.library.custom.popup.AlertDialogHelper;
import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.preference.PreferenceStore;
import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.DeviceInfoWithCapacity;

class ConnectCallback implements DeviceCallback {
    final RemoteControllerActivity owner;

    ConnectCallback(RemoteControllerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDisconnect(DeviceInfo device) {
        Log.i("RemoteClient.RemoteClientActivityEvent", "onDisconnect ............... | deviceInfo > " + device);
        this.owner.connectedDevice = null;
        if (this.owner.currentMode == ControlMode.GAME)
            this.owner.gameFragment.refreshSensor();
        // While Wi-Fi is off the status text is left alone, so the no-Wi-Fi text set by
        // DiscoverCallback stays visible.
        if (this.owner.wifiEnabled)
            this.owner.showConnectionStateRes(false, StringIds.controller_disconnected);
    }

    @Override
    public void onConnectStart(DeviceInfo device) {
        Log.i("RemoteClient.RemoteClientActivityEvent", "onConnectStart ............... | deviceInfo > " + device);
        this.owner.showConnectionStateRes(false, StringIds.controller_connecting);
    }

    @Override
    public void onConnectFailed(DeviceInfo device) {
        Log.i("RemoteClient.RemoteClientActivityEvent", "onConnectFailed ............... | deviceInfo > " + device);
        this.owner.connectedDevice = null;
        if (this.owner.wifiEnabled)
            this.owner.showConnectionStateRes(false, StringIds.controller_connect_fail);
    }

    @Override
    public void onConnected(DeviceInfo device) {
        Log.i("RemoteClient.RemoteClientActivityEvent", "onConnected ............... | deviceInfo > " + device);
        if (device != null) {
            this.owner.setConnectionState(true, device.getName());
            boolean isReverseMirrorEnabled, isPushAppEnable, isMirrorEnabled, supportSoftMouse;
            // A plain DeviceInfo without capacity data counts as supporting mirroring, reverse
            // mirroring and the soft mouse, but not app push, and that alone is enough to show the
            // notice below.
            if ((device instanceof DeviceInfoWithCapacity)) {
                DeviceInfoWithCapacity capaciesInfo = (DeviceInfoWithCapacity)device;
                isMirrorEnabled = capaciesInfo.canMirror();
                isReverseMirrorEnabled = capaciesInfo.canReverseMirror();
                isPushAppEnable = capaciesInfo.canInstallAppByPhone();
                supportSoftMouse = capaciesInfo.supportSoftMouse();
            } else {
                isPushAppEnable = false;
                isReverseMirrorEnabled = true;
                supportSoftMouse = true;
                isMirrorEnabled = true;
            }

            this.owner.broadcastDeviceInfo(isPushAppEnable, isReverseMirrorEnabled, isMirrorEnabled);
            // The notice shows only when at least one feature is missing and notify_capacity, true
            // by default, has not been cleared by CapacityDialogListener.
            if (((isMirrorEnabled == false) || (isReverseMirrorEnabled == false) || (isPushAppEnable == false)) && (PreferenceStore.getInstance().getBoolean("notify_capacity",true))) {
               AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this.owner.getContext());
                Resources resources = this.owner.getContext().getResources();
                // Each missing title is added with a leading comma, for example ",A,B", and
                // substring(1) drops the first comma to give "A,B"; the condition above guarantees
                // at least one entry here.
                StringBuilder supportedCapacities = new StringBuilder();
                if (!isMirrorEnabled) {
                    supportedCapacities.append(",").append(resources.getString(StringIds.title_projection));
                }
                if (!isReverseMirrorEnabled) {
                    supportedCapacities.append(",").append(resources.getString(StringIds.title_mirror));
                }
                if (!isPushAppEnable) {
                    supportedCapacities.append(",").append(resources.getString(StringIds.title_app_market));
                }
                alertDialogHelper.setTexts("", resources.getString(StringIds.remote_feature_support_tips, new Object[] { supportedCapacities.toString().substring(1) }), resources.getString(StringIds.remote_notice_text), resources.getString(StringIds.remote_not_notice_text));
                alertDialogHelper.setListener(new CapacityDialogListener(this));
                alertDialogHelper.show();
            }

            // The mode button toggles to MOUSE, so it is hidden when the device has no soft mouse
            // support.
            this.owner.modeButton.setVisibility(supportSoftMouse ? View.VISIBLE : View.GONE);
        }
        // Also runs for a null device, which leaves connectedDevice null.
        this.owner.connectedDevice = device;
        this.owner.refreshDeviceList();
        // capacityReady is written later from that thread, so isOverlayShown can report the old
        // value until the thread finishes.
        new CapacityCheckThread(this).start();
        this.owner.touchLocked = false;
        this.owner.prepareVoiceControl();
    }
}
