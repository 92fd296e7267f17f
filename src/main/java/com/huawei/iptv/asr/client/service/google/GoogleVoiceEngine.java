/*
 * Runs speech recognition by launching the platform RecognizerIntent activity from the provider's
 * activity, and reports back through a main-looper Handler. GoogleVoiceHandler forwards each
 * posted message to the listener. create must run first, because it builds that handler and posts
 * message 1 (onCreate). startRecognition posts 2 (onStart) after a successful launch. The host
 * must pass its onActivityResult here, which posts 4 with the matches or 3 with an error text, and
 * cancelRecognition posts 6 (onDestroy).
 */
package com.huawei.iptv.asr.client.service.google;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.widget.Toast;

import com.huawei.iptv.asr.client.StringIds;
import com.huawei.iptv.asr.client.service.RecognitionListener;
import com.huawei.iptv.asr.client.service.VoiceEngine;

import java.util.ArrayList;

/**
 * Voice engine that runs the system speech recognizer activity.
 */
public class GoogleVoiceEngine implements VoiceEngine{
	
	public GoogleVoiceEngine(Context context){
		this.context = context;
	}

	RecognitionListener listener;
	private Context context;
	private Handler handler;
	private boolean listening = false;
	private boolean started = false;
	private Handler.Callback callback = new GoogleVoiceHandler(this);
	
	@Override
	public void create(){
	    Log.i("GoogleVoiceEngine", "googleVoiceEngine.create()");
	    handler = new Handler(context.getMainLooper(),callback);
	    // isRunning reports this flag, so VoiceEngineFacade.start launches recognition only
	    // between create and cancelRecognition.
	    started = true;
	    handler.sendEmptyMessage(1);
	}
	
	private ActivityProvider activityProvider;
	
	
	public void setActivityProvider(ActivityProvider activityProvider){
		this.activityProvider = activityProvider;
	}
	
	@Override
	public void setListener(RecognitionListener listener){
		this.listener = listener;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		 Log.i("GoogleVoiceEngine", "onActivityResult ...");
		boolean rtn = false;
		// Any other request code returns false so the host can handle its own results.
		if (VOICE_REQUEST_CODE == requestCode) {
			listening = false;
			if (Activity.RESULT_OK == resultCode) {
				Log.w("GoogleVoiceEngine", "Standard activity result: operation succeeded.");
				if(null != data){
					ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if(matches != null && !matches.isEmpty()){
						 Toast.makeText(context, matches.get(0), Toast.LENGTH_SHORT).show();
					}
					// matches may be null or empty; AsrServiceListener turns that into an error.
					handler.obtainMessage(4,matches).sendToTarget();
				}else{
					handler.obtainMessage(3,context.getResources().getString(StringIds.vc_voice_recognize_error)).sendToTarget();
				}
			}else{
				// A non-OK result, such as the user backing out, becomes an error.
				handler.obtainMessage(3,context.getResources().getString(StringIds.vc_voice_recognize_error)).sendToTarget();
			}
			rtn = true;
		}
		return rtn;
	}
	
	private static final int VOICE_REQUEST_CODE = 0x2101;
	@Override
	public void startRecognition(){
		// Both the provider and its current activity must be present, otherwise an
		// IllegalStateException is thrown.
		if(null == activityProvider){
			throw new IllegalStateException("please set the implements of OnGoogleVoiceListener");
		}
		Activity activity = activityProvider.getActivity();
		if(null == activity){
			throw new IllegalStateException("current view can't support google voice.");
		}
		Intent intentSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// The recognition language is fixed to US English whatever the device locale.
		intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US"); 
		intentSpeech.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(StringIds.vc_google_voice_prompt));
		try {
			activity.startActivityForResult(intentSpeech, VOICE_REQUEST_CODE);
			// Posted only after a successful launch, so a missing recognizer gives a toast but no
			// onStart.
			handler.sendEmptyMessage(2);
			listening = true;
		} catch (ActivityNotFoundException e) {
			  Toast.makeText(context, StringIds.vc_google_voice_not_support, Toast.LENGTH_SHORT).show();
			  e.printStackTrace();
			  listening = false;
		}
	}

	@Override
	public void stopRecognition(){
		
	}

	@Override
	public void cancelRecognition(){
		 started = false;
		 listening =false;
		 // onDestroy reaches the listener later, on the main looper.
		 handler.sendEmptyMessage(6);
	}

	@Override
	public boolean isRunning(){
		return started;
	}
	
}
