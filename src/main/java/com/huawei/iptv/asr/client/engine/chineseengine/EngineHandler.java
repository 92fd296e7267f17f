/*
 * Runs on the main looper and maps the what codes of posted messages to RecognitionListener calls:
 * 0 onStart, 1 onStop, 2 onCancel, 4 onRecognizing, 5 onResults, 6 onError, 7 onDestroy. Each case
 * skips the call while no listener is set.
 */
package com.huawei.iptv.asr.client.engine.chineseengine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

// Delivers engine events to the recognition listener on the main thread.
class EngineHandler implements Handler.Callback {
    final AssistantVoiceEngine engine;

    EngineHandler(AssistantVoiceEngine engine) {
        super();
        this.engine = engine;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.i("HuaweiVoiceEngine", "[VAHandler]HANDLER_MSG_SESSION_START");
                if (this.engine.listener != null) {
                    this.engine.listener.onStart();
                }
                break;
            case 1:
                Log.i("HuaweiVoiceEngine", "[VAHandler]HANDLER_MSG_SESSION_END");
                if (this.engine.listener != null) {
                    this.engine.listener.onStop();
                }
                break;
            case 2:
                Log.i("HuaweiVoiceEngine", "[VAHandler]HANDLER_MSG_SESSION_CANCEL");
                if (this.engine.listener != null) {
                    this.engine.listener.onCancel();
                }
                break;
            case 4:
                Log.i("HuaweiVoiceEngine", "STATE_CHANGE : " + msg.arg1);
                // Every state report is logged, but only state 4 reaches the listener; arg1 of 1,
                // for example, stops here.
                if (msg.arg1 == 4 && this.engine.listener != null) {
                    this.engine.listener.onRecognizing();
                }
                break;
            case 5:
                Log.i("HuaweiVoiceEngine", "RemoteClient: " + msg.obj);
                if (this.engine.listener != null) {
                    // The single recognised text is wrapped in a one-element list and passed with
                    // true; msg.obj must be non-null, or toString throws.
                    ArrayList asrResults = new ArrayList();
                    asrResults.add(msg.obj.toString());
                    this.engine.listener.onResults(asrResults, true);
                }
                break;
            case 6:
                // Here msg.obj is the resource error text and arg1 the assistant's error code,
                // both passed straight to onError.
                Log.i("HuaweiVoiceEngine", "error" + msg.obj.toString());
                if (this.engine.listener != null) {
                    this.engine.listener.onError(msg.arg1, msg.obj.toString());
                }
                break;
            case 7:
                Log.i("HuaweiVoiceEngine", "destroy");
                if (this.engine.listener != null) {
                    this.engine.listener.onDestroy();
                }
                break;
        }
        // Codes with no case, such as 3 for sound data, reach no listener but are still reported
        // as handled.
        return true;
    }
}
