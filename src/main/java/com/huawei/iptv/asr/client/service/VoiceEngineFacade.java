/*
 * Owns the single active VoiceEngine, chosen from the default locale's language. It keeps the
 * listener and ActivityProvider so that a rebuilt engine gets them again. start compares the
 * current language with the one the engine was built for, rebuilds the engine on a change, then
 * asks it to recognize. The other methods pass through to the engine, and calls that only
 * GoogleVoiceEngine supports are guarded by instanceof.
 */
package com.huawei.iptv.asr.client.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.iptv.asr.client.engine.chineseengine.AssistantVoiceEngine;
import com.huawei.iptv.asr.client.service.google.ActivityProvider;
import com.huawei.iptv.asr.client.service.google.GoogleVoiceEngine;
import com.huawei.iptv.asr.client.util.PackageChecker;

import java.util.Locale;

public class VoiceEngineFacade{
	
	private static VoiceEngineFacade instance;
	private String language;
	private VoiceEngine engine;
	private Context context;
	private RecognitionListener listener;
	private ActivityProvider activityProvider;

	private VoiceEngineFacade(Context context,ActivityProvider activityProvider){
		this.context = context.getApplicationContext();
		this.activityProvider = activityProvider;
		String lan = Locale.getDefault().getLanguage();
		initEngine(lan);
	}

	/**
	 * As in AsrService, later calls ignore context and only swap the ActivityProvider.
	 */
	public static VoiceEngineFacade getInstance(Context context,ActivityProvider activityProvider)
	{
		synchronized ("VoiceEngineFacade") {
			if (null == instance) {
				instance = new VoiceEngineFacade(context,activityProvider);
		    } else{
                instance.setActivityProvider(activityProvider);
		    }
			
			return instance;
		}
	}
	
	/**
	 * "zh" selects AssistantVoiceEngine. Every other language, English included, selects
	 * GoogleVoiceEngine. The stored listener is set before create(), so the engine's callbacks
	 * reach it.
	 */
	private void initEngine(String lan){
		this.language = lan;
		// Locale.CHINA and Locale.CHINESE both have language "zh", so either test matches the same
		// value.
		if(Locale.CHINA.getLanguage().equals(lan) || Locale.CHINESE.getLanguage().equals(lan)){
			engine = new AssistantVoiceEngine(context);
		}else{
			if(Locale.ENGLISH.getLanguage().equals(lan)){
				GoogleVoiceEngine googleVoice = new GoogleVoiceEngine(context);
				googleVoice.setActivityProvider(activityProvider);
				engine = googleVoice;
			}else{
				GoogleVoiceEngine googleVoice = new GoogleVoiceEngine(context);
				googleVoice.setActivityProvider(activityProvider);
				engine = googleVoice;
			}
		}
		engine.setListener(listener);
		engine.create();
	}

	/**
	 * Uses the same language test as initEngine to check that the matching recognizer package is
	 * installed.
	 */
	public static boolean isVoiceServiceAvailable(Context context){
		String lan = Locale.getDefault().getLanguage();
		if(Locale.CHINA.getLanguage().equals(lan) || Locale.CHINESE.getLanguage().equals(lan)){
			return PackageChecker.isPackageInstalled(context, "com.huawei.vassistant");
		}else{
			if(Locale.ENGLISH.getLanguage().equals(lan)){
				return PackageChecker.isPackageInstalled(context, "com.google.android.voicesearch");
			}else{
				return PackageChecker.isPackageInstalled(context, "com.google.android.voicesearch");
			}
		}
	}
	
	public void start(){
		String lan = Locale.getDefault().getLanguage();
		if(null != lan){
			// the system language changed since the engine was created: rebuild it
			if(null != engine && !lan.equals(language)){
				// Cancelling first lets the old engine report onDestroy before it is dropped.
				engine.cancelRecognition();
				engine = null;
			}
			// Example: the engine was built under "en" and the locale is now "zh", so the Google
			// engine is cancelled and initEngine("zh") builds AssistantVoiceEngine with the stored
			// listener.
			if(null == engine){
				initEngine(lan);
			}
			// Recognition starts only if the engine reports running; GoogleVoiceEngine does so
			// from create until cancelRecognition.
			if(engine.isRunning()){
				engine.startRecognition();
			}
		}
	}
	
	public void setActivityProvider(ActivityProvider activityProvider){
		this.activityProvider = activityProvider;
		// Keeps the engine's provider current, because startRecognition reads it at launch time.
		if(engine != null && engine instanceof GoogleVoiceEngine){
			((GoogleVoiceEngine)engine).setActivityProvider(activityProvider);
		}
	}
	
	
	public void setListener(RecognitionListener listener){
		// Stored so initEngine can hand it to engines that start builds later.
		this.listener = listener;
		if(null != engine){
			engine.setListener(listener);
		}
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		if(engine instanceof GoogleVoiceEngine){
			return ((GoogleVoiceEngine)engine).onActivityResult(requestCode, resultCode, data);
		}else{
			return false;
		}
	}
	

	public void cancel(){
		// Only a running engine is asked to stop.
		if(null != engine && engine.isRunning()){
			engine.stopRecognition();
		}
	}
	
	/**
	 * Clears the singleton only when an engine exists; the next getInstance then builds a new
	 * facade from the current locale.
	 */
	public void release(){
		if(null != engine){
			engine.cancelRecognition();
			engine = null;
			instance =null;
		}
	}
	

	
}
