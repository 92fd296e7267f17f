/*
 * Implements the remote-control API against a device on the local network. Background broadcast
 * searches fill mDeviceInfo, with DiscoverByMDNS and DiscoverByBroadCast as alternative finders.
 * Connecting picks a listed device and points mTcpSender at it. After that, key, mouse, text,
 * playback, volume and app messages are built from SendMessage templates and sent over TCP, while
 * sensor samples go over UDP through UdpMsg. The constructor starts the reverse-channel server,
 * registers for connectivity changes and starts the periodic search and heartbeat threads. Results
 * reach the caller only as messages on the static handler shared by every instance and helper
 * thread.
 */
package com.huawei.remote.liveroom.impl;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.DeviceInfoList;
import com.huawei.remote.liveroom.DeviceInfoWithCapacity;
import com.huawei.remote.liveroom.LiveRoom;
import com.huawei.remote.liveroom.LiveRoomListener;
import com.huawei.remote.liveroom.impl.util.SensorAssistant;
import com.huawei.remote.liveroom.impl.util.SimpleJson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRoomImpl extends LiveRoom {
	// 消息接收器及上下文
	static Handler mHandler = null;
	/**
	 * Both statics are shared by every instance and helper thread. The constructor and
	 * updateInstanceParameter keep the old values when given null, while register() overwrites the
	 * handler even with null. The context must be set before getWifiIpAddress runs, which the
	 * search thread does right after construction.
	 */
	static Context mContext = null;
	
	private static final String TAG = "Huawei LiveRoom";
	private static final int PORT_SEARCH_BROADCAST = 8081;//广播发包端口
	/**
	 * Pause in ms between the down and up halves of a tap.
	 */
	private static int DOWN_UP_INTERVAL = 20;//down,up动作间隔时间
	/**
	 * Pause in ms after each half of a directional key press made from a gesture.
	 */
	private static int MIN_DOWN_UP_INTERVAL = 30;//down,up动作间隔时间
	/**
	 * Pause in ms after each air-mouse move.
	 */
	private static int AIR_MOUSE_DOWN_UP_INTERVAL = 10;//down,up动作间隔时间
	/**
	 * Answers kept per broadcast round. Once 30 are stored, the next answer ends listening for
	 * that round.
	 */
	private static final int MAX_COUNT_RECEIVE_TEXT = 30;//最大接收IP个数
	/**
	 * Movement in px within which a release counts as a tap. It is also the point where the
	 * adjustTouchMouse curve switches.
	 */
	private static final int DOWN_UP_DISTANCE = 10;//点击距离
	/**
	 * Drag distance in px that produces one directional key press. The drag origin moves by this
	 * step after each press.
	 */
	private static final int GESTURES_CURSOR_DISTANCE = 80;//触屏滑动停顿，记录步长

	/**
	 * Set on each successful connect to the list's info text for that device's IP.
	 */
	private static String debugInfo = "";//调试信息，包含电视端发送的version，capacity等信息
	
	/**
	 * Parallel key and value arrays sent as extra fields in the connect message. When either is
	 * null, the plain connect message is used.
	 */
	private static String mTerminalKey[] = null;//终端信息，键
	private static String mTerminalValue[] = null;//终端信息，值
	
	/**
	 * Filled by discovery. mDeviceInfoLock is held while the connect methods search the list and
	 * while an mDNS pass adds to it.
	 */
	DeviceInfoList mDeviceInfo = new DeviceInfoList();//电视列表
	final Object mDeviceInfoLock = new Object();
	/**
	 * Keeps setupReverseChannel from starting a second server thread on this instance.
	 */
	private boolean isReserveChannelDetect = false;//判断反向通道服务器是否开启
	/**
	 * Chosen by play() from the URL and reused by seekTo and setPlayState. It stays null until
	 * play() is called.
	 */
	private String targetApp = null;//目标应用名称(设置，获取状态)

	/**
	 * Only setPlayState updates this, so it holds the last state sent, not one read from the
	 * device.
	 */
	private String mPlayState = "stop";//播放状态
	private int mPosition  = 0;//播放进度
	
	private boolean hadMoveFlag = false;//判断是否移动过
	private int gesturesCursorInitX = 0;//手势互动x初始值
	private int gesturesCursorInitY = 0;//手势互动y初始值
	private int gesturesCursorTotalX = 0;//生成按键事件，记录x值
	private int gesturesCursorTotalY = 0;//生成按键事件，记录y值
	private float start_data_x = 0;//空鼠互动x初始值
	private float start_data_y = 0;//空鼠互动y初始值
	
	/**
	 * Address of the connected device, replaced by createNewClient. The UDP sensor path and
	 * sendWifiConfiguration send to it.
	 */
	private String connectIp = System.getProperty("huawei.box.host", "192.168.1.1");//连接服务器IP
	private int connectPort = 8080;//连接服务器端口
	/**
	 * Read by useNewFormat, where the prefixes 2012 and 1.2 can select the old message format.
	 */
	private String connectVersion = "2.0";//连接服务器版本号
	private String connectName = "TV";//连接服务器名称
	
	/**
	 * Set only after a connect succeeds and cleared on failure or network loss. Heartbeat checks
	 * run only while it is set.
	 */
	DeviceInfo currentDeviceInfo;//当前连接的电视信息

	private DiscoverByMDNS mDiscoverByMDNS = null;//mDNS发现
	private DiscoverByBroadCast mDiscoverByBroadCast = null;//广播发现

	/**
	 * Prevents overlapping broadcast searches. It is set under this instance's lock and cleared
	 * when the search thread ends.
	 */
	boolean mAlreadySearchDevice = false;//正在搜索设备标志
	/**
	 * Set inside the heartbeat thread while a check runs, so startHeartBeat skips new checks in
	 * the meantime.
	 */
	boolean mAlreadyHeartbeat = false;//正在进行心跳标志	

	private NetworkStateReceiver mNetworkStateReceiver; //网络状态变化广播接收器
	private boolean mIsEthernetConnect; //是否连接有线网络
	private boolean mIsWiFiConnect; //是否连接WiFi网络  
	private String mConnectEthernetName; //已连接的有线网络名称
	private String mConnectWiFiName; //已连接的无线网络SSID

	private Thread mSearchDeviceThread; //搜索终端线程
	private Thread mHeartbeatThread; //心跳线程

	private TcpSender mTcpSender;
	/**
	 * Becomes true on the first sendSensorEvent, which starts the UdpMsg thread. After that,
	 * samples are handed to UdpMsg, and createNewClient re-targets it on each connect.
	 */
	private boolean isUdpReady = false;	
	private int udpTargetPort = 8084;
	
	private LiveRoomListener mListener = null;//回调接口
	/**
	 * 1.0 selects the handshake connect in createNewClient. Together with gd_mobile, it also
	 * steers useNewFormat.
	 */
	private String terminalVersion = "2.0";//终端版本
	
	/**
	 * Cleared by release() so the search and heartbeat loops end after their current pass.
	 */
	boolean mSearchDeviceNeedRun = true;//判断是否需要运行searchdevice
	boolean mHeartbeatNeedRun = true;//判断是否需要运行heartheart
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Android上下文环境
	 * @param handler
	 *            需要接收的消息实现类
	 * @param code
	 *            当前未用
	 */
	public LiveRoomImpl(Context context, Handler handler, int code) {
		// mHandler is assigned before setupReverseChannel because that call hands the handler to
		// the reverse-channel server.
		if (context != null) {
			mContext = context;
		}
		if (handler != null) {
			mHandler = handler;
		}
		// 开启反向通道
		setupReverseChannel();

		// 注册有线、无线连接状态检测
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// A failed registration is only logged, so the instance still works but no search starts
		// on network changes.
		try {
			mNetworkStateReceiver = new NetworkStateReceiver(this);
			mContext.registerReceiver(mNetworkStateReceiver, filter);
		} catch (Exception e) {
			Log.w(TAG, e);
		}

		//开始搜索设备、心跳检测
		mSearchDeviceThread = new SearchDeviceThread(this);
		mHeartbeatThread = new HeartbeatThread(this);
		mSearchDeviceThread.start(); 
		mHeartbeatThread.start();

		mTcpSender = new TcpSender();
		mTcpSender.setSenderListener(mSenderListener);
	}

	/**
	 * 调整鼠标x,y的位移
	 * 
	 * @param offset
	 *            根据测试得出的鼠标偏移值
	 * @return 返回调整后的合理偏移值
	 */
	@Override
	public float adjustTouchMouse(float offset) {
		// Maps a raw touch offset to a mouse step and keeps its sign. Below 10 it subtracts 1;
		// from 10 up it applies 10.087 + (-0.2775 + 0.0317 v) v. So 20 gives about 17.22 and -5
		// gives -4. An offset of 0 gives -1 in magnitude, and the sign branch turns that into 1.
		float mouseTempValue = 0.0f;
		float mouseFinalValue = 0.0f;

		mouseTempValue = Math.abs(offset);
		if (mouseTempValue < DOWN_UP_DISTANCE) {
			mouseTempValue = mouseTempValue - 1;
		} else {
			mouseTempValue = 10.087f + (-0.2775f + 0.0317f * mouseTempValue) * mouseTempValue;
		}

		if (offset > 0) {
			mouseFinalValue = mouseTempValue;
		} else {
			mouseFinalValue = mouseTempValue * (-1);
		}
		return mouseFinalValue;
	}

	/**
	 * Scales a drag distance by -0.0605 + 0.0098 v² + 0.6657 v and keeps the input's sign. So 50
	 * becomes about 57.72 and 100 about 164.51, while 0 comes out as +0.0605.
	 */
	private double adjustTouchKeyEvent(double offset) {
		double mouseTempValue = 0.0;
		double mouseFinalValue = 0.0;

		mouseTempValue = Math.abs(offset);//求绝对值
		mouseTempValue = -0.0605 + 0.0098 * mouseTempValue * mouseTempValue + 0.6657 * mouseTempValue;//公式计算
		
		if (offset > 0) {
			mouseFinalValue = mouseTempValue;
		} else {
			mouseFinalValue = mouseTempValue * (-1);
		}
		return mouseFinalValue;
	}
	/**
	 * 创建新的连接
	 * 
	 * @param serverIp
	 * @param serverPort
	 * @param key
	 * @param value
	 * @return
	 */
	private boolean createNewClient(String serverIp, int serverPort, String key[], String value[]) {
		// Points mTcpSender at the chosen server and records it. For terminal version 1.0, success
		// also needs a connect message sent with this phone's own address and port 8080, and the
		// reply must start with an HTTP 200 status line. For any other version, the result of
		// setServer decides. A loopback own address makes the 1.0 path return false.
		boolean ret = false;
		Log.i("TEST", "111 serverIp="+serverIp+"serverPort"+serverPort+ "key=" +key+ " value="+value);
		boolean setServerResult = mTcpSender.setServer(serverIp, serverPort);
		Log.i("TEST", "555" );
		connectIp = serverIp;//赋值全局变量
		connectPort = serverPort;//赋值全局变量

		// Once the UDP sensor channel is running, it is re-targeted to the new server. An
		// unresolvable address leaves it as it was.
		if (isUdpReady) {
			InetAddress address = null;
			try {
				address = InetAddress.getByName(connectIp);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (address != null) {
				UdpMsg.init(address, udpTargetPort);
			}
		}
		if ("1.0".equalsIgnoreCase(terminalVersion)) {
			try {
				// 建立连接
				String myIP = getMyIP();
				if (!"127.0.0.1".equals(myIP)) {
					String recv = sendConnectLive(myIP, 8080, key, value);//发送连接消息
					if (key != null) {
						Log.i("TEST", " mTerminalKey.LENGTH ="+key.length);
					}
					
					if(recv.startsWith("HTTP/1.1 200 OK")) {
						ret = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ret = setServerResult;
		}
		return ret;
	}

	/**
	 * 获取本机的IP地址
	 * @return
	 */
	final String getMyIP() {

		String addr = "127.0.0.1";
		// Runs and tests point the phone's own address at this machine.
		if (System.getProperty("huawei.remote.local.ip") != null) {
			return System.getProperty("huawei.remote.local.ip");
		}
		try {
			NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
			if (null != wlan0) {
				Enumeration<InetAddress> inetAddress = wlan0.getInetAddresses();
				while (inetAddress.hasMoreElements()) {
					InetAddress ia = inetAddress.nextElement();
					addr = ia.getHostAddress();
					Log.i(TAG, "wlan myIP=" + addr);

					if (!addr.equalsIgnoreCase("127.0.0.1") && !addr.contains(":")) {
						return addr;
					}

				}
			}

			Enumeration<NetworkInterface> networkII = NetworkInterface.getNetworkInterfaces();
			while (null != networkII && networkII.hasMoreElements()) {
				NetworkInterface eth = networkII.nextElement();
				Enumeration<InetAddress> inetAddress = eth.getInetAddresses();
				while (inetAddress.hasMoreElements()) {
					InetAddress ia = inetAddress.nextElement();
					addr = ia.getHostAddress();

					if (!addr.equalsIgnoreCase("127.0.0.1") && !addr.contains(":")) {
						return addr;
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return addr;
	}
	/**
	 * 获取具体信息
	 * @return
	 */
	public static String getDebugInfo() {
		return debugInfo;
	}
	/**
	 * 获得消息接收器
	 * @return
	 */
	public static Handler getHandler() {
		return mHandler;
	}

	/**
	 * 获取版本号
	 * @return
	 */
	public static String getVersion() {
		return "Huawei LiveRoom: V1.3 2012-12-06";
	}

	/**
	 * 将整型的ip转化成字符串
	 * @param ip
	 * @return ip字符串
	 */
	private String intToIp(int ip) {
		StringBuilder b = new StringBuilder();
		b.append(ip & 0xFF).append(".").append((ip >> 8) & 0xFF).append(".").append((ip >> 16) & 0xFF).append(".")
				.append((ip >> 24) & 0xFF);
		return b.toString();
	}

	/**
	 * 检查当前的列表中是否已包含需要添加的设备
	 *
	 */
	private boolean isContainInList(List list, DeviceInfo dev) {
		// Matches by IP only. A null list, device or device IP never matches.
		if (list == null || dev == null || dev.getIp() == null) {
			return false;
		}
		int nSize = list.size();
		DeviceInfo temp;
		for (int i = 0; i < nSize; i++) {
			temp = (DeviceInfo) list.get(i);
			if (dev.getIp().equals(temp.getIp())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 若手机连接上有线网络，则使用其IP执行搜索电视
	 */
	final void onEthernetConnected() {
		Log.i(TAG, "onEthernetConnected-----");
		mIsEthernetConnect = true;
		mConnectEthernetName = "";
		// Searches with the WiFi address even on ethernet. When WiFi is disabled that address is
		// null, and the query is sent without the ip suffix.
		searchDevicesByBroadcast(getWifiIpAddress());
	}

	/**
	 * 若手机断开有线网络，则清空已发现的设备列表及连接状态
	 */
	final void onEthernetDisconnected() {
		Log.i(TAG, "onEthernetDisconnected-----");
		mIsEthernetConnect = false;
		// With the list and current device cleared, heartbeats skip their check and connect calls
		// send MSG_TARGET_ERROR until a search refills the list.
		mDeviceInfo.reset();
		currentDeviceInfo = null;
	}

	/**
	 * 若手机连接上WiFi网络，则使用其IP执行搜索电视
	 */
	final void onWiFiConnected() {
		Log.i(TAG, "onWiFiConnected-----");
		mIsWiFiConnect = true;
		mConnectEthernetName = "";
		searchDevicesByBroadcast(getWifiIpAddress());
	}

	/**
	 * 若手机断开WiFi网络，则清空已发现的设备列表及连接状态
	 */
	final void onWiFiDisconnected() {
		Log.i(TAG, "onWiFiDisconnected-----");
		mIsWiFiConnect = false;
		mDeviceInfo.reset();
		currentDeviceInfo = null;
	}

	/**
	 * 返回包含"<status>"的字符串
	 * @param inString
	 * @return status
	 */
	private String phaseResponseStatus(String inString) {
		// Returns the text between <status> and </status> on the first line that starts with
		// <status>, or null. The line must be at least 18 chars long and contain a closing tag. So
		// <status>42</status> gives 42, while an empty <status></status> (17 chars) gives null. A
		// TIME_OUT reply has no such line and also gives null.
		String strStatus = null;
		int endIndex = 0;
		int len = 0;
		String[] lineArray = inString.split("\n");
		int lineCount = lineArray.length;
		for (int i = 0; i < lineCount; i++) {
			if ("".equalsIgnoreCase(lineArray[i]) || lineArray[i] == null) {
				continue;
			} 
			if (lineArray[i].startsWith("<status>")) {
				len = lineArray[i].length();
				endIndex = lineArray[i].indexOf("</status>");
				Log.i("TST", "Find line=" + lineArray[i] + " len=" + len + " endIndex=" + endIndex);
				if (len >= 18 && endIndex > 0) {
					strStatus = lineArray[i].substring(8, endIndex);
				}
				break;
			}
		}
		return strStatus;
	}

	/**
	 * Runs maxTry broadcast rounds in a new thread, each listening up to timeOut ms, and reports
	 * once after the last round. The synchronized check-and-set lets only one search run at a
	 * time. A call made while one is running returns at once and sends no message.
	 */
	private void searchDevicesByBroadcast(final String myIPNum, final int timeOut, final int maxTry) {
		synchronized (this) {
			if (mAlreadySearchDevice) {
				return;
			}
			mAlreadySearchDevice = true;
		}
		
		new Thread() {
			public void run() {
				mAlreadySearchDevice = true;
				for (int j = 0; j < maxTry; j++) {
					int MAX_DETECT_TIME = timeOut;//广播搜索时间
					String requestText;
					byte[] requestBuffer;
					InetAddress iaddress;
					DatagramSocket sendDatagramSocket = null;
					DatagramPacket packet, rePacket = null;
					String[] receiveDataString = new String[MAX_COUNT_RECEIVE_TEXT];
					int nRecvCount = 0;
					boolean bOK = true;

					int retryTime = 0;
					// Makes up to 4 attempts to open a socket and send the query, pausing 500,
					// 1500 and 2500 ms after failures 1 to 3. The 4th failure reports failure,
					// clears the busy flag and ends the whole search, skipping any remaining
					// rounds.
					while (bOK && retryTime < 4) {
						try {
							iaddress = InetAddress.getByName(System.getProperty("huawei.remote.broadcast", "255.255.255.255"));
							requestText = "Huawei Remote Query: where is Huawei Remote Server?";
							if (!TextUtils.isEmpty(myIPNum)) {
								// When the own address is known, the query gets a
								// ###{"ip":"<address>"}### suffix. The trailing newline ends the
								// query line.
								requestText = "Huawei Remote Query: where is Huawei Remote Server?" + "###{\"ip\":\"" + myIPNum + "\"}###";
							}
							requestText = requestText + "\n";
							Log.i(TAG, "requestText-----$"+requestText);
							requestBuffer = requestText.getBytes();
							// Closes the previous attempt's socket before opening a fresh one.
							if (sendDatagramSocket != null) {
								sendDatagramSocket.close();
							}
							// Unlike DiscoverByBroadCast, this binds an ephemeral local port, and
							// answers are received on it.
							sendDatagramSocket = new DatagramSocket();
							sendDatagramSocket.setBroadcast(true);//设置广播口
							packet = new DatagramPacket(requestBuffer, requestBuffer.length, iaddress, PORT_SEARCH_BROADCAST);//广播搜索端口
							rePacket = new DatagramPacket(new byte[1024], 1024);
							sendDatagramSocket.send(packet);
							bOK = false;
						} catch (Exception e) {
							Log.w(TAG, e.toString());
							retryTime++;
							if (retryTime < 4) {
								SystemClock.sleep(500 + (retryTime - 1) * 1000);
								Log.w(TAG, "retry send-----" + retryTime);
							} else {
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_DISCOVER_FAILURE);//搜索失败
								}
								
								if (sendDatagramSocket != null) {
									try {
										sendDatagramSocket.close();
									} catch (Exception e2) {
										Log.w(TAG, e2.toString());
									}
								}
								
								mAlreadySearchDevice = false;
								return;
							}
						}
					}
					boolean needDetect = true;
					long beginTime = SystemClock.elapsedRealtime();
					while (needDetect) {
						boolean isTimeOut = false;
						try {
							// Each receive waits up to timeOut, and listening stops at the first
							// timeout or once timeOut ms have passed since the send. Elapsed time
							// is only checked after receive returns. So with timeOut 2000 and
							// answers at 300 and 900 ms, the round ends by timeout near 2900 ms.
							sendDatagramSocket.setSoTimeout(MAX_DETECT_TIME);
							sendDatagramSocket.receive(rePacket);
						} catch (SocketTimeoutException ste) {
							isTimeOut = true;
							Log.w(TAG, ste.toString());
						} catch (Exception e) {
							Log.w(TAG, e.toString());
						}
						long detectTime = SystemClock.elapsedRealtime() - beginTime;
						Log.i(TAG, "finish detect at: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
						if (isTimeOut || detectTime >= MAX_DETECT_TIME) {
							needDetect = false;
						}

						int len = 0;
						if (rePacket != null) {
							len = rePacket.getLength();
						}
						if (len > 0) {
							String recvStr = new String(rePacket.getData(), 0, len);
							if (recvStr != null && recvStr.startsWith("Huawei Remote Answer")) {
								// After 30 stored answers, the next answer is dropped and ends the
								// round.
								if (nRecvCount < MAX_COUNT_RECEIVE_TEXT) {
									receiveDataString[nRecvCount] = recvStr;
									nRecvCount++;
								} else {
									needDetect = false;
								}
								// A fresh zeroed buffer keeps a stored answer from being parsed
								// again after a later timeout, when the packet still holds its old
								// data and length.
								rePacket.setData(new byte[1024]);
							}
						}
					}
					if (sendDatagramSocket != null) {
						try {
							sendDatagramSocket.close();
						} catch (Exception e) {
							Log.w(TAG, e.toString());
						}
					}
					if (nRecvCount > 0) {
						// 分析反馈信息
						analyseBroadcastResponse(receiveDataString, nRecvCount);
					} 
					
					// Notified after every round, even a round with no answers.
					mDeviceInfo.notifyAddFinished();
					// 最后一次搜索完成后发送结果到接收者
					if (j == maxTry - 1 && mHandler != null) {
						if (mDeviceInfo.size() >= 1) {
							Log.i(TAG, "MSG_DISCOVER_SUCCESS-----");
							mHandler.sendEmptyMessage(MSG_DISCOVER_SUCCESS);
						} else if (mDeviceInfo.size() < 1) {
							Log.i(TAG, "MSG_DISCOVER_FAILURE-----");
							mHandler.sendEmptyMessage(MSG_DISCOVER_FAILURE);
						}
					}
				}
				mAlreadySearchDevice = false;
			}
			
		}.start();
	}

	/**
	 * Parses the text between each answer's first { and last } as comma-separated key:value pairs,
	 * matching keys case-insensitively. For example, {Name:Box,Port:9000,version:2.0} gives name
	 * Box, port 9000 and version 2.0. Each answer adds one DeviceInfo, or a DeviceInfoWithCapacity
	 * when ports, sw or sh were present.
	 */
	final void analyseBroadcastResponse(String recvStrs[], int nCount) {
		int index1, index2;
		String tempString, tempDeviceName, tempDeviceIP, tempFeature, tempVersion, tempPortsInfo;
		int tempPort, tempSw, tempSh;
		DeviceInfo tempDeviceInfo;

		for (int i = 0; i < nCount; i++) {
			String s = recvStrs[i];
			Log.i(TAG, "receiveDataString-----$" + s);
			index1 = s.indexOf("{");
			index2 = s.lastIndexOf("}");
			tempFeature = null;
			tempVersion = null;
			tempPort = 0;
			tempSw = 0;
			tempSh = 0;
			tempPortsInfo = null;
			tempDeviceName = null;
			tempDeviceIP = null;
			// Answers that lack an opening and a later closing brace are skipped.
			if (index1 < 0 || index2 < 0 || index1 > index2) {
				continue;
			}

			tempString = s.substring(index1 + 1, index2);

			try {
				String[] tempArray = tempString.split(",");
				for (int j = 0, count = tempArray.length; j < count; j++) {
					String[] temp = tempArray[j].split(":");

					if ("Name".equalsIgnoreCase(temp[0])) {
						tempDeviceName = temp[1];
					} else if ("IP".equalsIgnoreCase(temp[0])) {
						tempDeviceIP = temp[1];
					} else if ("Port".equalsIgnoreCase(temp[0])) {
						tempPort = Integer.parseInt(temp[1]);
					} else if ("feature".equalsIgnoreCase(temp[0])) {
						tempFeature = temp[1];
					} else if ("version".equalsIgnoreCase(temp[0])) {
						tempVersion = temp[1];
					} else if ("ports".equalsIgnoreCase(temp[0])) {
						// The ports value is a nested object cut from the whole text. For
						// ...,ports:{x:1,y:2},sw:1920, the entry ports:{x:1 yields {x, and the cut
						// runs from there to the first }, giving {x:1,y:2}. The leftover y:2}
						// entry matches no key.
						String portsString = tempString.substring(tempString.indexOf(temp[1]));
						tempPortsInfo = portsString.substring(0, portsString.indexOf("}") + 1);
						Log.i(TAG, "tempPortsInfo-----$" + tempPortsInfo);
					} else if ("sw".equalsIgnoreCase(temp[0])) {
						tempSw = Integer.parseInt(temp[1]);
					} else if ("sh".equalsIgnoreCase(temp[0])) {
						tempSh = Integer.parseInt(temp[1]);
					}
				}
			} catch (Exception e) {
				// Any exception, such as an entry without a colon or a non-numeric number,
				// restarts the parse with valueless entries skipped and a bad port read as 0. This
				// pass ignores ports, sw and sh. Values the first pass set before failing are
				// kept, because they are reset only per answer.
				Log.w(TAG, e.toString());
				String[] tempArray = tempString.split(",");
				for (int j = 0, count = tempArray.length; j < count; j++) {
					String[] temp = tempArray[j].split(":");
					if (temp.length < 2) {
						continue;
					}

					if ("Name".equalsIgnoreCase(temp[0])) {
						tempDeviceName = temp[1];
					} else if ("IP".equalsIgnoreCase(temp[0])) {
						tempDeviceIP = temp[1];
					} else if ("Port".equalsIgnoreCase(temp[0])) {
						try {
							tempPort = Integer.parseInt(temp[1]);
						} catch (NumberFormatException nfe) {
							tempPort = 0;
						}
					} else if ("feature".equalsIgnoreCase(temp[0])) {
						tempFeature = temp[1];
					} else if ("version".equalsIgnoreCase(temp[0])) {
						tempVersion = temp[1];
					}
				}
			}
			if (TextUtils.isEmpty(tempPortsInfo) && tempSw == 0 && tempSh == 0) {
				tempDeviceInfo = new DeviceInfo();
			} else {
				tempDeviceInfo = new DeviceInfoWithCapacity();
				((DeviceInfoWithCapacity) tempDeviceInfo).setPortsMap(tempPortsInfo);
				((DeviceInfoWithCapacity) tempDeviceInfo).setScreenWidth(tempSw);
				((DeviceInfoWithCapacity) tempDeviceInfo).setScreenHeight(tempSh);
			}

			tempDeviceInfo.setName(tempDeviceName);
			tempDeviceInfo.setIp(tempDeviceIP);
			tempDeviceInfo.setPort(tempPort);
			tempDeviceInfo.setReceivedTime(SystemClock.elapsedRealtime());
			tempDeviceInfo.setFeature(tempFeature);
			tempDeviceInfo.setVersion(tempVersion);

			Log.i(TAG, "tempDeviceInfo-----$" + tempDeviceInfo);
			mDeviceInfo.add(tempDeviceInfo);
		}
	}

	private boolean checkIp(String ip) {
		boolean ret = false;
		if (ip != null && !"".equalsIgnoreCase(ip.trim())) {
			int index = ip.indexOf(".");
			if (index > 0) {
				if (index < ip.length() && checkRang(ip.substring(0, index), 0, 255)) {
					int index2 = ip.indexOf(".", index + 1);
					if (index2 > 0) {
						if (index2 < ip.length() && checkRang(ip.substring(index + 1, index2), 0, 255)) {
							int index3 = ip.indexOf(".", index2 + 1);
							if (index3 > 0) {
								if (index3 < ip.length() && checkRang(ip.substring(index2 + 1, index3), 0, 255)) {
									if (checkRang(ip.substring(index3 + 1, ip.length()), 0, 255)) {
										ret = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns false for null, blank or non-numeric input instead of throwing.
	 */
	private boolean checkRang(String s, int start, int end) {
		int temp;
		boolean ret = false;
		if (s != null && !"".equalsIgnoreCase(s.trim())) {
			try {
				temp = Integer.valueOf(s).intValue();
				if (temp >= start && temp <= end) {
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Refuses these characters so a key or value cannot alter the <key>value</key> fields that
	 * sendConnectLive builds.
	 */
	private boolean checkString(String key) {
		// 过滤<>%/\
		if (key.contains("<") || key.contains(">") || key.contains("%") || key.contains("/") || key.contains("\\")) {
			return false;
		}
		return true;
	}

	private String sendConnectLive(String ip, int port) {
		// The header carries the body length, so the body is formatted first. An empty or null
		// reply becomes TIME_OUT, so callers can test the reply without a null check.
		String senderBody = String.format(SendMessage.CONNECT_LIVE, ip, port, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;

		ret = mTcpSender.sendMsgDirectly(ret);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		return ret;
	}

	/**
	 * Builds extra connect fields from the key and value arrays, pairing them up to the shorter
	 * length. Each pair is trimmed and dropped when blank or when it contains a refused character.
	 * Keys {user, id} with values {a, 7} give <user>a</user> and <id>7</id>, each on its own line.
	 * Elements must not be null, since trim() is called on each.
	 */
	private String sendConnectLive(String ip, int port, String skey[], String svalue[]) {
		if (skey == null || svalue == null) {
			return sendConnectLive(ip, port);
		}
		Log.i(TAG, "555" );
		String others = "";
		int len = Math.min(skey.length, svalue.length);
		for (int i = 0; i < len; i++) {
			String key = skey[i].trim();
			String value = svalue[i].trim();
			Log.i(TAG, "666  mKey=" + key + " mValue");
			if (checkString(key) && checkString(value) && !"".equalsIgnoreCase(key) && !"".equalsIgnoreCase(value)) {
				others = others + "<" + key + ">" + value + "</" + key + ">\n";
			}
		}

		String senderBody = String.format(SendMessage.CONNECT_LIVE_EXTENSION, ip, port, others, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;

		ret = mTcpSender.sendMsgDirectly(ret);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		return ret;
	}

	/**
	 * 连接到指定的设备
	 * 
	 * @param targetDevice
	 *            需要连接的设备编号
	 */
	@Override
	public void connectToDevice(int targetDevice) {

		// An index outside the list sends MSG_TARGET_ERROR. The name-based overload, called with
		// the device's IP, sends the connect messages itself and takes mDeviceInfoLock again,
		// which Java allows on the same thread. This method then sets the current device again or
		// clears it.
		if (targetDevice >= 0 && targetDevice <= mDeviceInfo.size() - 1) {
			synchronized (mDeviceInfoLock) {
				DeviceInfo temp = mDeviceInfo.get(targetDevice);
				boolean connectResult = connectToDevice(temp.getIp());
				if (connectResult) {
					currentDeviceInfo = temp;
					mTcpSender.setServer(currentDeviceInfo.getIp(), currentDeviceInfo.getPort());
				} else {
					currentDeviceInfo = null;
				}
			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_TARGET_ERROR);//设备编号错误
			}
		}
	}

	/**
	 * 连接到指定的设备，其中设备只需要设备名称或者IP，若该设备还未连接，则建立与该设备的连接，并返回连接成功；若已连接此设备，
	 * 则返回连接成功
	 * 
	 * @param targetDevice
	 *            设备名称或IP地址
	 * @return 是否已连接到该设备
	 */
	@Override
	public boolean connectToDevice(String targetDevice) {

		// Connects to the first listed device whose name or IP equals the argument exactly. An
		// empty argument, an empty list or no match sends MSG_TARGET_ERROR and returns false.
		if (TextUtils.isEmpty(targetDevice) || mDeviceInfo.size() <= 0) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_TARGET_ERROR);//设备编号错误
			}
			return false;
		}

		DeviceInfo temp = null;
		boolean check = false;
		DeviceInfoList dlist = mDeviceInfo;
		synchronized (mDeviceInfoLock) {
			for (int i = 0, count = dlist.size(); i < count; i++) {
				temp = dlist.get(i);
				if (targetDevice.equals(temp.getName()) || targetDevice.equals(temp.getIp())) {
					check = true;
					break;
				}
			}
		}

		if (!check) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_TARGET_ERROR);//设备编号错误
			}
			return false;
		}

		// The network connect runs outside mDeviceInfoLock; the matched entry stays in temp.
		boolean ret = createNewClient(temp.getIp(), temp.getPort(), mTerminalKey, mTerminalValue);
		if (!ret) {
			Log.i("remote", "MSG_CONNECT_FAILURE");
			if (mHandler != null) {
				mHandler.sendEmptyMessage(5);
			}
		} else {
			Log.i("remote", "MSG_CONNECT_SUCCESS");
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
			}
			synchronized (mDeviceInfoLock) {
				debugInfo = mDeviceInfo.getDeviceInfo(temp.getIp());
				currentDeviceInfo = temp;
				mTcpSender.setServer(currentDeviceInfo.getIp(), currentDeviceInfo.getPort());
				return true;
			}
		}
		return false;
	}

	/**
	 * 断开与指定设备的连接，当前为空实现
	 * 
	 * @param targetDevice
	 *            设备名称或IP地址
	 */
	@Override
	public void disconnectToDevice(String targetDevice) {
	}

	/**
	 * 分析手势动作
	 * @param dx x坐标位移
	 * @param dy y坐标位移
	 */
	@Override
	public void gesturesToKeyEvent(int dx, int dy) {
		//斜线按移动距离值较大的方向计算
		if (dy >= 0) {
			// Sends one press and release of a key chosen by the larger movement axis, pausing 30
			// ms after each. It sends key 20 when dy is non-negative and dominant, 19 when a
			// negative dy dominates, and otherwise 22 for dx >= 0 and 21 for dx < 0. Ties go to
			// the vertical keys, so (5, -5) sends 19 and (0, 0) sends 20.
			if (dy >= Math.abs(dx)) {
				sendKeyEvent(20, 0);
				SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				sendKeyEvent(20, 1);
				SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
			} else {
				if (dx >= 0) {
					sendKeyEvent(22, 0);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
					sendKeyEvent(22, 1);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				} else {
					sendKeyEvent(21, 0);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
					sendKeyEvent(21, 1);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				}
			}
		} else {
			if (Math.abs(dy) >= Math.abs(dx)) {
				sendKeyEvent(19, 0);
				SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				sendKeyEvent(19, 1);
				SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
			} else {
				if (dx >= 0) {
					sendKeyEvent(22, 0);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
					sendKeyEvent(22, 1);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				} else {
					sendKeyEvent(21, 0);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
					sendKeyEvent(21, 1);
					SystemClock.sleep(MIN_DOWN_UP_INTERVAL);
				}
			}
		}
	}

	/**
	 * 将滑动距离换算为多次按键事件，最多3次
	 * @param dx x坐标位移
	 * @param dy y坐标位移
	 */
	private void gesturesToKeyEvents(int dx, int dy) {
		// Turns a drag into at most 3 presses, taking 80 off the dominant scaled axis after each.
		// For dx 100 and dy 0 the scaled values are 164 and 0. That gives presses at 164 and 84
		// and stops at 4, so key 22 is pressed twice.
		int x = (int) adjustTouchKeyEvent(dx);
		int y = (int) adjustTouchKeyEvent(dy);
		int count = 0;
		while ((Math.abs(x) > GESTURES_CURSOR_DISTANCE || Math.abs(y) > GESTURES_CURSOR_DISTANCE) && count < 3) {
			count++;
			gesturesToKeyEvent(x, y);
			if (Math.abs(x) > Math.abs(y)) {
				if (x > 0) {
					x -= GESTURES_CURSOR_DISTANCE;
				} else {
					x += GESTURES_CURSOR_DISTANCE;
				}
			} else {
				if (y > 0) {
					y -= GESTURES_CURSOR_DISTANCE;
				} else {
					y += GESTURES_CURSOR_DISTANCE;
				}
			}
		}
	}
	
	/**
	 * 触屏模拟按键
	 * @param 
	 * action
	 * x
	 * y
	 */
	@Override
	public void gesturesToKeyEvents(int action, int x, int y) {
		
		// Action 0 records the start point. Action 2 emits presses for each 80 px of drag and
		// moves the start. Action 1 taps when no press was emitted and the total movement is
		// within 10 px; if there was no press but more movement, it sends one press for the larger
		// axis. Other actions do nothing.
		switch (action) {
		
		case 0:
			
			gesturesCursorInitX = x;
			gesturesCursorInitY = y;
			
			hadMoveFlag = false;
			break;
			
		case 1:

			gesturesCursorTotalX = x - gesturesCursorInitX;
			gesturesCursorTotalY = y - gesturesCursorInitY;
			
			if (!hadMoveFlag) {
				
				//若未移动过，则为点击事件
				if (Math.abs(gesturesCursorTotalX) <= DOWN_UP_DISTANCE
						&& Math.abs(gesturesCursorTotalY) <= DOWN_UP_DISTANCE) {
					
					sendKeyEvent(23, 0);
					SystemClock.sleep(DOWN_UP_INTERVAL);
					sendKeyEvent(23, 1);
					
				} else {
					
					gesturesToKeyEvent(gesturesCursorTotalX, gesturesCursorTotalY);
					
				}
				
			}
			
			break;
			
		case 2:
			
			gesturesCursorTotalX = x - gesturesCursorInitX;
			gesturesCursorTotalY = y - gesturesCursorInitY;

			if (Math.abs(gesturesCursorTotalX) < GESTURES_CURSOR_DISTANCE
					&& Math.abs(gesturesCursorTotalY) < GESTURES_CURSOR_DISTANCE) {
				//若未滑动步长，则不进行按键事件计算
				
			} else {
				
				// Starting at (0, 0) and moving to (100, 30), the scaled drag (164, 28) gives two
				// presses of key 22, and the start becomes (80, 30).
				hadMoveFlag = true;
				gesturesToKeyEvents(gesturesCursorTotalX, gesturesCursorTotalY);
				
				if (Math.abs(gesturesCursorTotalX) > Math.abs(gesturesCursorTotalY)) {
					
					gesturesCursorInitX = gesturesCursorTotalX > 0 ? gesturesCursorInitX
							+ GESTURES_CURSOR_DISTANCE
							: gesturesCursorInitX - GESTURES_CURSOR_DISTANCE;
					gesturesCursorInitY = y;
					
				} else {
					
					gesturesCursorInitX = x;
					gesturesCursorInitY = gesturesCursorTotalY > 0 ? gesturesCursorInitY
							+ GESTURES_CURSOR_DISTANCE
							: gesturesCursorInitY - GESTURES_CURSOR_DISTANCE;
					
				}
			}
			break;
		}
	}
	/**
	 * 根据应用返回数据获取应用版本
	 * @param targetApp 目标应用
	 * @param timeout 时长
	 * @return version
	 */
	@Override
	public String getAppVersion(String targetApp, int timeout) {
		// Asks the target app for its version, with the given timeout in the header. Returns the
		// reply's <status> text, or null when there is none, including on TIME_OUT.
		String version = null;
		String info = "get_version"; 
		Log.i("TST", "targetApp ="+targetApp+"  timeout"+timeout );
		
		String senderBody = String.format(SendMessage.GET_INFO_FROM_APP, targetApp, info, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD_GET_INFO_FROM_APP, timeout, senderBody.length());
		String ret = head + senderBody;

		ret = mTcpSender.sendMsgDirectly(ret);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		Log.i("TST", "result ="+ret);
		version = phaseResponseStatus(ret);
		
		return version;
	}
	/**
	 * 获取连接的电视信息
	 * @return currentDeviceInfo
	 */
	@Override
	public DeviceInfo getCurrentDeviceInfo() {
		return currentDeviceInfo;
	}
	/**
	 * 获取搜索设备列表
	 * @return deviceInfoList
	 */
	@Override
	public ArrayList getDeviceList() {
		// Returns a new ArrayList, so callers can change it without touching the device list's own
		// collection.
		return new ArrayList(mDeviceInfo.getDeviceList());
	}
	
	/**
	 * 去除传递字符串中的某些字符
	 * @param source
	 * @param beReplaced
	 * @return 去除后的字符串
	 */
	private String stripString(String source, String beReplaced) {
		if (source == null || "".equalsIgnoreCase(source)) {
			return "";
		} else {
			return source.replace(beReplaced, "");
		}
	}
	/**
	 * 根据APP参数位应用名，key参数为要转换的信息，获取相应数据
	 * @param app
	 * @param key
	 * @return result
	 */
	@Override
	public String getInfoFromApp(String app, String key) {
		// A blank app returns null without sending. A blank key becomes undefine, and newlines are
		// stripped from the key. The first reply line starting with info: is returned without its
		// first six characters, so info: abc gives abc. When no such line exists, TIME_OUT
		// included, the result is an empty string.
		String ret = null;
		if (app != null && !"".equalsIgnoreCase(app.trim())) {
			if (key == null || "".equalsIgnoreCase(key.trim())) {
				key = "undefine";
			}
			String key_del = stripString(key, "\n");//去除key中的换行符
			String data = String.format(SendMessage.GET_APP_INFO, app, key_del);
			ret = mTcpSender.sendMsgDirectly(data);
			if (TextUtils.isEmpty(ret)) {
				ret = "TIME_OUT";
			}
			Log.i("Huawei LiveRoom", "result =" + ret);
			if (ret != null) {
				String[] lineArray = ret.split("\n");
				int count = lineArray.length;
				for (int i = 0; i < count; i++) {
					if (lineArray[i].startsWith("info:")) {
						return lineArray[i].substring("info: ".length());
					}
				}
			}
			ret = "";
		} else {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * 根据参数获取游戏信息
	 * @param key
	 * @return
	 */
	@Override
	public String getInfoFromGame(String key) {
		return getInfoFromApp("huawei.vihome.game", key);
	}
	/**
	 * 根据参数获得IPTV信息
	 * @param key
	 * @return
	 */
	@Override
	public String getInfoFromIPTV(String key) {
		return getInfoFromApp("huawei.vihome.iptv", key);
	}
	/**
	 * 根据参数获得OTT信息
	 * @param key
	 * @return
	 */
	@Override
	public String getInfoFromOTT(String key) {
		return getInfoFromApp("huawei.vihome.ott", key);
	}

	/**
	 * 获取当前电视上音乐、视频的播放状态
	 * @return
	 */
	@Override
	public String getPlayState() {
		return mPlayState;
	}
	/**
	 * 返回当前电视的播放进度
	 * @return
	 */
	@Override
	public int getPosition() {
		return mPosition;
	}
	
	/**
	 * 根据应用名获取当前播放进度
	 * @param targetApp
	 * @param timeout
	 * @return
	 */
	@Override
	public int getPosition(String targetApp, int timeout) {
		// Parses the reply's <status> text as an int, so <status>1200</status> gives 1200. A
		// missing status is null, which passes both string checks and makes parseInt throw, so the
		// result is -1, as it is for any non-numeric text.
		int position = -1;
		String info = "get_position"; 
		Log.i("TST", "targetApp ="+targetApp+"  timeout"+timeout );
		
		String senderBody = String.format(SendMessage.GET_INFO_FROM_APP, targetApp, info, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD_GET_INFO_FROM_APP, timeout, senderBody.length());
		String ret = head + senderBody;

		ret = mTcpSender.sendMsgDirectly(ret);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		String status = phaseResponseStatus(ret);
		Log.i("TST", "result =" + status);
		if (!"null".equalsIgnoreCase(status) && !"".equals(status)) {
			try {
				position = Integer.parseInt(status);
			} catch (Exception e) {
				position = -1;
			}
		} else {
			position = -1;
		}

		return position;
	}
	/**
	 * 获取机顶盒属性
	 * @param key
	 * @return（根据参数返回相应属性数值）
	 */
	@Override
	public String getSTBProperty(String key) {
		// A blank key returns null without sending.
		String ret = null;
		if (key != null && !key.trim().equals("")) {
			ret = getInfoFromApp("huawei.vihome.getproperty", key);
		} else {
			Log.i(TAG, "getSTBProperty param error");
		}
		return ret;
	}
	/**
	 * 根据信息获取文本信息
	 * @return
	 */
	@Override
	public String getTextInfo() {
		// Returns the first line starting with text, minus its first six characters, or an empty
		// string when no line matches.
		String ret = mTcpSender.sendMsgDirectly(SendMessage.GET_TEXT);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		Log.i(TAG, "result =" + ret);
		if (ret != null) {
			String[] lineArray = ret.split("\n");
			int count = lineArray.length;
			for (int i = 0; i < count; i++) {
				if (lineArray[i].startsWith("text")) {
					ret = lineArray[i].substring("text: ".length());
					return ret;
				}
			}
		}
		return "";
	}

	/**
	 * 向目标应用获取url
	 * @param targetApp
	 * @param timeout
	 * @return response content
	 */
	@Override
	public String getUrl(String targetApp, int timeout) {
		String url = null;
		String info = "get_url"; 
		Log.i("TST", "targetApp ="+targetApp+"  timeout"+timeout );
		
		String senderBody = String.format(SendMessage.GET_INFO_FROM_APP, targetApp, info, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD_GET_INFO_FROM_APP, timeout, senderBody.length());
		String ret = head + senderBody;

		ret = mTcpSender.sendMsgDirectly(ret);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		Log.i("TST", "result ="+ret);
		url = phaseResponseStatus(ret);
		
		return url;

	}
	/**
	 * 获取音量
	 * @return
	 */
	@Override
	public int getVolume() {
		// Parses every line that starts with volume, and the last one wins. The result is clamped
		// to 0..100, so volume: 150 returns 100, and a reply without such a line returns 0.
		int volume = 0;
		String ret = mTcpSender.sendMsgDirectly(SendMessage.GET_VOLUME);
		if (TextUtils.isEmpty(ret)) {
			ret = "TIME_OUT";
		}
		Log.i(TAG, "result =" + ret);
		if (ret != null) {
			String[] lineArray = ret.split("\n");
			int count = lineArray.length;

			for (int i = 0; i < count; i++) {
				if (lineArray[i].startsWith("volume")) {
					String temp = lineArray[i].substring("volume:".length()).trim();
					volume = Integer.parseInt(temp);
				}
			}
		}
		if (volume < 0) {
			volume = 0;
		} else if (volume > 100) {
			volume = 100;
		}
		return volume;
	}
	/**
	 * 获取储存WiFi信息、密码等
	 * @return
	 */
	@Override
	public Map getWifiApConfiguration() {
		// Parses the reply's info: line as simple JSON into the returned map. Without that line,
		// an empty string is parsed.
		Map ret = new HashMap();
		String result = null;
		String info = "";
		String tmpString = String.format(SendMessage.GET_APP_INFO, "huawei.vihome.wifi", "password");
		result = mTcpSender.sendMsgDirectly(tmpString);
		if (TextUtils.isEmpty(result)) {
			result = "TIME_OUT";
		}
		Log.i(TAG, "result =" + result);
		if (result != null) {
			String[] lineArray = result.split("\n");

			int count = lineArray.length;
			for (int i = 0; i < count; i++) {
				if (lineArray[i].startsWith("info:")) {
					info = lineArray[i].substring("info: ".length());
					break;
				}
			}
		}
		SimpleJson js = new SimpleJson();
		js.setSimpleJson(info);
		ret = js.getItems();
		return ret;
	}

	/**
	 * 获取设备连接的WiFi的IP
	 * @return ip address
	 */
	public String getWifiIpAddress() {
		// Returns null when WiFi is disabled. Otherwise it returns the connection's int address
		// formatted by intToIp.
		String wifiIpAddress = null;
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				int ip = wifiInfo.getIpAddress();
				wifiIpAddress = intToIp(ip);
			}
			Log.i(TAG, "wifi ip address : " + wifiIpAddress);
		}

		return wifiIpAddress;
	}
	/**
	 * 获取扫描到的WiFi列表
	 * @return
	 */
	@Override
	public ArrayList getWifiSsid() {
		WifiAdmin wifiAdmin = new WifiAdmin(mContext);
		return new ArrayList(wifiAdmin.getScanResult());
	}	
	private boolean useNewFormat(){
		// Terminal versions starting with gd_mobile use the new format, and those starting with
		// 1.0 use the old one. Otherwise, server versions starting with 2012 or 1.2 use the old
		// format, and everything else, including the 2.0 defaults, uses the new one. All checks
		// are case-sensitive prefixes.
		boolean ret = true;
		if (terminalVersion != null && terminalVersion.startsWith("gd_mobile")) {
			ret = true;
		} else if (terminalVersion != null && terminalVersion.startsWith("1.0")) {
			ret = false;
		} else if (connectVersion != null && (connectVersion.startsWith("2012") || connectVersion.startsWith("1.2"))) {
			ret = false;
		}
		return ret;
		
	}

	/**
	 * 插入文本
	 * @param message
	 */
	@Override
	public void insertTextEvent(String message){
		if (useNewFormat()) {
			insertTextEventNew(message);
		} else {
			String senderBody = String.format(SendMessage.TEXT_EVENT, message, "insert", SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	/**
	 * 以新格式插入文本
	 * @param message
	 */
	public void insertTextEventNew(String message){
		// The header carries the action and the length of the text line, which ends with a
		// newline.
		String msg = "text: " + message + "\n";
		String head = String.format(SendMessage.TEXT_EVENT_NEW, "insert", msg.length());
		String ret = head + msg;
		mTcpSender.sendMsg(ret, false);
	}
	/**
	 * 安装Apk
	 * @param apk
	 * @param size
	 * @param option
	 * @return
	 */
	@Override
	public boolean installApk(byte[] apk, int size, String option) {
		boolean ret = false;
		// Accepts a chunk of at most 4000 bytes, with option begin, middle, end or full in any
		// case; size must not exceed apk.length. Size 0 sends an empty body, because getUTF8 then
		// builds a zero-length array. Success means the reply starts with an HTTP 200 status line.
		if (apk == null || size < 0 || size > 4000 || option == null) {
			return ret;
		}

		option = option.toLowerCase().trim();

		if ("begin".equalsIgnoreCase(option) || "middle".equalsIgnoreCase(option) 
				|| "end".equalsIgnoreCase(option) || "full".equalsIgnoreCase(option)) {

			byte temp[] = null;
			if (size != 0) {
				temp = apk;
			}
			
			// 非ASCII字节单独处理
			temp = getUTF8(temp, size);
			int newLen = temp.length;

			String recv = TcpMsg.setBinaryDataWithResult(String.format(SendMessage.PUT_APK, option, newLen).getBytes(), temp, 1000);
			if (recv != null && recv.startsWith("HTTP/1.1 200 OK")) {
				ret = true;
			}
		}
		return ret;
	}
	/**
	 * 将非ASCII字节转换为两字节编码
	 * @param temp
	 * @param size
	 * @return
	 */
	private byte[] getUTF8(byte temp[], int size) {

		// Widens every byte outside 0..127 into two bytes: a lead byte of (b >> 6) & 0x1F with
		// 0xC0 set, and a trail byte of b & 0x3F with 0x80 set. A first pass sizes the array, so 3
		// input bytes with one negative give 4 output bytes.
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (temp[i] >= 0 && temp[i] <= 127) {
				count++;
			} else {
				count += 2;
			}
		}

		byte newTemp[] = new byte[count];
		int pos = 0;
		for (int i = 0; i < size; i++) {
			if (temp[i] >= 0 && temp[i] <= 127) {
				newTemp[pos] = temp[i];
				pos++;
			} else {
				newTemp[pos] = (byte) (((temp[i] >> 6) & 0x1F) | 0xC0);
				newTemp[pos + 1] = (byte) ((temp[i] & 0x3F) | 0x80);
				pos += 2;
			}
		}
		return newTemp;
	}
	/**
	 * 覆盖文本
	 */
	@Override
	public void overrideTextEvent(String text) {
		if (useNewFormat()) {
			overrideTextEventNew(text);
		} else {
			String senderBody = String.format(SendMessage.TEXT_EVENT, text, "override", SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	/**
	 * 以新格式覆盖文本
	 */
	public void overrideTextEventNew(String text) {
		String msg = "text: " + text + "\n";
		String head = String.format(SendMessage.TEXT_EVENT_NEW, "override", msg.length());
		String ret = head + msg;
		mTcpSender.sendMsg(ret, false);
	}
	/**
	 * 播放视频
	 * @param url
	 * @param position
	 * @param uaInfo
	 */
	@Override
	public void play(String url, int position, String uaInfo) {
		// A lowercase or uppercase iptv prefix selects the IPTV target; anything else selects
		// MediaPlayer. The choice is kept for seekTo and setPlayState. url must not be null.
		if (url.startsWith("iptv") || url.startsWith("IPTV")) {
			targetApp = "IPTV";
		} else {
			targetApp = "MediaPlayer";
		}
		String senderBody = String.format(SendMessage.SYNC_TO_SCREEN, url, targetApp, position, uaInfo,
				SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;
		mTcpSender.sendMsg(ret, false);
	}
	/**
	 * 注册
	 * @param mHandler
	 */
	public void register(Handler mHandler){
		// Writes the static handler, so every instance switches to it.
		this.mHandler=mHandler;
	}
	/**
	 * 注册回调接口
	 */
	@Override
	public void registerListener(LiveRoomListener l) {
		mListener = l;
	}
	
	/**
	 * 释放
	 */
	@Override
	public void release() {
		// Clearing the run flags lets the search and heartbeat loops end after their current pass.
		// Closing the DiscoverByBroadCast socket makes a blocked receive throw, so that wait ends
		// early.
		super.release();
		try {
			mContext.unregisterReceiver(mNetworkStateReceiver);
		} catch(Exception e) {
			Log.w(TAG, e);
		}
		
		mSearchDeviceNeedRun = false;
		mHeartbeatNeedRun = false;
		mTcpSender.close();
		if (mDiscoverByBroadCast != null && mDiscoverByBroadCast.sendDatagramSocket != null) {
			mDiscoverByBroadCast.sendDatagramSocket.close();
		}
	}
	/**
	 * Phone寻找目标设备
	 */
	@Override
	public void searchAirplayDevices(int timeOut) {
		// Shares the mDNS finder with searchDevices(boolean, int) and switches its service type
		// for a single pass. The first call starts it as a thread. Later calls invoke run()
		// directly, so the search then blocks the caller until the pass ends.
		if (mDiscoverByMDNS == null) {
			mDiscoverByMDNS = new DiscoverByMDNS(this);
			mDiscoverByMDNS.setListName("_airplay._tcp.local.");
			mDiscoverByMDNS.setTimeOut(timeOut);
			mDiscoverByMDNS.set(true, 1);
			mDiscoverByMDNS.start();
		} else {
			mDiscoverByMDNS.setListName("_airplay._tcp.local.");
			mDiscoverByMDNS.setTimeOut(timeOut);
			mDiscoverByMDNS.set(true, 1);
			mDiscoverByMDNS.run();
		}
	}

	/**
	 * 自动发现局域网中的所有可连接设备，并保存到缓存。
	 */
	@Override
	public void searchDevices() {
		searchDevicesByBroadcast(getWifiIpAddress());
	}

	/**
	 * 自动发现局域网中的指定设备，并保存到缓存。
	 * 
	 * @param nameFilter
	 *            过滤字符串
	 */
	@Override
	public void searchDevices(String nameFilter) {
	}

	/**
	 * 用于定制mDNS发现的终端列表
	 * 
	 * @param isStartDetect
	 *            是否需要开始或停止mDNS搜索，结果以消息形式返回。
	 * @param finishTime
	 *            重复搜索次数，大于 0 则重复进行搜索，等于0则停止搜索（仅在 isStartDetect 为 true 时有效）
	 */
	@Override
	public void searchDevices(boolean isStartDetect, int finishTime) {
		// Uses the same reuse pattern as searchAirplayDevices, restoring the default service type
		// and a 3000 ms timeout. finishTime sets the number of passes.
		if (mDiscoverByMDNS == null) {
			mDiscoverByMDNS = new DiscoverByMDNS(this);
			mDiscoverByMDNS.setListName("_huawei._remotecontrol._tcp.local.");
			mDiscoverByMDNS.setTimeOut(3000);
			mDiscoverByMDNS.set(isStartDetect, finishTime);
			mDiscoverByMDNS.start();
		} else {
			mDiscoverByMDNS.setListName("_huawei._remotecontrol._tcp.local.");
			mDiscoverByMDNS.setTimeOut(3000);
			mDiscoverByMDNS.set(isStartDetect, finishTime);
			mDiscoverByMDNS.run();
		}
	}

	/**
	 * 自动发现局域网中的电视终端设备，并保存到缓存。
	 */
	@Override
	public void searchDevicesByBroadcast() {
		searchDevicesByBroadcast(getWifiIpAddress());
	}

	/**
	 * 自动发现局域网中的电视终端设备，并保存到缓存。
	 * 
	 * @param myIP
	 *            本机IP，非空时附加在搜索报文中
	 */
	@Override
	public void searchDevicesByBroadcast(String myIP) {
		// Two rounds of 2000 ms each.
		searchDevicesByBroadcast(myIP, 2000, 2);
	}

	/**
	 * 用于定制广播发现的终端列表
	 * 
	 * @param isStartDetect
	 *            是否需要开始或停止广播搜索，结果以消息形式返回
	 * @param finishTime
	 *            重复搜索次数，大于 0 则重复进行搜索，等于0则停止搜索（仅在 isStartDetect 为 true 时有效）
	 */
	public void searchDevicesByBroadcast(boolean isStartDetect, int finishTime) {
		// The first call creates DiscoverByBroadCast, which binds its socket in the constructor,
		// and starts it. Later calls run it again on the caller's thread with the same socket.
		if (mDiscoverByBroadCast == null) {
			mDiscoverByBroadCast = new DiscoverByBroadCast(this);
			mDiscoverByBroadCast.set(isStartDetect, finishTime);
			mDiscoverByBroadCast.start();
		} else {
			mDiscoverByBroadCast.set(isStartDetect, finishTime);
			mDiscoverByBroadCast.run();
		}
	}
	/**
	 * 跳转到指定播放位置
	 * @param position
	 * @param uaInfo
	 */
	@Override
	public void seekTo(int position, String uaInfo) {
		// Uses the target app chosen by the last play() call.
		String senderBody = String.format(SendMessage.SEEK_TO, targetApp, position, uaInfo, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody ;
		mTcpSender.sendMsg(ret, false);
	}
	
	/**
	 * 创建AbsMouseEvent空鼠协议并发送
	 * @param x x坐标值
	 * @param y y坐标值
	 * @param type
	 */
	@Override
	public void sendAbsMouseEvent(int x, int y, int type) {
		if (useNewFormat()) {
			sendAbsMouseEventNew(x, y, type);
		} else {
			String senderBody = String.format(SendMessage.ABS_MOUSE_EVENT, x, y, type, SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	
	/**
	 * 创建AbsMouseEvent空鼠协议并发送
	 * @param x
	 * @param y
	 * @param action
	 * @param screenWidth
	 * @param screenHeight
	 */
	@Override
	public void sendAbsMouseEvent(int x, int y, int action, int screenWidth, int screenHeight) {
		// Always uses the template that carries the screen size, without a header, whatever
		// useNewFormat returns.
		String senderBody = String.format(SendMessage.ABS_MOUSE_EVENT_MULTI, x, y, action, screenWidth, screenHeight);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 根据x,y,z坐标值创建AbsMouseEvent空鼠协议并发送
	 * @param x
	 * @param y
	 * @param action
	 */
	public void sendAbsMouseEventNew(int x, int y, int action) {
		String senderBody = String.format(SendMessage.ABS_MOUSE_EVENT_NEW, x, y, action);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 发送空鼠测试数据
	 * @param x1 x1坐标
	 * @param y1 Y1坐标
	 * @param angleX 
	 * @param angleY
	 * @param angleZ
	 */
	public void sendAirMouseTest(float x1, float y1, float angleX, float angleY, float angleZ) {
		// Each value is right-aligned in a 10-character field.
		String senderBody = String.format("X1=%10s Y1=%10s X2=%10s Y2=%10s Z2=%10s", x1, y1, angleX, angleY, angleZ);
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;
		mTcpSender.sendMsg(ret, false);
	}
	/**
	 * 根据参数发送信息到APP
	 * @param app
	 * @param info
	 * @param data
	 */
	@Override
	public void sendInfoToApp(String app, String info, String data) {
		// A blank app sends nothing. Blank info or data becomes undefine, and newlines are
		// stripped from both before formatting.
		if (app != null && !"".equalsIgnoreCase(app.trim())) {
			if (info == null || "".equalsIgnoreCase(info.trim())) {
				info = "undefine";
			}
			if (data == null || "".equalsIgnoreCase(data.trim())) {
				data = "undefine";
			}

			String info_del = stripString(info, "\n");
			String data_del = stripString(data, "\n");
			String tmpString = String.format(SendMessage.POST_APP_CONTROL, app, info_del, data_del);
			mTcpSender.sendMsg(tmpString, true);
		}
	}

	/**
	 * 根据参数发送信息到游戏里面
	 * @param info
	 * @param data
	 */
	@Override
	public void sendInfoToGame(String info, String data) {
		sendInfoToApp("huawei.vihome.game", info, data);
	}

	/**
	 * 根据参数发送信息到IPTV
	 * @param info
	 * @param data
	 */
	@Override
	public void sendInfoToIPTV(String info, String data) {
		sendInfoToApp("huawei.vihome.iptv", info, data);
	}
	/**
	 * 根据参数发送信息到OTT
	 * @param info
	 * @param data
	 */
	@Override
	public void sendInfoToOTT(String info, String data) {
		sendInfoToApp("huawei.vihome.ott", info, data);
	}

	/**
	 * 发送按键 
	 * @param key
	 * @param status
	 */
	@Override
	public void sendKeyEvent(int key, int status) {
		if (useNewFormat()) {
			sendKeyEventNew(key, status);
		} else {
			String senderBody = String.format(SendMessage.KEY_EVENT, key, status, SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	/**
	 * 发送键盘按键(新)
	 * @param key
	 * @param status
	 */
	private void sendKeyEventNew(int key, int status) {
		String senderBody = String.format(SendMessage.KEY_EVENT_NEW, key, status);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 发送字符键(新)
	 * @param key
	 * @param status
	 */
	private void sendKeyEventNew(String key, int status) {
		String senderBody = String.format(SendMessage.KEY_EVENT_NEW, key, status);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 发送字符键
	 * @param key
	 * @param status
	 */
	@Override
	public void sendKeyEvent(String key, int status) {
		if (useNewFormat()) {
			sendKeyEventNew(key, status);
		} else {
			String senderBody = String.format(SendMessage.KEY_EVENT, key, status, SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	/**
	 * Always builds the old headed key message.
	 */
	public void sendKeyEvent(String key, int status, int charset) {
		String senderBody = String.format(SendMessage.KEY_EVENT, key, status, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;
		mTcpSender.sendMsg(ret, false);
	}
	
	/**
	 * 鼠标按键事件
	 * @param x x坐标值变化
	 * @param y y坐标值变化
	 */
	@Override
	public void sendMouseEvent(int x, int y) {
		if (useNewFormat()) {
			sendMouseEventNew(x, y);
		} else {
			String senderBody = String.format(SendMessage.MOUSE_EVENT, x, y, SendMessage.getSeq());
			String head = String.format(SendMessage.HEAD, senderBody.length());
			String ret = head + senderBody;
			mTcpSender.sendMsg(ret, false);
		}
	}
	
	/**
	 * 鼠标移动事件
	 * @param x
	 * @param y
	 */
	public void sendMouseEventNew(int x, int y) {
		String senderBody = String.format(SendMessage.MOUSE_EVENT_NEW, x, y);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 发送原始的字符串，发送时同一个包内，如果有多个命令，以 “命令: 命令值”这样的格式申明，多个命令之间以"\n"分隔，发送格式参照SendMessage.HEAD
	 */
	@Override
	public void sendRawString(String rawString) {
		mTcpSender.sendMsg(rawString, false);
	}
	/**
	 * 开启 Phone反向通道
	 */
	@Override
	public void sendReverseChannel() {
		// Announces this phone's address and port 8080 for the reverse channel.
		String senderBody = String.format(SendMessage.POST_REVERSE_CHANNEL, getMyIP(), 8080);
		mTcpSender.sendMsg(senderBody, false);
	}
	
	/**
	 * 发送传感器信息数据包（空鼠）
	 * @param accelerateX 加速度坐标值
	 * @param accelerateY
	 * @param accelerateZ
	 * @param sensorType
	 */
	@Override
	public void sendSensorEvent(int accelerateX, int accelerateY, int accelerateZ, int sensorType) {

		// The first call only starts the UdpMsg thread toward the connected address on port 8084
		// and marks the channel ready, so its sample is not sent. Later calls pack the sample and
		// pass it to UdpMsg: type 0 goes through setData, and any other type through setData2.
		if (isUdpReady) {
			byte temp[] = SensorAssistant.getSensorData(accelerateX, accelerateY, accelerateZ, sensorType);
			if (sensorType == 0) {
				UdpMsg.setData(temp);//UDP方式
			} else {
				UdpMsg.setData2(temp);
			}

		} else {
			InetAddress address = null;
			try {
				address = InetAddress.getByName(connectIp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (address != null) { //线程方式发送
				new Thread(new UdpMsg(address, udpTargetPort)).start();
			}
			isUdpReady = true;
		}
	}
	/**
	 * 发送两组传感器事件（数据包）
	 * @param accelerateX1
	 * @param accelerateY1
	 * @param accelerateZ1
	 * @param accelerateX2
	 * @param accelerateY2
	 * @param accelerateZ2
	 */
	@Override
	public void sendSensorEvent(int accelerateX1, int accelerateY1, int accelerateZ1, int accelerateX2, int accelerateY2, int accelerateZ2) {

		// Follows the same start-up rule as the single-sensor version. After that, the two samples
		// are packed as types 0 and 4 and passed together.
		if (isUdpReady) {
			byte send1[] = SensorAssistant.getSensorData(accelerateX1, accelerateY1, accelerateZ1, 0);
			byte send2[] = SensorAssistant.getSensorData(accelerateX2, accelerateY2, accelerateZ2, 4);
			UdpMsg.setData3(send1, send2);

		} else {
			InetAddress address = null;
			try {
				address = InetAddress.getByName(connectIp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (address != null) {
				new Thread(new UdpMsg(address, 8084)).start();
			}
			isUdpReady = true;
		}
	}
	/**
	 * 发送语音控制
	 */
	@Override
	public void sendVoiceControl(String info, String data) {
		sendInfoToApp("huawei.vihome.voice_control", info, data);
	}
	
	/**
	 * 发送WiFi配置到电视
	 * @param ssid
	 * @param password
	 * @param encrypt
	 * @param type
	 */
	@Override
	public void sendWifiConfiguration(String ssid, String password, int encrypt, boolean type) {
		// Targets the current device before sending. The JSON carries the SSID, the password as
		// returned by AesUtils.encryptOrNull, the encryption type and the flag, all as strings.
		// When that call returns null, nothing is sent.
		TcpMsg.init(connectIp, connectPort);
		password = com.huawei.common.library.remote.AesUtils.encryptOrNull("YOUR_CRYPTO_KEY", password);
		if (password != null) {
			SimpleJson js = new SimpleJson();
			js.add("ssid", ssid);
			js.add("password", password);
			js.add("type", encrypt + "");
			js.add("flag", type + "");
			
			sendInfoToApp("huawei.vihome.wifi", "password", js.getJson());
		}	
	}
	
	/**
	 * 聚焦移动距离
	 * @param x
	 * @param y
	 * @param cursorConfig
	 */
	public void sentAirMouseEvent(float x, float y, boolean cursorConfig) {
		// With cursorConfig true, only the origin is recorded. Otherwise each axis change is
		// wrapped into -180..180 and scaled by 9 on x and 6 on y. Below a squared length of 2, a
		// zero move is sent and the origin is kept. Below 4, only the larger axis moves and only
		// its origin advances, so (1.5, 0.5) sends (13, 0). Larger moves advance both origins.
		if (cursorConfig) {
			start_data_x = x;
			start_data_y = y;
		} else {
			float data_x = distanceX(start_data_x, x);
			float data_y = distanceY(start_data_y, y);
			
			if ((data_x * data_x + data_y * data_y) < 2) {
				data_x = 0;
				data_y = 0;
			} else if ((data_x * data_x + data_y * data_y) < 4) {
				if (Math.abs(data_x) > Math.abs(data_y)) {
					data_y = 0;
					start_data_x = x;
				} else {
					data_x = 0;
					start_data_y = y;
				}
			} else {
				start_data_x = x;
				start_data_y = y;
			}
			sendMouseEvent((int) (data_x * 9), (int) (data_y * 6));
			SystemClock.sleep(AIR_MOUSE_DOWN_UP_INTERVAL);
		}
	}
	/**
	 * distanceX
	 * @param start_x
	 * @param x
	 * @return
	 */
	private float distanceX(float start_x, float x) {
		
		// Wraps the difference across the 360 boundary, so start 170 and x -170 give 20 instead of
		// -340.
		if ((x - start_x) > 180) {
			return x - start_x - 360;
		}
		if ((x - start_x) < -180) {
			return x - start_x + 360;
		}
		return x - start_x;
	}
	/**
	 * distanceY
	 * @param start_y
	 * @param y
	 * @return
	 */
	private float distanceY(float start_y, float y) {
		
		if ((y - start_y) > 180) {
			return y - start_y - 360;
		}
		if ((y - start_y) < -180) {
			return y - start_y + 360;
		}
		return y - start_y;
	}

	@Override
	public void setAppFilter() {
	}
	
	/**
	 * 设置播放状态
	 * @param status
	 * @param uaInfo
	 */
	@Override
	public void setPlayState(String status, String uaInfo) {
		// Stores the sent status as the local play state.
		String senderBody = String.format(SendMessage.PLAY_CONTROL, targetApp, status, uaInfo, SendMessage.getSeq());
		String head = String.format(SendMessage.HEAD, senderBody.length());
		String ret = head + senderBody;
		mTcpSender.sendMsg(ret, false);
		mPlayState = status;
	}	
	/**
	 * 通过参数设置相应属性值
	 * @param key
	 * @param value
	 */
	@Override
	public void setSTBProperty(String key, String value) {
		if (key != null && !key.trim().equals("") && value != null) {
			String tmpString = String.format(SendMessage.POST_APP_CONTROL, "huawei.vihome.setproperty", key, value);
			mTcpSender.sendMsg(tmpString, true);
		} else {
			Log.i(TAG, "setSTBProperty param error");
		}
	}
	/**
	 * 设置服务器信息
	 * @param item
	 * @param value
	 */
	@Override
	public void setServerInfo(String item, String value) {
		// version and name are taken as given. port is parsed, and values of 0 or less fall back
		// to 8080. connectPort is used by sendWifiConfiguration and replaced on the next connect.
		if ("version".equalsIgnoreCase(item) && value != null) {
			connectVersion = value;
		} else if ("port".equalsIgnoreCase(item) && value != null) {
			connectPort = Integer.parseInt(value);
			if (connectPort <= 0) {
				connectPort = 8080;
			}
		} else if ("name".equalsIgnoreCase(item) && value != null) {
			connectName = value;
		}
	}

	/**
	 * 设置终端设置，用于区别不同厂家产品的协议表现 ，数据传输格式等
	 * 
	 * @param item
	 *            设置项，目前支持version
	 * @param value
	 *            设置值
	 */
	@Override
	public void setTerminalInfo(String item, String value) {
		// Only the version item is handled. A value of exactly gd_mobile, in any case, also
		// announces the reverse channel at once.
		if ("version".equalsIgnoreCase(item) && value != null) {
			terminalVersion = value;
			if ("gd_mobile".equalsIgnoreCase(terminalVersion)) {
				sendReverseChannel();
			}
		}
	}
	/**
	 * 设置音量
	 * @param volume 音量大小
	 */
	@Override
	public void setVolume(int volume) {
		// Clamps to 0..100, so 130 is sent as 100.
		if (volume < 0) {
			volume = 0;
		} else if (volume > 100) {
			volume = 100;
		}
		String senderBody = String.format(SendMessage.SET_VOLUME, volume);
		mTcpSender.sendMsg(senderBody, false);
	}
	/**
	 * 开始应用
	 * @param appId appID
	 */
	@Override
	public void startApp(String appId) {
		// App ids without a dot are not sent.
		if (appId != null && !"".equalsIgnoreCase(appId) && appId.contains(".")) {
			String senderBody = String.format(SendMessage.STRAT_APP, appId);
			mTcpSender.sendMsg(senderBody, false);
		}
	}
	
	/**
	 * 开始心跳检测
	 */
	@Override
	public void startHeartBeat() {
		// Does nothing while a check runs or when no device is connected. Otherwise the check runs
		// in its own thread and reports MSG_HEART_BEAT_NORMAL or MSG_HEART_BEAT_BREAK when a
		// handler is set.
		if (mAlreadyHeartbeat) {
			return;
		}
		
		if (currentDeviceInfo != null) {
			new Thread() {
				public void run() {
					mAlreadyHeartbeat = true;
					if (mHandler != null && currentDeviceInfo != null) {
						boolean isHeartBeatNormal = tryHeartbeat();
						if (isHeartBeatNormal) {
							Log.i(TAG, "MSG_HEART_BEAT_NORMAL-----");
							mHandler.sendEmptyMessage(MSG_HEART_BEAT_NORMAL);
						} else {
							Log.i(TAG, "MSG_HEART_BEAT_BREAK-----");
							mHandler.sendEmptyMessage(MSG_HEART_BEAT_BREAK);
						}
					}
					mAlreadyHeartbeat = false;
				}
			}.start();
		}

	}

	/**
	 * 停止心跳检测
	 */
	@Override
	public void stopHeartBeat() {
	}

	/**
	 * 更新参数
	 * @param context
	 * @param handler
	 */
	@Override
	public void updateInstanceParameter(Context context, Handler handler) {
		if (context != null) {
			mContext = context;
		}
		if (handler != null) {
			this.mHandler = handler;
		}
	}

	/**
	 * 执行心跳检测
	 * @return true 心跳正常（或当前无连接设备），否则不正常
	 */
	final boolean tryHeartbeat() {
		// Reads the current device once, so a concurrent disconnect cannot swap it mid-check.
		// Tries a TCP connect up to 4 times, waiting 1, 3 and 5 s after the first three failures.
		// The first success closes the socket and returns true; four failures return false.
		DeviceInfo deviceInfo = currentDeviceInfo;
		if (deviceInfo == null) {
			return true;
		}
		int retryTime = 0;
		while (retryTime < 4) {
			Socket tempClient = null;
			try {
				Log.i(TAG, "Connect to  " + deviceInfo.getIp() + ":" + deviceInfo.getPort());
				tempClient = new Socket(deviceInfo.getIp(), deviceInfo.getPort());
			} catch (Throwable t) {
				Log.w(TAG, "Connect to  " + deviceInfo.getIp() + ":" + deviceInfo.getPort() + " failed "
						+ retryTime);
				if (retryTime == 3) {
					Log.w(TAG, t);
				} else {
					SystemClock.sleep(1000 + (retryTime * 2) * 1000);
				}
				retryTime++;
				continue;
			}
			try {
				tempClient.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Receives send results and failures from mTcpSender; both callbacks do nothing.
	 */
	private final SenderListener mSenderListener = new SenderListener() {

		@Override
		public void onSendResult(String serverIp, int serverPort, String result) {
		}

		@Override
		public void onSendFail(String serverIp, int serverPort, int msgLength, Object obj) {
		}
	};

	/**
	 * Starts the reverse-channel server thread once, with this phone's address and the handler. An
	 * exception while starting reports RESERVE_CHANNEL_SETUP_FAILED.
	 */
	private void setupReverseChannel() {
		if (!isReserveChannelDetect) {
			try {
				new Thread(
						new ReserveChannelDetectServer(getMyIP(), mHandler))
						.start();
				isReserveChannelDetect = true;
			} catch (Exception e) {
				mHandler.sendEmptyMessage(RESERVE_CHANNEL_SETUP_FAILED);//反向通道开启失败
			}
		}
	}

	@Override
	public void connectToSsid(final String ssid, final String password, final int authType) {
		// Joins the network in a background thread and reports success or failure with the SSID,
		// key and auth type in the message bundle.
		new Thread() {
			public void run() {				
				WifiAdmin admin = new WifiAdmin(mContext);
				boolean result = admin.connectToSsid(ssid, password, authType);
				if (result) {
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_WIFI_CONNECT_SSID_SUCCEED;//WiFi连接成功
						Bundle bundle = new Bundle();
						bundle.putString("ssid", ssid);
						bundle.putString("key", password);
						bundle.putInt("type", authType);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				} else {
					if (mHandler != null) {
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_WIFI_CONNECT_SSID_FAIL;//WiFi连接失败
						Bundle bundle = new Bundle();
						bundle.putString("ssid", ssid);
						bundle.putString("key", password);
						bundle.putInt("type", authType);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}	
			}
		}.start();	
	}
	
	@Override
	public void connectToDeviceWithPassword(String targetDevice, String password) {
		connectToDevice(targetDevice);
	}
}
