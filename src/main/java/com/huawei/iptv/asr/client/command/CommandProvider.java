/*
 * Contract with five methods, each returning a ResultEntry for one recognition step.
 */
package com.huawei.iptv.asr.client.command;

public interface CommandProvider {

	ResultEntry startListening();

	ResultEntry recognizeAction(String action);

	ResultEntry recognizeWithText(String action, String focus);

	ResultEntry recognizingStatus();

	ResultEntry exitRecognition();

}
