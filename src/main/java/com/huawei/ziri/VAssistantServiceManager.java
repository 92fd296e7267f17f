package com.huawei.ziri;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ziri.params.ParamsFromUi;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.service.IModelService;
import com.huawei.ziri.service.IUIInterfaceAdapter;
import com.huawei.ziri.service.IUIInterfaceAdapterCallback;

import java.util.ArrayList;

/**
 * The manager to manager voice assistant service,such as initializing, bind and unbind service
 */
public final class VAssistantServiceManager {
    /**
     * Log tag; the service connection and callback classes write the same literal.
     */
    private static final String TAG = "VAssistantServiceManager";

    /**
     * Action intent, bound to the assistant's package, used for both binding and unbinding the
     * model service.
     */
    private static final Intent MODEL_SERVICE_INTENT = new Intent("com.huawei.ziri.model.MODELSERVICE")
            .setPackage("com.huawei.vassistant");

    /**
     * Cleared by stopVoiceService, so the next getInstance builds a fresh manager with empty
     * listener lists.
     */
    private static VAssistantServiceManager sInstance = null;
    
    ArrayList mModelEventListeners = null;
    
    IModelService mModelServcie = null;
    
    private Context mContext = null;
    
    private final ServiceConnection mModelServiceConn = new ModelServiceConnection(this);
    
    final IUIInterfaceAdapterCallback mUIInterfaceAdapterCallback = new MyIUIInterfaceAdapterCallback(this);
    
    private ArrayList mServiceConnectedListeners = null;
    
    IUIInterfaceAdapter mUIInterfaceAdapter = null;
    
    boolean mIsServiceConnected = false;

    private boolean mIsBound = false;

    /**
     * Maps the flag to the sound value sent with a new dictation: true gives 1, false gives 2.
     */
    private int getneedPlaySound(boolean isneedPlaySound) {
        if (isneedPlaySound) {
            return 1;
        }
        return 2;
    }

    private VAssistantServiceManager(Context context) {
        mContext = context;
        mModelEventListeners = new ArrayList();
        mServiceConnectedListeners = new ArrayList();
    }

    private static void destroyInstance() {
        sInstance = null;
    }

    /**
     * get VAssistantServiceManager instance
     * @param context	the application context
     * @return	the VAssistantServiceManager instance
     */
    public static synchronized VAssistantServiceManager getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed later are ignored until
        // stopVoiceService drops the instance.
        if (null == sInstance) {
            sInstance = new VAssistantServiceManager(context);
        }
        
