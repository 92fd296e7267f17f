/*
 * Handles connection callbacks from the remote device for the controller fragment. On connect, it
 * syncs the mute indicator in mode 1 and shows the speech button only when both the device and
 * this phone allow voice recognition. On disconnect, it clears the indicator. Connect-start and
 * connect-failed callbacks do nothing.
 */
package com.huawei.remote.client.activity.controller;

import android.view.View;

import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.log.Logger;
import com.huawei.iptv.asr.client.service.VoiceEngineFacade;
import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.DeviceInfoWithCapacity;

class AsrDeviceListener implements DeviceCallback {
    final ControllerFragment fragment;

    AsrDeviceListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectStart(DeviceInfo deviceInfo) {

    }

    @Override
    public void onConnected(DeviceInfo deviceInfo) {
        // Starts as true, so a device that reports no capacity info does not hide the speech
        // button by itself; the voice service check alone then decides.
        boolean canASR = true;
        // In mode 1 the volume-down button also serves as the mute icon, so its selected state
        // copies the fragment's mute state; the null check covers a layout without that button.
        if ((this.fragment.mode == 1) && (this.fragment.volumeDownButton != null)) {
            this.fragment.volumeDownButton.setSelected(this.fragment.isMuted());
        }
        if ((deviceInfo instanceof DeviceInfoWithCapacity)) {
            DeviceInfoWithCapacity capacity = (DeviceInfoWithCapacity) deviceInfo;
            canASR = capacity.canASR();
            Logger.info("RemoteClient.ControllerFragment", "asrEnable-----$" + canASR);
        }
        // The button is shown only when both checks pass; otherwise it becomes GONE and takes no
        // layout space.
        if (canASR && VoiceEngineFacade.isVoiceServiceAvailable(this.fragment.getActivity())) {
            this.fragment.speechButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.speechButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConnectFailed(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDisconnect(DeviceInfo deviceInfo) {
        // A lost connection clears the mute indicator in mode 1.
        if ((this.fragment.mode == 1) && (this.fragment.volumeDownButton != null)) {
            this.fragment.volumeDownButton.setSelected(false);
        }
    }
}
