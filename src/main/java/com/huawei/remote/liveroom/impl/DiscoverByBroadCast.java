/*
 * Finds devices with a single UDP broadcast query and collects the text answers that start with a
 * fixed prefix. The constructor binds the query socket on local port 8080 and prepares the query
 * and reply packets. run() sends the query, listens for about three seconds per round, and hands
 * every collected answer to the owning LiveRoomImpl to parse into its device list. The outcome
 * goes to the shared static handler as a success or failure message. The socket is a package field
 * so LiveRoomImpl.release() can close it and end a blocked receive.
 */
package com.huawei.remote.liveroom.impl;

import android.os.SystemClock;
import android.util.Log;

import com.huawei.remote.liveroom.LiveRoom;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * 广播方式进行终端搜索。
 */
class DiscoverByBroadCast extends Thread {
	private static final String TAG = "Huawei LiveRoom";

	final LiveRoomImpl liveRoom;
	
	int port = 8080;
	InetAddress iaddress = null;
	DatagramSocket sendDatagramSocket = null;
	DatagramPacket packet = null;
	DatagramPacket rePacket = null;

	/**
	 * Holds up to 10 answers per run. Later answers are dropped, but listening goes on until the
	 * time window ends.
	 */
	private String[] receiveDataString = new String[10];

	private boolean isStartFlag = false;// 判断是否进行终端搜索
	private int finishTime = -1;// 根据finishTime循环终端发现
	private boolean ready = false;

	public void set(boolean isStartFlag, int finishTime) {
		this.isStartFlag = isStartFlag;
		this.finishTime = finishTime;
	}

	/**
	 * Derives two addresses from the local IPv4 address, so a.b.c.d gives a.b.c.1 and a.b.1.1, and
	 * sends a short UDP datagram to port 8080 on each. An address without dots makes substring
	 * throw, which the catch only logs.
	 */
	private void pingGateWay() {
		try {
			String myIP = liveRoom.getMyIP();
			
			int nLast = myIP.lastIndexOf(".");
			int nFirst = myIP.substring(0, nLast).lastIndexOf(".");
			String gateway = myIP.substring(0, nLast) + ".1";
			String routerGateway = myIP.substring(0, nFirst) + ".1.1";
			
			InetAddress gatewayaddress = InetAddress.getByName(gateway);
			InetAddress routeraddress = InetAddress.getByName(routerGateway);
			String senderString = "ping";
			byte[] sendBuf = senderString.getBytes();
			DatagramSocket pingSocket = new DatagramSocket();
			DatagramPacket gatewayPacket = new DatagramPacket(sendBuf, sendBuf.length,
					gatewayaddress, 8080);
			DatagramPacket routerPacket = new DatagramPacket(sendBuf, sendBuf.length,
					routeraddress, 8080);

			pingSocket.send(gatewayPacket);
			pingSocket.send(routerPacket);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries up to 3 times, 500 ms apart, to bind the broadcast socket and build both packets.
	 * ready becomes true only if one attempt finished without an exception. The target comes from
	 * a system property, with the limited broadcast address as default, and the query goes to port
	 * 8081.
	 */
	public DiscoverByBroadCast(LiveRoomImpl liveRoom) {
		this.liveRoom = liveRoom;
		int retryTime = 0;
		boolean bOK = true;
		while (bOK && retryTime < 3) {
			try {
				InetAddress address = InetAddress
						.getByName(System.getProperty("huawei.remote.broadcast", "255.255.255.255"));

				String requestText = "Huawei Remote Query: where is Huawei Remote Server?" + "\n";
				byte[] requestBuffer = requestText.getBytes();

				sendDatagramSocket = new DatagramSocket(port);
				sendDatagramSocket.setBroadcast(true);

				packet = new DatagramPacket(requestBuffer,
						requestBuffer.length, address, 8081);

				// 创建接收报文的接收器
				byte[] reBuffer = new byte[1024];
				rePacket = new DatagramPacket(reBuffer, reBuffer.length);
				bOK = false;
			} catch (Exception e) {
				retryTime++;
				SystemClock.sleep(500);
			}
		}
		if (bOK == false)
			ready = true;
	}

	/**
	 * Without a ready socket it closes whatever was opened and reports failure. Otherwise it runs
	 * up to 3 rounds and stops after the first round that yields any answer. A failed send uses up
	 * a round after a 500 ms pause.
	 */
	@Override
	public void run() {
		if (ready == false) {
			if (sendDatagramSocket != null)
				sendDatagramSocket.close();
			if (LiveRoomImpl.mHandler != null)
				LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_FAILURE);//搜索失败
			return;
		}
		int retryTime = 0;
		int recvStrCount = 0;
		boolean retry = true;
		Log.i(TAG, " mDeviceInfo SIZE=" + liveRoom.mDeviceInfo.size());
		SystemClock.sleep(200);
		while (retry && retryTime < 3 && recvStrCount <= 0) {
			Log.i(TAG, " retry=" + retry + " retryTime=" + retryTime + recvStrCount);
			// 发送请求
			try {
				sendDatagramSocket.send(packet);
			} catch (Exception e) {
				SystemClock.sleep(500);
				e.printStackTrace();
				retryTime++;
				continue;
			}
			long beginTime = SystemClock.elapsedRealtime();
			Log.i(TAG, "begin detect at:" + beginTime);
			boolean needDetect = true;

			while (needDetect) {
				Log.i(TAG, " retry=" + retry + " retryTime=" + retryTime + recvStrCount + " needDetect=" + needDetect);
				long detectTime = 0;
				try {
					// Each receive waits at most 3000 ms, and the round ends once 2900 ms have
					// passed since the send. That check only happens after receive returns,
					// whether with data or by timeout.
					sendDatagramSocket.setSoTimeout(3000);
					sendDatagramSocket.receive(rePacket);
				} catch (SocketTimeoutException ste) {
					Log.i(TAG, "finish detect at:" + SystemClock.elapsedRealtime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				detectTime = SystemClock.elapsedRealtime() - beginTime;
				if (detectTime > 2900) {
					needDetect = false;
				}

				int len = 0;
				if (rePacket != null) {
					len = rePacket.getLength();
				}
				if (len > 0) {
					String recvStr = new String(rePacket.getData(), 0,
							rePacket.getLength());
					if (recvStr != null && recvStr.startsWith("Huawei Remote Answer")) {
						if (recvStrCount < 10) {
							receiveDataString[recvStrCount] = recvStr;
							recvStrCount++;
						}
						// A fresh zeroed buffer keeps a stored answer from being read again. After
						// a timeout the packet still holds its previous data and length, so the
						// length check would otherwise parse the same answer twice.
						rePacket.setData(new byte[1024]);
					}
				}
			}
			if (recvStrCount <= 0) {
				retryTime++;
				retry = true;
			} else {
				retry = false;
			}
		}

		// Answers that parse into no device still end as a failure, because success is judged by
		// the size of the whole device list after parsing.
		if (recvStrCount > 0) {
			// 分析反馈信息
			liveRoom.analyseBroadcastResponse(receiveDataString,
					recvStrCount);
			// 发送搜索完成信息到接收者

			if (liveRoom.mDeviceInfo.size() >= 1) {
				if (LiveRoomImpl.mHandler != null)
					LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_SUCCESS);//搜索成功

			} else if (liveRoom.mDeviceInfo.size() < 1) {
				if (LiveRoomImpl.mHandler != null)
					LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_FAILURE);//搜索失败
			}
		} else {
			if (LiveRoomImpl.mHandler != null)
				LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_FAILURE);//搜索失败
		}

	}
}