        return sInstance ;
    }

	/**
	 * Passes the current connected flag to every connection listener, whether it changed or not.
	 */
	void notifyIsConnected() {
		ServiceConnectedListener listener;

		if (mServiceConnectedListeners != null) {
			for(Object entry: mServiceConnectedListeners) {
				listener = (ServiceConnectedListener) entry;
				listener.onServiceConnected(mIsServiceConnected);
			}
		}
	}
    
	/**
	 * Tells every connection listener that the service went away.
	 */
	void notifyDisconnected() {
		if (mServiceConnectedListeners != null) {
			for(Object listener: mServiceConnectedListeners) {
				((ServiceConnectedListener) listener).onServiceDisconnected();
			}
		}
	}

    /**
     * Runs on the thread that delivered the callback from the service. Command types other than
     * 102, 103 and 301 are dropped.
     */
    void dispatchBusinessEvent(ParamsToUi params) {
		/**
		 * Dispatch the business logic according the params cmd type
		 * */
    	Log.d(TAG, "[Dictation]dispatchBusinessEvent() params.getCmdType(): "+ params.getCmdType() + "displaytype = " + params.getDisplayType());
        switch (params.getCmdType()) {
        
            // model state changed
            case 102:
            {
            	Log.d(TAG, "[Dictation]dispatchBusinessEvent() ModelState = " + params.getModelState());
            	if (null != mModelEventListeners && mModelEventListeners.size() > 0) {
					for (int i = 0; i < mModelEventListeners.size(); i++){
                        ((ModelEventListener)mModelEventListeners.get(i)).onVoiceStateChanged(params.getModelState());
                    }
                }
            	break;
            }
            // session ended
            case 103:
            {
            	if (null != mModelEventListeners &&
					mModelEventListeners.size() > 0) {
					for (int i = 0; i < mModelEventListeners.size(); i++){
                        ((ModelEventListener)mModelEventListeners.get(i)).onSessionEnd();
                    }
                }
            	break;
            }
            // dictation result or error
            case 301:
            {
            	// display type 17 carries an error code as content
            	if (17 ==  params.getDisplayType()) {
            		if (null != mModelEventListeners && mModelEventListeners.size() > 0) {
            			String content = params.getDisplayContent();
            			int error = 0; 
            			if(TextUtils.isDigitsOnly(content)) {
            				error = Integer.valueOf(content);
            			}
            			 Log.e(TAG, "[Dictation]dispatchBusinessEvent: send error to ui:error = " + error);
            			for (int i = 0; i < mModelEventListeners.size(); i++){
            				((ModelEventListener)mModelEventListeners.get(i)).onError(error);
                    	} 
            		}
            	} else {
            		 Log.d(TAG, "[Dictation]dispatchBusinessEvent() call onRobotContentReceived displaytype = " + params.getDisplayType());
            		if (null != mModelEventListeners &&
        					mModelEventListeners.size() > 0) {
        					for(int i = 0;i < mModelEventListeners.size();i++) {
							((ModelEventListener)mModelEventListeners.get(i)).onRobotContentReceived(params.getDisplayContent());
	                    }
	                } 
            	}	
            	break;
			}
			default:
				break;
        }
    }

    /**
     * add model event listener. called when need to know model event
     * @param listener called when need to know model event
     */
    public void addModelEventListener(ModelEventListener listener) {
        mModelEventListeners.add(listener);
    }

    /**
     * add service connected listener. called when need to know the service connection state
     * @param listener called when need to know the service connection state
     */
    public void addServiceConnectedListener(ServiceConnectedListener listener) {
        mServiceConnectedListeners.add(listener);
    }

    /**
     * bind the service
     * @return  true if the binding was successful and connection callback will be invoked
     */
    public boolean bindService() {
        Log.d(TAG, "[Dictation]bindService start ... ");
        // Binding is asynchronous. The connected flag is set later in ModelServiceConnection, so
        // the notify below reports the flag as it stands before the connection.
        boolean result = mContext.bindService(MODEL_SERVICE_INTENT, mModelServiceConn, Context.BIND_AUTO_CREATE);
        if (result) {
            mIsBound = true;
        }
        Log.d(TAG, "[Dictation]bindService result: " + result);
        notifyIsConnected();
        return result;
    }

    /**
     * Sends the interrupt-cancel command. Without an adapter (not yet connected) the request is
     * only logged.
     */
    public void cancelDictation() {
        Log.d(TAG, "[Dictation]cancelDictation ...... ");
        if (mUIInterfaceAdapter != null) {
            try {
                ParamsFromUi params = new ParamsFromUi(ParamsFromUi.COMMAND_INTERRUPT_RENEW_CANCEL, 0, null, null);
                mUIInterfaceAdapter.handleUiEvent(params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
        	Log.d(TAG, "[Dictation]cancelDictation() error:mUIInterfaceAdapter == null");
        }
    }
    
    /**
     * check the service is connected
     * @return  false if the service for current instance not connected
     */
    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }

    /**
     * remove the model event listeners
     * @param listener  the listener to be removed
     */
    public void removeModelEventListener(ModelEventListener listener) {
        mModelEventListeners.remove(listener);
    }

    /**
     * remove the service connection listeners
     * @param listener  the listener to be removed
     */
    public void removeServiceConnectedListener(ServiceConnectedListener listener) {
        if(mServiceConnectedListeners != null){
            mServiceConnectedListeners.remove(listener);
        }
    }

    /**
     * Needs a connected adapter; otherwise nothing is sent.
     */
    public void startDictation(boolean isneedPlaySound) {
        Log.d(TAG, "[Dictation]startDictation ...... " + "isneedPlaySound = "+ isneedPlaySound);
        int neeSound = getneedPlaySound(isneedPlaySound);
        if(mUIInterfaceAdapter != null){
           try{
               // The sound value travels in the selection-index slot of the command.
               ParamsFromUi params = new ParamsFromUi(ParamsFromUi.COMMAND_TYPE_NEW_DICTATION, neeSound, null, null);
               mUIInterfaceAdapter.handleUiEvent(params);
           }catch(RemoteException e){
               e.printStackTrace();
           }
    	} else {
        	Log.d(TAG, "[Dictation]startDictation() mUIInterfaceAdapter != null");
        }
    }

    /**
     * start voice wakeup service to detect the wake word.
     */
    public void startListenService() {
        // Resumes wake-word detection; silently does nothing before the service is connected.
        if (mUIInterfaceAdapter != null) {
            try {
                mUIInterfaceAdapter.resumeModuleController();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start voice conversion service
     */
    public void startVoiceConversation() {
        if (mUIInterfaceAdapter != null) {
            try {
                ParamsFromUi params = new ParamsFromUi(ParamsFromUi.COMMAND_START_BUTTON_PRESS, 0, null, null);
                mUIInterfaceAdapter.handleUiEvent(params);
            } catch (RemoteException e) {
            	Log.e(TAG, "[Dictation]startVoiceConversation:" + e.getMessage());
            }
        }
    }

    /**
     * Before connection this only starts binding, and startup then goes through doServiceInitial
     * in the connection callback. doModuleControllerInitial is called only when an adapter already
     * exists.
     */
    public void startVoiceService() {
    	Log.e(TAG,"startVoiceService");
        if (mUIInterfaceAdapter != null) {
            try {
            	Log.e(TAG, "[Dictation]startVoiceService2");
                mUIInterfaceAdapter.doModuleControllerInitial();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "[Dictation]startVoiceService() bindService ... ");
            bindService();
        }
    }

    /**
     * stop the service for voice wakeup service wake word recognition
     */
    public void stopListenService() {
        if (mUIInterfaceAdapter != null) {
            try {
                mUIInterfaceAdapter.pauseModuleController();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stop running voice assistant service
     */
    public void stopVoiceService() {
        Log.d(TAG, "[Dictation]stopVoiceService() isServiceConnected: " + mIsServiceConnected);
        // The callback is removed while the binder is still held, because after unbinding the
        // service can no longer be reached to remove it.
        if (mIsServiceConnected) {
            Log.d(TAG, "[Dictation]stopVoiceService() unbinService ...... ");
            try {
                mModelServcie.removeUIInterfaceAdapterCallback(mUIInterfaceAdapterCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mContext.unbindService(mModelServiceConn);
            mModelServcie = null;
            mUIInterfaceAdapter = null;
            mIsServiceConnected = false;
        } else if (mIsBound) {
            mContext.unbindService(mModelServiceConn);
        }
        mIsBound = false;
        // Model listeners are cleared, but connection listeners stay on this manager, which is
        // discarded next.
        mModelEventListeners.clear();
        destroyInstance();
    }

    /**
     * a interface for service connected event
     */
    public interface ServiceConnectedListener{
        /**
         * Called when has connected to the VoiceAssistantService
         * @param isServiceConnected  the status has been successfully connected to
         */
        void onServiceConnected(boolean isServiceConnected);

        /**
         * Called when has disconnected to the VoiceAssistantService
         */
        void onServiceDisconnected();
    }
}
