/*
 * Adapts the VAsisstantManager assistant service to the VoiceEngine interface. create builds a
 * main-looper Handler, the manager and two listeners, then starts the service. ConnectionListener
 * keeps connected current, ModelListener records state and posts events, and EngineHandler turns
 * the posted what codes into RecognitionListener calls. startRecognition either starts dictation
 * at once or leaves listening set, so that a later state-1 report starts it. create must run
 * first, because the other methods dereference assistant and handler.
 */
package com.huawei.iptv.asr.client.engine.chineseengine;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.iptv.asr.client.service.RecognitionListener;
import com.huawei.iptv.asr.client.service.VoiceEngine;
import com.huawei.ziri.ModelEventListener;
import com.huawei.ziri.VAsisstantManager;

public final class AssistantVoiceEngine implements VoiceEngine {
    private Handler.Callback callback = new EngineHandler(this);
    Context context;
    // last voice state reported by the assistant
    int state = 1;
    /**
     * Null until create runs; the null check in create makes repeated calls do nothing.
     */
    VAsisstantManager assistant = null;
    /**
     * Set by startRecognition and cleared by startSession; while it is true, a state-1 report
     * starts the session.
     */
    boolean listening = false;
    boolean connected = false;
    RecognitionListener listener;
    Handler handler;
    private ModelEventListener modelListener;
    private VAsisstantManager.ServiceConnectionListener connectionListener;

    public AssistantVoiceEngine(Context context) {
        this.context = context;
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    /**
     * Posts what 0 so EngineHandler calls onStart, and clears listening so later state-1 reports
     * start no second session.
     */
    final void startSession() {
        this.assistant.startDictation(true);
        this.handler.sendEmptyMessage(0);
        this.listening = false;
    }

    private void initListeners() {
        this.connectionListener = new ConnectionListener(this);
        this.modelListener = new ModelListener(this);
    }

    @Override
    public void create() {
        Log.i("HuaweiVoiceEngine", "HuaweiVoiceEngine.create()");
        if (this.assistant == null) {
            this.handler = new Handler(this.context.getMainLooper(), this.callback);
            this.assistant = new VAsisstantManager(this.context);
            this.initListeners();
            this.assistant.addServiceConnectionListener(this.connectionListener);
            this.assistant.addEventListener(this.modelListener);
            this.assistant.startVAssistantService();
        }
    }

    @Override
    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void startRecognition() {
        Log.i("HuaweiVoiceEngine", "start thread : " + Thread.currentThread().getId());
        Log.i("HuaweiVoiceEngine", "AsisstantManager.isRunning() : " + this.assistant.isRunning());
        this.listening = true;
        if (this.connected) {
            // If the assistant is not in state 1, the current dictation is cancelled before a
            // fresh one starts.
            if (this.state != 1) {
                this.assistant.canelDictation();
            }
            this.startSession();
        } else {
            // Listening stays true here, so a session can start once the service connects and
            // reports state 1.
            this.assistant.startVAssistantService();
        }

    }

    @Override
    public void stopRecognition() {
        Log.i("HuaweiVoiceEngine", "HuaweiVoiceEngine.cancel()");
        this.assistant.canelDictation();
        // What 2 makes EngineHandler call onCancel.
        this.handler.sendEmptyMessage(2);
    }

    @Override
    public void cancelRecognition() {
        Log.i("HuaweiVoiceEngine", "HuaweiVoiceEngine.destroy()");
        this.assistant.removeEventListener(this.modelListener);
        this.assistant.stopVAssistantService();
    }
}
