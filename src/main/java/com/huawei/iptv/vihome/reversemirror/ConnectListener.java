/*
 * Drives the shared STBMirror state from device-connection callbacks: the alert fragment, the raw
 * stream decoder, the video view and currentDevice. A connection attempt shows progress. On
 * success it requests system info, points the decoder at the device and hides the alert. A drop or
 * a failure shows an error. currentDevice is the shared flag the discovery listener checks before
 * prompting.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;
import android.view.View;

import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.log.Logger;
import com.huawei.remote.liveroom.DeviceInfo;

/**
 * onDisconnect tears down the mirror, and onConnected starts mirroring.
 */
class ConnectListener implements DeviceCallback {
    final STBMirror mirror;

    ConnectListener(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onDisconnect(DeviceInfo deviceInfo) {
        Log.v("ReverseMirror.STBMirror", "###  onDisconnect");
        mirror.alertFragment.showError(StringRes.mirror_disconnect,
                StringRes.mirror_disconnect_alert);
        android.support.v4.app.FragmentTransaction transaction = mirror.fragmentManager.beginTransaction();
        transaction.show(mirror.alertFragment);
        transaction.commit();
        // The decoder is stopped only if it reports ready, so a disconnect before any stream
        // started leaves it alone.
        if ( mirror.rawStreamDecoder.isReady()) {
            mirror.rawStreamDecoder.stop();
        }
        // Clearing currentDevice re-enables the discovery listener's prompts, which are suppressed
        // while a device is set.
        mirror.currentDevice = null;

    }

    @Override
    public void onConnectStart(DeviceInfo deviceInfo) {
        Log.v("ReverseMirror.STBMirror", "###  onConnectStart");
        mirror.alertFragment.showProgress(StringRes.mirror_obtaining);
    }

    @Override
    public void onConnected(DeviceInfo deviceInfo) {
        Logger.info("ReverseMirror.STBMirror", "onConnected-----$" + deviceInfo);
        // The comparison is by reference, so any different DeviceInfo object pauses the view
        // before the new stream starts.
        if (mirror.videoView != null && mirror.currentDevice != deviceInfo) {
            // 连接新的设备时，要把视频关闭
            mirror.videoView.onPause();
        }
        mirror.currentDevice = deviceInfo;

        //STB SystemInfo
        mirror.remoteSender.sendRawText("POST /huawei-remote?cmd=monitor_system_info\r\nContent-Length: 0\r\n\r\n");
        // The decoder reads from the device's IP on fixed port 9020, and the video view is resumed
        // before the decoder is started.
        mirror.rawStreamDecoder.setSource(deviceInfo.getIp(), 9020);
        mirror.videoView.onResume();
        mirror.rawStreamDecoder.start();

        android.support.v4.app.FragmentTransaction transaction = mirror.fragmentManager.beginTransaction();
        transaction.hide(mirror.alertFragment);
        transaction.commit();
        mirror.findViewById(IdRes.mirror_layDragPanelBottom).setVisibility(View.VISIBLE);
        mirror.prepareVoiceControl();
    }

    @Override
    public void onConnectFailed(DeviceInfo deviceInfo) {
        Log.v("ReverseMirror.STBMirror", "###  onConnectFailed");
        mirror.alertFragment.showError(StringRes.mirror_connect_failed,
                StringRes.mirror_disconnect_alert);
    }
}
