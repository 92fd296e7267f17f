/*
 * Binder stub that takes events from the model service and forwards them into the manager's shared
 * listener list. Sound and volume data go straight to each registered ModelEventListener. UI
 * messages go to dispatchBusinessEvent, which picks a listener call by command type.
 */
package com.huawei.ziri;

import android.os.RemoteException;
import android.util.Log;

import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.service.IUIInterfaceAdapterCallback;

/*package*/ class MyIUIInterfaceAdapterCallback extends IUIInterfaceAdapterCallback.Stub {

	final private VAssistantServiceManager manager;

	MyIUIInterfaceAdapterCallback(VAssistantServiceManager manager) {
		this.manager = manager;
	}

    @Override
    public void onNotifySoundReceived(int previousVolume, int latestVolume, int[] soundarry) throws RemoteException {
        // Guards against an empty list. The index loop reads the list size on each pass.
        if(null != manager.mModelEventListeners && manager.mModelEventListeners.size() > 0){
            for(int i = 0;i < manager.mModelEventListeners.size();i++){
                ((ModelEventListener)manager.mModelEventListeners.get(i)).onSoundDataReceived(previousVolume, latestVolume, soundarry);
            }
        }
    }
    @Override
    public void onNotifyUIMessage(ParamsToUi params) throws RemoteException {

        // A null message is only logged, so dispatchBusinessEvent, which reads params at once,
        // never gets null.
        if(null ==  params){
            Log.d("VAssistantServiceManager", "[Dictation]onNotifyUIMessage  mParamsToUi == null ....... ");
        }else{
            Log.d("VAssistantServiceManager", "[Dictation]onNotifyUIMessage  mParamsToUi ==  "+ "....... ");
            manager.dispatchBusinessEvent(params);
        }
    }

}
