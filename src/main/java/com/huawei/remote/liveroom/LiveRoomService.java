/*
 * Bound service that exposes a single remote call, sendKeyEvent, and forwards it to the shared
 * LiveRoom instance. onBind stores the application context and returns the binder. Each binder
 * call then fetches the shared instance with that context and a null handler.
 */
package com.huawei.remote.liveroom;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class LiveRoomService extends Service {
    static String TAG="LiveRoomService";
    LiveRoom mLiveRoom = null;
    Context mContext = null;
    private ServiceBinder serviceBinder = new ServiceBinder(this);
    public LiveRoomService(){
        
    }
    @Override
    public IBinder onBind(Intent intent) {
        mContext = getApplicationContext();
        return serviceBinder;
    }

    /**
     * Define the way to invoke AIDL RPC
     * 
     */
    public static class ServiceBinder extends ILiveRoom.Stub {

        /**
         * Kept so binder calls can read the service's context and store the LiveRoom they obtain.
         */
        final LiveRoomService service;

        public ServiceBinder(LiveRoomService service) {
            this.service = service;
        }

        @Override
        public void sendKeyEvent(int keycode, int action) {
            // Runs on every call. If an instance already exists, it is handed this service's
            // context and a null handler through updateInstanceParameter.
            service.mLiveRoom = LiveRoom.getInstance(service.mContext, null);
            if (service.mLiveRoom != null) {
                service.mLiveRoom.sendKeyEvent(keycode, action);
                Log.i(LiveRoomService.TAG, "keycode="+keycode+" action="+action);
            }
        }
    }

}
