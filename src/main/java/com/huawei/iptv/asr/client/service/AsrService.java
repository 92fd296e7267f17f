/*
 * Ties a voice engine to an on-screen voice dialog and to a caller-supplied RecognitionCallback,
 * as one shared instance. A host calls getInstance, then setResultDisplay, then start.
 * VoiceEngineFacade picks and drives the engine, whose callbacks reach AsrServiceListener and
 * return here through reportResult and reportError. Each outcome becomes a ResultEntry from
 * VoiceCommandProvider for the callback, while the dialog shows the text and is hidden by message
 * 4097 three seconds after the latest report.
 */
package com.huawei.iptv.asr.client.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.iptv.asr.client.command.CommandProvider;
import com.huawei.iptv.asr.client.command.RecognitionCallback;
import com.huawei.iptv.asr.client.command.ResultEntry;
import com.huawei.iptv.asr.client.command.VoiceCommandProvider;
import com.huawei.iptv.asr.client.service.google.ActivityProvider;
import com.huawei.iptv.asr.client.view.VoiceDialog;
import com.huawei.iptv.asr.client.view.VoiceViewBase;
import com.huawei.iptv.asr.client.view.VoiceViewListener;

public class AsrService
{
	private static AsrService instance;
	Context context;
	Handler handler;
	VoiceViewBase voiceView;
	CommandProvider resultBuilder;
	RecognitionCallback resultDisplay;
	boolean starting = false;// set by the engine's onCreate; while true the voice view is not shown
	private VoiceEngineFacade voiceEngine;
	private Handler.Callback messageCallback = new AsrServiceHandler(this);
	
	VoiceViewListener viewListener = new ViewListener(this);
	
    private RecognitionListener listener = new AsrServiceListener(this);
	
	
	private AsrService(Context context, ActivityProvider activityProvider){
		this.context = context.getApplicationContext();
		// The handler runs on the main looper, so the delayed hide dismisses the dialog on the UI
		// thread.
		handler = new Handler(this.context.getMainLooper(),messageCallback);
		voiceEngine = VoiceEngineFacade.getInstance(this.context, activityProvider);
        voiceEngine.setListener(listener);
        initView(context);
	}
	
	/**
	 * Only the first call uses context; later calls just pass the new ActivityProvider down to the
	 * engine facade.
	 */
	public static AsrService getInstance(Context context, ActivityProvider activityProvider){
		synchronized ("AsrService") {
			if(null == instance){
				instance = new AsrService(context, activityProvider);
			}else{
				instance.setActivityProvider(activityProvider);
			}
			return instance;
		}
	}
	
	/**
	 * Shows the error in the dialog unless the engine reported starting, and always sends it to
	 * the result callback with the code as text, so errCode -1 becomes "-1".
	 */
	void reportError(int errCode, String errorMsg){
		if(!starting){
			if (!voiceView.isShowing())
			{
				voiceView.show();
			}
			voiceView.showError(errorMsg);
		}
        ResultEntry resultEntry = resultBuilder.recognizeWithText(errorMsg, errCode+"");
        resultDisplay.onResult(resultEntry.getResult(), resultEntry.getDesc());
        // Removing first leaves a single pending hide, so the dialog stays up a full three seconds
        // after the latest report.
        handler.removeMessages(4097);
        handler.sendEmptyMessageDelayed(4097, 3000);
	}
	
	void reportResult(String text){
		if (!starting)
		{
			if (!voiceView.isShowing())
	        {
	        	voiceView.show();
	        }
			voiceView.showResult(text);
		}
		ResultEntry resultEntry = resultBuilder.recognizeAction(text);
		resultDisplay.onResult(resultEntry.getResult(), resultEntry.getDesc());
		handler.removeMessages(4097);
		handler.sendEmptyMessageDelayed(4097, 3000);
	}
	
	public static boolean isAvailable(Context context){
		return VoiceEngineFacade.isVoiceServiceAvailable(context);
	}
	
	private void initView(Context context){
		resultBuilder = new VoiceCommandProvider();
	    voiceView = new VoiceDialog(context);
	    voiceView.setListener(viewListener);
	}
	
	/**
	 * resultDisplay is used without a null check, so setResultDisplay must come before start and
	 * before any engine callback.
	 */
	public void start(){
        if(voiceEngine != null){
            ResultEntry voiceResultBuilder = resultBuilder.startListening();
            resultDisplay.onResult(voiceResultBuilder.getResult(), voiceResultBuilder.getDesc());
            voiceEngine.start();
        }
	}
	
	
	public void setResultDisplay(RecognitionCallback resultDisplay){
		this.resultDisplay = resultDisplay;
	}
	
	
	public void setActivityProvider(ActivityProvider activityProvider){
		voiceEngine.setActivityProvider(activityProvider);
	}
	
	/**
	 * Hosts forward their activity results here; true means the engine took the result as its own
	 * speech request.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        if(voiceEngine != null){
            return voiceEngine.onActivityResult(requestCode, resultCode, data);
        }else{
        	return false;
        }
	}	
	
	public void cancel(){
        if(voiceEngine != null){
            voiceEngine.cancel();
        }
	}
	
	/**
	 * Clears the singleton so the next getInstance builds a fresh service.
	 */
	public void release(){
        if(voiceEngine != null){
            voiceEngine.release();
            voiceEngine =  null;
        }
        instance = null;
	}
	
}
