/*
 * Relays account-registration events to a remote CloudCallListener set through setCallListener.
 * onEvent switches on the event type: a register event passes its String cookie to onResume, and a
 * verify-code event passes it to onPause, both with the fixed code 1001. A failure event passes
 * its Integer error code to onError. With no listener set, events are only logged, and a
 * RemoteException from the listener is printed rather than thrown, so the caller of onEvent never
 * sees remote failures.
 */
package com.huawei.stb.cloud.Account.events;

import android.os.RemoteException;

import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.CloudLog;

/**
 * RegisterListener
 */
public class RegisterListener implements EventListener {
    /**
     * Remote callback target; it stays null until setCallListener is called, and every event is
     * only logged while it is null.
     */
    private CloudCallListener callListener;

    public CloudCallListener getCallListener() {
        return callListener;
    }

    @Override
    public void onEvent(EventType type, Object param) {
        CloudLog.debugTag("HiCloudRegister", "onEvent = " + type);
        Integer errCode;
        String cookie;
        switch (type) {
        case EVENTTYPE_REGISTER:
            // The cast throws ClassCastException if the event carries anything other than a String
            // or null.
            cookie = (String) param;
            CloudLog.debugTag("HiCloudRegister", "EVENTTYPE_REGISTER");
            if (getCallListener() != null) {
                CloudLog.debugTag("HiCloudRegister", "onRegisterCompleted !");
                try {
                    getCallListener().onResume(cookie, 1001);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            break;

        case EVENTTYPE_VERIFY_CODE:
            cookie = (String) param;
            CloudLog.debugTag("HiCloudRegister", "EVENTTYPE_VERIFY_CODE");
            if (getCallListener() != null) {
                CloudLog.debugTag("HiCloudRegister", "onRegisterCompleted !");
                try {
                    getCallListener().onPause(cookie, 1001);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            break;

        case EVENTTYPE_REGISTER_FAILED:

            // A non-Integer code, null included, ends the handling here, so the listener gets no
            // onError call.
            if (!(param instanceof Integer)) {
                CloudLog.debugTag("HiCloudRegister", "Login errorcode dismatch ! ");
                return;
            }
            errCode = (Integer) param;
            if (getCallListener() != null) {
                try {
                    getCallListener().onError(errCode.intValue(), "EVENTTYPE_REGISTER_FAILED");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            break;
        default:
            break;
        }
    }

    public void setCallListener(CloudCallListener cid) {
        this.callListener = cid;
        CloudLog.debugTag("HiCloudRegister", "setICloudCallListener = " + cid);
    }

}
