/*
 * Receives connection callbacks from the assistant service and keeps the engine's connected flag
 * current. startRecognition and ModelListener both check that flag before starting a session,
 * while failure and timeout only log.
 */
package com.huawei.iptv.asr.client.engine.chineseengine;

import android.util.Log;

import com.huawei.ziri.VAsisstantManager;

class ConnectionListener implements VAsisstantManager.ServiceConnectionListener {
    final AssistantVoiceEngine engine;

    ConnectionListener(AssistantVoiceEngine engine) {
        super();
        this.engine = engine;
    }

    public void onConnected() {
        Log.i("HuaweiVoiceEngine", "onConnected thread : " + Thread.currentThread().getId());
        Log.i("HuaweiVoiceEngine", "VMConnectionListenerImpl-->onConnected()");
        Log.i("HuaweiVoiceEngine", "AsisstantManager.isRunning() : " + this.engine.assistant.isRunning());
        // Connecting starts no session by itself; startRecognition or a later state-1 report does
        // that.
        this.engine.connected = true;
    }

    public void onDisconnected() {
        // While this is false, startRecognition restarts the service instead of starting
        // dictation.
        this.engine.connected = false;
        Log.i("HuaweiVoiceEngine", "VMConnectionListenerImpl-->onDisconnected()");
    }

    public void onFailed() {
        Log.i("HuaweiVoiceEngine", "VMConnectionListenerImpl-->onFailed()");
        if (this.engine.listener != null) {
        }
    }

    public void onTimeOut() {
        Log.i("HuaweiVoiceEngine", "VMConnectionListenerImpl-->onTimeOut()");
        if (this.engine.listener != null) {
        }
    }
}
