/*
 * Callback contract for voice-session events: errors, voice state changes, session end or cancel,
 * received sound samples and robot text.
 */
package com.huawei.ziri;

public interface ModelEventListener {
    void onError(int errorId);
    
    void onVoiceStateChanged(int state);
    
    void onSessionEnd();
    
    void onSoundDataReceived(int length, int index, int[] sound);
    
    void onSessionCancel();
    
    void onRobotContentReceived(String msg);

}
