package com.huawei.remote.liveroom.impl;

/**
 * Told the outcome of each message TcpSender sends in the background.
 */
interface SenderListener {
	void onSendResult(String serverIp, int serverPort, String result);

	void onSendFail(String serverIp, int serverPort, int msgLength, Object obj);
}
