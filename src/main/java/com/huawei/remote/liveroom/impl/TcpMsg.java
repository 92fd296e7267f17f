package com.huawei.remote.liveroom.impl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One-shot binary requests (apk pieces) to the box on their own connection.
 */
final class TcpMsg {
	private static final String TAG = "Huawei LiveRoom";
	private static String serverIp;
	private static int serverPort;

	private TcpMsg() {
	}

	static synchronized void init(String ip, int port) {
		serverIp = ip;
		serverPort = port;
	}

	/**
	 * Sends head then data and returns the box's reply, or null on failure or after timeoutMs
	 * without an answer.
	 */
	static String setBinaryDataWithResult(byte[] head, byte[] data, int timeoutMs) {
		String ip;
		int port;
		synchronized (TcpMsg.class) {
			ip = serverIp;
			port = serverPort;
		}
		if (ip == null) {
			return null;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), timeoutMs);
			socket.setSoTimeout(timeoutMs);
			OutputStream out = socket.getOutputStream();
			out.write(head);
			if (data != null) {
				out.write(data);
			}
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			return TcpSender.readReply(in);
		} catch (Exception e) {
			Log.w(TAG, "binary send failed: " + e);
			return null;
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
				Log.w(TAG, e.toString());
			}
		}
	}
}
