/*
 * Callbacks through which a voice engine reports lifecycle, results and errors to AsrService.
 */
package com.huawei.iptv.asr.client.service;

import java.util.List;

public interface RecognitionListener
{
	void onStart();
	void onError(int errorCode, String errorDesc);
	void onResults(List<String> results, boolean isLast);
	void onCreate(boolean started);
	void onRecognizing();
	void onStop();
	void onDestroy();
	void onCancel();
}
