/*
 * Operations VoiceEngineFacade needs; it sets the listener and calls create before any other.
 */
package com.huawei.iptv.asr.client.service;

public interface VoiceEngine
{
	void create();
	void setListener(RecognitionListener listener);
	void startRecognition();
	void stopRecognition();
	void cancelRecognition();
	boolean isRunning();
}
