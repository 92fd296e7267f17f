package com.huawei.remote.liveroom.impl;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Sends sensor packets to the box over UDP. The sender thread (this Runnable) waits for packets
 * handed in by setData/setData2/setData3 and sends each one to the current target. If packets
 * come faster than they go, only the newest few are kept.
 */
class UdpMsg implements Runnable {
	private static final String TAG = "Huawei LiveRoom";
	private static final int MAX_PENDING = 8;
	private static final Object LOCK = new Object();
	private static final LinkedList<byte[]> PENDING = new LinkedList<byte[]>();
	private static InetAddress targetAddress;
	private static int targetPort;

	UdpMsg(InetAddress address, int port) {
		init(address, port);
	}

	/** Points the sender at another box. */
	static void init(InetAddress address, int port) {
		synchronized (LOCK) {
			targetAddress = address;
			targetPort = port;
		}
	}

	/** An accelerometer packet. */
	static void setData(byte[] data) {
		offer(data);
	}

	/** A packet of another sensor. */
	static void setData2(byte[] data) {
		offer(data);
	}

	/** Two readings sent together in one packet. */
	static void setData3(byte[] first, byte[] second) {
		byte[] both = new byte[first.length + second.length];
		System.arraycopy(first, 0, both, 0, first.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		offer(both);
	}

	private static void offer(byte[] data) {
		if (data == null) {
			return;
		}
		synchronized (LOCK) {
			PENDING.addLast(data);
			while (PENDING.size() > MAX_PENDING) {
				PENDING.removeFirst();
			}
			LOCK.notifyAll();
		}
	}

	@Override
	public void run() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			while (true) {
				byte[] data;
				InetAddress address;
				int port;
				synchronized (LOCK) {
					while (PENDING.isEmpty()) {
						LOCK.wait();
					}
					data = PENDING.removeFirst();
					address = targetAddress;
					port = targetPort;
				}
				if (address != null) {
					try {
						socket.send(new DatagramPacket(data, data.length, address, port));
					} catch (IOException e) {
						Log.w(TAG, "sensor packet not sent: " + e);
					}
				}
			}
		} catch (InterruptedException e) {
			Log.i(TAG, "sensor sender stopped");
		} catch (Exception e) {
			Log.w(TAG, "sensor sender failed: " + e);
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}
}
