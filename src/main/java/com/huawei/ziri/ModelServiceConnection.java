/*
 * Turns Android bind callbacks into the shared state of the VAssistantServiceManager it was built
 * with. On connect it wraps the binder as an IModelService, fetches the UI adapter, registers the
 * manager's callback, runs service initialisation, and only then sets the connected flag and
 * notifies listeners. On disconnect it clears the flag and notifies listeners.
 */
package com.huawei.ziri;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.ziri.service.IModelService;

/*package*/ class ModelServiceConnection implements ServiceConnection {

	final private VAssistantServiceManager manager;

	ModelServiceConnection(VAssistantServiceManager manager) {
		this.manager = manager;
	}

	@Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("VAssistantServiceManager", "[Dictation]onServiceConnected() ...... ");
        manager.mModelServcie = IModelService.Stub.asInterface(service);
        try {
            // The adapter must be fetched before doServiceInitial is called on it. If any remote
            // call here throws, the flag stays false and no listener is notified, but
            // mModelServcie is already assigned.
            manager.mUIInterfaceAdapter =manager. mModelServcie.getUIInterfaceAdapter();
            manager.mModelServcie.addUIInterfaceAdapterCallback(manager.mUIInterfaceAdapterCallback);
            manager.mUIInterfaceAdapter.doServiceInitial();
            // The flag is set before notifying, so listeners receive onServiceConnected(true).
            manager.mIsServiceConnected = true;
            manager.notifyIsConnected();
        } catch (RemoteException e) {
            Log.e("VAssistantServiceManager", "[Dictation]onServiceConnected:" + e.getMessage());
        }
    }
    /**
     * Only the flag is cleared; the service and adapter references are kept. Listeners get
     * onServiceDisconnected.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("VAssistantServiceManager", "[Dictation]onServiceDisconnected");
        manager.mIsServiceConnected = false;
        manager.notifyDisconnected();
    }
	
}
