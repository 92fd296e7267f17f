/*
 * Single-method listener that receives a recognized action and its focus.
 */
package com.huawei.iptv.asr.client.command;

public interface RecognitionCallback {
	void onResult( String action, String focus);
}
