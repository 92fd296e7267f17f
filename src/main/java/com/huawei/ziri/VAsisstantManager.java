/*
 * Drives a voice-assistant service connection and dictation through a Handler, so start, dictation
 * and cancel requests and all connection outcomes are handled on the thread whose Looper the
 * manager was built on. startVAssistantService posts a start message, and the handler then starts
 * a 30-second CountDownTimer and asks the shared VAssistantServiceManager to bind. The timer is
 * also the service manager's connection listener: a connect result either cancels it or reports
 * failure, and its expiry reports a timeout. Each outcome is posted as a message that fans out to
 * the registered ServiceConnectionListener objects, while mVoiceAssistantStarted records whether a
 * connection succeeded and gates starting and stopping.
 */
package com.huawei.ziri;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class VAsisstantManager{
    private static final String TAG = "VAsisstantManager";
    
    VAssistantServiceManager mVAServiceManager = null;
    
    VAsisstantManager.VAHandler mHandler = null;
    
    /**
     * Set true only when the service reports a successful connection; cleared on failure, timeout,
     * disconnect and stop.
     */
    boolean mVoiceAssistantStarted = false;
    
    /**
     * 30000 ms with 1000 ms ticks: a connection attempt times out after 30 seconds, and the ticks
     * themselves are ignored.
     */
    private static final int COUNTER_MILLIS_INFUTURE = 30000;// millis in future
    
    private static final int COUNTER_DOWN_INTERVAL = 1000;// countDownInterval
    
    private VAsisstantManager.VACounter mVACounter = null;
    
    /**
     * listeners for connection
     */
    private ArrayList mServiceConnectionisteners = null;
    
    private Context mContext = null;
    
    /**
     * Creates the handler on the calling thread, so that thread needs a Looper; the counter is
     * registered as the connection listener on the shared service manager before any bind happens.
     */
    public VAsisstantManager(Context context){
        mContext = context;
        mServiceConnectionisteners = new ArrayList();
        mVACounter = new VAsisstantManager.VACounter(COUNTER_MILLIS_INFUTURE,COUNTER_DOWN_INTERVAL);
        
        mHandler = new VAsisstantManager.VAHandler();
        
        mVAServiceManager = VAssistantServiceManager.getInstance(mContext);
        mVAServiceManager.addServiceConnectedListener(mVACounter);
    }
    
    /**
     * Only posts a message; the bind and timer start happen later in startVoiceService on the
     * handler's thread, so isVoiceAssistantStarted stays false until the connection callback
     * arrives.
     */
    public void startVAssistantService(){
        Message msg = mHandler.obtainMessage();
        msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_START_SERVICE;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Runs synchronously on the caller's thread instead of through the handler. It clears the flag
     * first, then logs and swallows any exception from stopping; if no connection had succeeded,
     * it only logs an error.
     */
    public void stopVAssistantService(){
        Log.d(TAG, "[Dictation]stopVAssistantService start: " + "mVoiceAssistantStarted = "
                + mVoiceAssistantStarted);
        if (mVoiceAssistantStarted == true){
            mVoiceAssistantStarted = false;
            
            try{
                stopVoiceService();
            }catch(Exception e){
                Log.d(TAG, "[Dictation]stopVAssistant Exception:");
                e.printStackTrace();
            }
            
        }else{
            Log.e(TAG, "[Dictation]stopVAssistant failed. Vasstant service doesn't be stated!");
            return;
        }
    }
    
    /**
     * isNeedSound is boxed into msg.obj and unboxed in handleMessage, which forwards it to the
     * service manager.
     */
    public void startDictation(boolean isNeedSound){
        
        Log.d(TAG, "[Dictation]startDictation ...... " + "isNeedSound = " + isNeedSound);
        
        Message msg = mHandler.obtainMessage();
        msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_START_DICTATION;
        msg.obj = (Object) isNeedSound;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Posts a cancel message; the service manager's cancelDictation then runs on the handler's
     * thread.
     */
    public void canelDictation(){
        Log.d(TAG, "[Dictation]cancelDictation ...... ");
        
        Message msg = mHandler.obtainMessage();
        msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_CANCEL_DICTATION;
        mHandler.sendMessage(msg);
    }
    
    /**
     * Model event listeners are held by the service manager, not by this class.
     */
    public void addEventListener(ModelEventListener listener){
        mVAServiceManager.addModelEventListener(listener);
    }
    
    public void removeEventListener(ModelEventListener listener){
        mVAServiceManager.removeModelEventListener(listener);
    }
    
    /**
     * Duplicates are not checked, so a listener added twice is notified twice; removal drops only
     * its first occurrence.
     */
    public void addServiceConnectionListener(VAsisstantManager.ServiceConnectionListener listener){
      if (mServiceConnectionisteners != null){
          mServiceConnectionisteners.add(listener);
      }
    }
    
    public void removeServiceConnectionListener(VAsisstantManager.ServiceConnectionListener listener){
        if (mServiceConnectionisteners != null){
            mServiceConnectionisteners.remove(listener);
        }
    }
    
    public boolean isVoiceAssistantStarted(){
        Log.d(TAG, "[Dictation]isVoiceAssistantOpen() mVoiceAssistantOpen: " + mVoiceAssistantStarted);
        return mVoiceAssistantStarted;
    }
    
    public boolean isRunning(){
        return mVoiceAssistantStarted;
    }
    
    /**
     * Reached from handleMessage on a success message; notifies listeners in insertion order,
     * casting each element of the raw list.
     */
    final void processConnected(){
        Log.d(TAG, "[Dictation]processConnected ...... ");
        if (mServiceConnectionisteners != null){
            for(int i = 0; i < mServiceConnectionisteners.size(); i++){
                ((VAsisstantManager.ServiceConnectionListener)mServiceConnectionisteners.get(i)).onConnected();
            }
        }
    }
    
    /**
     * Runs when the service reports isServiceConnected as false; the flag was already cleared in
     * that callback.
     */
    final void processConnectFailed(){
        Log.d(TAG, "[Dictation]processConnectFailed ...... ");
        if (mServiceConnectionisteners != null){
            for(int i = 0; i < mServiceConnectionisteners.size(); i++){
                ((VAsisstantManager.ServiceConnectionListener)mServiceConnectionisteners.get(i)).onFailed();
            }
        }
    }
    
    /**
     * Runs when the 30-second counter finishes before a successful connection cancels it.
     */
    final void processConnectTimeOut(){
        Log.d(TAG, "[Dictation]processConnectTimeOut ...... ");
        if (mServiceConnectionisteners != null){
            for(int i = 0; i < mServiceConnectionisteners.size(); i++){
                ((VAsisstantManager.ServiceConnectionListener)mServiceConnectionisteners.get(i)).onTimeOut();
            }
        }
    }
    
    final void processDisconnected(){

        Log.d(TAG, "[Dictation]processDisconnected ...... ");
        if (mServiceConnectionisteners != null){
            for(int i = 0; i < mServiceConnectionisteners.size(); i++){
                ((VAsisstantManager.ServiceConnectionListener)mServiceConnectionisteners.get(i)).onDisconnected();
            }
        }
    }
    
    /**
     * Clears the flag even when there is no service manager to stop.
     */
    final void stopVoiceService(){
        Log.e(TAG, "[Dictation]stopVoiceService() start");
        
        if (mVAServiceManager != null){
            mVAServiceManager.stopVoiceService();
        }
        mVoiceAssistantStarted = false;  
    }
    
    final void startVoiceService(){
        Log.e(TAG, "[Dictation]startVoiceService() start: " + "mVoiceAssistantStarted = "
                + mVoiceAssistantStarted);
        // Returns early once a connection has succeeded, so a repeated start does not rebind.
        if (mVoiceAssistantStarted){
            Log.e(TAG, "[Dictation]startVoiceService() mVoiceAssistantStarted is true (already connected),return!");
            return;
        }else if (mVAServiceManager != null){
            // The timer starts before binding, so a bind that never reports back still ends in a
            // timeout callback.
            mVACounter.start();
            mVAServiceManager.bindService();
        }
    }
    
    /**
     * Registered through addServiceConnectionListener; each method is called on the handler's
     * thread for the matching connection outcome.
     */
    public interface ServiceConnectionListener{
        void onConnected();
        
        void onFailed();
        
        void onTimeOut();
        
        void onDisconnected();
    }
    
    /**
     * Acts as both the connection timeout and the service manager's connection listener, which
     * lets a successful connect cancel its own timer.
     */
    class VACounter extends CountDownTimer implements VAssistantServiceManager.ServiceConnectedListener{

        public VACounter(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        
        @Override
        public void onFinish(){
            Log.d(TAG, "[Dictation]MyCount::onFinish()  ... ");
            // Marks the service as not started and posts a timeout message instead of notifying
            // listeners directly, so listeners run on the handler's thread.
            mVoiceAssistantStarted = false;
            Message msg = mHandler.obtainMessage();
            msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_TIMEOUT;
            mHandler.sendMessage(msg);
            
        }
        @Override
        public void onTick(long millisUntilFinished){
        }
        
        @Override
        public void onServiceConnected(boolean isServiceConnected){
            Log.d(TAG, "[Dictation]onServiceConnected ..." + "isServiceConnected: "
                    + isServiceConnected);
            Message msg = mHandler.obtainMessage();
            
            if (isServiceConnected == false){
                mVoiceAssistantStarted = false;
                msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_FAILED;
            }else{
                // Stops the timeout so that onFinish does not later report a timeout after a
                // successful connect.
                cancel();
                mVoiceAssistantStarted = true;
                msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_SUCCESS;
            }
            mHandler.sendMessage(msg);
        }
        
        @Override
        public void onServiceDisconnected(){
            Log.d(TAG, "[Dictation]onServiceDisconnected ... ");
            // A disconnect clears the flag, which lets the next startVAssistantService bind again.
            mVoiceAssistantStarted = false;
            
            Message msg = mHandler.obtainMessage();
            msg.what = VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_DISCONNECTED;
            mHandler.sendMessage(msg);
        }
    }
    
    /**
     * Message codes 1 to 8 map each request or connection outcome to a method of the enclosing
     * manager.
     */
    class VAHandler extends Handler{
        public static final int HANDLER_MSG_START_SERVICE = 1;
        
        /**
         * No method of this class posts this code; stopVAssistantService calls stopVoiceService
         * directly.
         */
        public static final int HANDLER_MSG_STOP_SERVICE = 2;
        
        public static final int HANDLER_MSG_START_DICTATION = 3;
        
        public static final int HANDLER_MSG_CANCEL_DICTATION = 4;
                
        public static final int HANDLER_MSG_SERVICE_CONNECTION_DISCONNECTED = 5;
        
        public static final int HANDLER_MSG_SERVICE_CONNECTION_SUCCESS = 6;
        
        public static final int HANDLER_MSG_SERVICE_CONNECTION_FAILED = 7;
        
        public static final int HANDLER_MSG_SERVICE_CONNECTION_TIMEOUT = 8;
        
        @Override
        public void handleMessage(Message msg){
            boolean isNeedSound = false;
            switch(msg.what) {
            case VAsisstantManager.VAHandler.HANDLER_MSG_START_SERVICE:
                startVoiceService();
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_STOP_SERVICE:
                stopVoiceService();
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_START_DICTATION:
                // msg.obj must be a Boolean, as startDictation sets it; a null obj would fail on
                // unboxing.
                isNeedSound = (Boolean) msg.obj;
                mVAServiceManager.startDictation(isNeedSound);
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_CANCEL_DICTATION:
                  mVAServiceManager.cancelDictation();    
                break;
            case VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_SUCCESS:
                processConnected();                
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_FAILED:
                processConnectFailed();
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_DISCONNECTED:
                processDisconnected();
                break;
                
            case VAsisstantManager.VAHandler.HANDLER_MSG_SERVICE_CONNECTION_TIMEOUT:
                processConnectTimeOut();
                break;
                
             // Unknown codes are ignored.
             default:
                 break;
                
            }
        }
    }
}
