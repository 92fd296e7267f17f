/*
 * Receives assistant model events and posts each one as a Message to the engine's handler, where
 * EngineHandler calls the listener on the main looper. It also stores the latest voice state in
 * the engine. When a start request is pending and the service is connected, a state-1 report
 * starts the session.
 */
package com.huawei.iptv.asr.client.engine.chineseengine;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.huawei.iptv.asr.client.StringIds;
import com.huawei.iptv.asr.client.util.TextProcessor;
import com.huawei.ziri.ModelEventListener;

class ModelListener implements ModelEventListener {
    final AssistantVoiceEngine engine;

    ModelListener(AssistantVoiceEngine engine) {
        super();
        this.engine = engine;
    }

    public void onError(int errorCode) {
        Log.i("HuaweiVoiceEngine", "ModelEventListenerImpl-->onError(), errorCode: " + errorCode);
        // The message text comes from app resources rather than from the assistant; only the code
        // is passed on, in arg1.
        String error = this.engine.context.getResources().getString(StringIds.vc_voice_recognize_error);
        Message msg = Message.obtain();
        msg.what = 6;
        msg.arg1 = errorCode;
        msg.obj = error;
        this.engine.handler.sendMessage(msg);
    }

    public void onRobotContentReceived(String displayText) {
        Log.i("HuaweiVoiceEngine", "ModelEventListenerImpl-->onRobotContentReceived(), displayText: " + displayText);
        Message msg = Message.obtain();
        msg.what = 5;
        // Punctuation is removed before delivery, e.g. "play movie." becomes "play movie"; a null
        // displayText makes stripPunctuation throw.
        msg.obj = TextProcessor.stripPunctuation(displayText);
        this.engine.handler.sendMessage(msg);
    }

    public void onSessionCancel() {
        Log.i("HuaweiVoiceEngine", "ModelEventListenerImpl-->onSessionCancel()");
        this.engine.handler.sendEmptyMessage(2);
    }

    public void onSessionEnd() {
        Log.i("HuaweiVoiceEngine", "ModelEventListenerImpl-->onSessionEnd()");
        this.engine.handler.sendEmptyMessage(1);
    }

    /**
     * The levels and samples travel in a Bundle under sound_max, sound_min and audio_data, sent
     * with what 3.
     */
    public void onSoundDataReceived(int soundMax, int soundMin, int[] audioData) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putInt("sound_max", soundMax);
        data.putInt("sound_min", soundMin);
        data.putIntArray("audio_data", audioData);
        msg.setData(data);
        msg.what = 3;
        this.engine.handler.sendMessage(msg);
    }

    public void onVoiceStateChanged(int state) {
        Log.i("HuaweiVoiceEngine", "onVoiceStateChanged thread : " + Thread.currentThread().getId());
        Log.i("HuaweiVoiceEngine", "ModelEventListenerImpl-->onVoiceStateChanged(), state: " + state);
        // Stored before the check, so startRecognition later sees the newest state when it decides
        // whether to cancel first.
        this.engine.state = state;
        // a pending start request is served once the assistant reports state 1
        if (this.engine.listening && this.engine.connected && state == 1) {
            this.engine.startSession();
        }
        // Sent after any startSession call, so the what 0 start message is queued ahead of this
        // state report.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = state;
        this.engine.handler.sendMessage(msg);
    }
}
