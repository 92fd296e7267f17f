/*
 * Runs device searches in the background for as long as the service lives. onCreate registers the
 * network receiver, subscribes to connection events and starts a SearchThread that polls the
 * running and searching flags. Connection callbacks toggle searching, so searches happen only
 * between onConnected and onDisconnected. onDestroy clears running, which ends the thread's loop
 * after its current sleep, and undoes both registrations.
 */
package com.huawei.android.ttshare.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.android.ttshare.event.ConnectionListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * <ul>
 *  <li>This class provides a method of sending M-SEARCH message.</li>
 *  <li>It searches TV when it receives callback from event dispatcher by SearchThread. </li>
 * </ul>
 * 
 */
public class AppBackEndService extends Service implements ConnectionListener {
    static final String TAG = "IShare.BackEndService";
    /**
     * Handed to every client in onBind; it only holds a reference back to this service.
     */
    private IBinder binder = new ServiceBinder(this);
    /**
     * Read by SearchThread on another thread with no locking; false ends its loop.
     */
    boolean running = true;
    /**
     * Set by onConnected and cleared by onDisconnected; SearchThread sends a search only while it
     * is true.
     */
    boolean searching = false;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info(TAG, "onBind-----$" + intent);
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.info(TAG, "onCreate-----");
        super.onCreate();
        DlnaServiceManager.registerNetworkReceiver(this);
        EventDispatcher.getInstance().addConnectionListener(this);
        SearchThread searchThread = new SearchThread(this);
        searchThread.start();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy-----");
        running = false;
        DlnaServiceManager.unregisterNetworkReceiver(this);
        EventDispatcher.getInstance().removeConnectionListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "onStartCommand-----$" + intent + "," + flags + "," + startId);
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onConnected() {
        searching = true;
    }

    @Override
    public void onDisconnected() {
        searching = false;
    }

    @Override
    public void onRetry() {

    }
}
