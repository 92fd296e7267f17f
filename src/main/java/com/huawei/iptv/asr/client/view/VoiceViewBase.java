/*
 * Base for voice popups: show and the show* hooks do nothing here, and dismiss only forwards to
 * the registered listener.
 */
package com.huawei.iptv.asr.client.view;

import android.content.Context;

public abstract class VoiceViewBase {
    
    protected Context context;
    
    protected VoiceViewListener listener;
    public VoiceViewBase(Context context) {
        this.context = context;
    }
    
    public void show() {
    
    }
    
    public abstract boolean isShowing();
    
    public final void setListener(VoiceViewListener listener) {
        this.listener = listener;
    }
    
    /**
     * With no listener set, dismiss has no effect in this class; VoiceDialog calls it before
     * closing.
     */
    public void dismiss() {
        if (listener != null) {
            listener.onAction();
        }
    }
    
    public void showResult(String text) {
        
    }
    
    public void showError(String text) {
        
    }
    
    public void showListening() {
        
    }
}
