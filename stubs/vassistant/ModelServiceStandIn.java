// Stand-in for the voice-assistant app's model service (package com.huawei.vassistant, bound by
// action com.huawei.ziri.model.MODELSERVICE), which the phone app drives through IModelService /
// IUIInterfaceAdapter and which answers through IUIInterfaceAdapterCallback. The assistant's
// microphone is replaced by speak(text): a dictation request takes the oldest spoken text and
// answers it as the recogniser would (capitalised sentence with a full stop); with nothing spoken
// it answers the "no speech" error. Tests bind it through Robolectric; runs can declare it in a
// manifest of their own.
package stubs.vassistant;

import android.app.Service;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.service.IModelService;
import com.huawei.ziri.service.IUIInterfaceAdapter;
import com.huawei.ziri.service.IUIInterfaceAdapterCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ModelServiceStandIn extends Service {
    private static final String TAG = "ModelServiceStandIn";

    /** Model states reported with command 102: 1 idle, 2 listening, 4 recognising. */
    public static final int STATE_IDLE = 1;
    public static final int STATE_LISTENING = 2;
    public static final int STATE_RECOGNIZING = 4;

    /** Time the models take to load, and the time the user is listened to. */
    static final long INIT_MS = 200;
    static final long LISTEN_MS = 1500;

    /** Error code sent (display type 17) when a dictation hears nothing. */
    public static final int ERROR_NO_SPEECH = 20001;

    private static final LinkedList<String> spoken = new LinkedList<String>();

    private final List<IUIInterfaceAdapterCallback> callbacks = new ArrayList<IUIInterfaceAdapterCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> commands = new ArrayList<Integer>();
    private int state = STATE_IDLE;
    /** Set when the service is destroyed: its binders then fail as a dead process's would. */
    private volatile boolean dead;

    /** What the user says into the assistant's microphone, consumed by the next dictation. */
    public static void speak(String text) {
        synchronized (spoken) {
            spoken.add(text);
        }
    }

    /** Command types received through handleUiEvent, oldest first. */
    public synchronized List<Integer> getCommands() {
        return new ArrayList<Integer>(commands);
    }

    private final IUIInterfaceAdapter.Stub adapter = new IUIInterfaceAdapter.Stub() {
        @Override
        public void doServiceInitial() throws RemoteException {
            checkAlive();
            Log.i(TAG, "doServiceInitial");
            // the models take a moment to load before the assistant reports it is ready
            handler.postDelayed(new Runnable() {
                public void run() {
                    setState(STATE_IDLE);
                }
            }, INIT_MS);
        }

        @Override
        public void handleUiEvent(ParamsFromUi params) throws RemoteException {
            checkAlive();
            synchronized (ModelServiceStandIn.this) {
                commands.add(params.getCmdType());
            }
            Log.i(TAG, "handleUiEvent " + params.getCmdType());
            switch (params.getCmdType()) {
            case ParamsFromUi.COMMAND_TYPE_NEW_DICTATION:
            case ParamsFromUi.COMMAND_START_BUTTON_PRESS:
                dictate();
                break;
            case ParamsFromUi.COMMAND_INTERRUPT_RENEW_CANCEL:
            case ParamsFromUi.COMMAND_TYPE_CANCEL:
                handler.removeCallbacksAndMessages(null);
                notifyUi(new ParamsToUi(ParamsToUi.COMMAND_TYPE_CURRENT_SESSION_END, 0, STATE_IDLE, null, null));
                setState(STATE_IDLE);
                break;
            default:
                break;
            }
        }

        // No wake-word detection here, so resuming and pausing it only check the service is alive.
        @Override
        public void resumeModuleController() throws RemoteException {
            checkAlive();
        }

        @Override
        public void pauseModuleController() throws RemoteException {
            checkAlive();
        }

        @Override
        public void doModuleControllerInitial() throws RemoteException {
            checkAlive();
            setState(STATE_IDLE);
        }
    };

    private final IModelService.Stub service = new IModelService.Stub() {
        @Override
        public IUIInterfaceAdapter getUIInterfaceAdapter() throws RemoteException {
            checkAlive();
            return adapter;
        }

        @Override
        public void addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback callback) {
            synchronized (callbacks) {
                for (int i = callbacks.size() - 1; i >= 0; i--) {
                    if (callbacks.get(i).asBinder() == callback.asBinder()) {
                        callbacks.remove(i);
                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }

    @Override
    public void onDestroy() {
        dead = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkAlive() throws RemoteException {
        if (dead) {
            throw new DeadObjectException();
        }
    }

    /** Listens for LISTEN_MS, then recognises what was spoken and ends the session. */
    private void dictate() {
        setState(STATE_LISTENING);
        handler.postDelayed(new Runnable() {
            public void run() {
                setState(STATE_RECOGNIZING);
                String heard;
                synchronized (spoken) {
                    heard = spoken.poll();
                }
                if (heard == null || heard.trim().isEmpty()) {
                    notifyUi(new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_DICTATION, ParamsToUi.DISPLAY_TYPE_SEND_ERROR,
                            state, String.valueOf(ERROR_NO_SPEECH), null));
                } else {
                    String text = heard.trim();
                    text = Character.toUpperCase(text.charAt(0)) + text.substring(1) + ".";
                    notifyUi(new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_DICTATION, ParamsToUi.DISPLAY_TYPE_ROBOT_CONTENT,
                            state, text, null));
                }
                notifyUi(new ParamsToUi(ParamsToUi.COMMAND_TYPE_CURRENT_SESSION_END, 0, state, null, null));
                setState(STATE_IDLE);
            }
        }, LISTEN_MS);
    }

    private void setState(int newState) {
        state = newState;
        notifyUi(new ParamsToUi(ParamsToUi.COMMAND_TYPE_NOTIFY_STATE_CHANGE, 0, newState, null, null));
    }

    private void notifyUi(ParamsToUi params) {
        List<IUIInterfaceAdapterCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<IUIInterfaceAdapterCallback>(callbacks);
        }
        for (IUIInterfaceAdapterCallback callback : copy) {
            try {
                callback.onNotifyUIMessage(params);
            } catch (RemoteException e) {
                Log.w(TAG, "callback gone: " + e);
            }
        }
    }
}
