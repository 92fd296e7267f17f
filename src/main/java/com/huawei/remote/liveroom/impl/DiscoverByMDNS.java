/*
 * Finds devices by mDNS. Each pass creates a JmDNS instance on the local address, lists services
 * of the configured type for the timeout, and turns each result into a DeviceInfo added to the
 * owner's list under mDeviceInfoLock. Passes repeat finishTime times while the start flag is set.
 * A pass with no results sends a failure message and ends the whole run; a pass that leaves the
 * list non-empty sends success.
 */
package com.huawei.remote.liveroom.impl;

import android.os.SystemClock;

import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.LiveRoom;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * mDNS方式进行终端搜索。
 */
class DiscoverByMDNS extends Thread {
	final LiveRoomImpl liveRoom;
	
	private boolean isStartFlag = false;// 判断是否进行终端搜索
	private int finishTime = -1;// 根据finishTime循环终端发现
	private String listName = "_huawei._remotecontrol._tcp.local.";// 服务类型
	private int discoverTimeOut = 3000;// list()超时时间,单位：毫秒

	public void set(boolean isStartFlag, int finishTime) {
		this.finishTime = finishTime;
		this.isStartFlag = isStartFlag;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	/**
	 * Clamps to at least 3000 ms: 1000 becomes 3000, and 5000 stays 5000.
	 */
	public void setTimeOut(int timeOut) {
		if (timeOut < 3000) {
			this.discoverTimeOut = 3000;
		} else {
			this.discoverTimeOut = timeOut;
		}
	}

	DiscoverByMDNS(LiveRoomImpl liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public void run() {
		// finishTime is counted down, so set() must be called again before run() can repeat. A
		// value of 3 allows up to 3 passes; 0 or less allows none.
		while (isStartFlag && finishTime > 0) {
			finishTime = finishTime - 1;
			// The lock is held through the network wait, so connectToDevice, which takes the same
			// lock, blocks until the pass ends.
			synchronized (liveRoom.mDeviceInfoLock) {
				ServiceInfo[] serviceInfos = null;
				try {
					JmDNS jmdns = JmDNS.create(InetAddress.getByName(liveRoom.getMyIP()));
					serviceInfos = jmdns.list(listName, discoverTimeOut);
					jmdns.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (serviceInfos == null || serviceInfos.length <= 0) {
					if (LiveRoomImpl.mHandler != null) {
						LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_FAILURE);//搜索失败
					}
					return;
				}

				for (int i = 0; i < serviceInfos.length; i++) {
					DeviceInfo dev = new DeviceInfo();

					String name = serviceInfos[i].getName();
					serviceInfos[i].getPropertyBytes("Feature");
					dev.setName(name);
					dev.setPort(serviceInfos[i].getPort());
					dev.setIp(serviceInfos[i].getHostAddress());
					dev.setReceivedTime(SystemClock.elapsedRealtime());
					dev.setFeature(serviceInfos[i].getPropertyString("feature"));
					dev.setVersion(serviceInfos[i].getPropertyString("version"));

					liveRoom.mDeviceInfo.add(dev);
				}
				liveRoom.mDeviceInfo.notifyAddFinished();

			}
			// 发送搜索完成信息到接收者
			if (liveRoom.mDeviceInfo.size() >= 1) {
				if (LiveRoomImpl.mHandler != null) {
					LiveRoomImpl.mHandler.sendEmptyMessage(LiveRoom.MSG_DISCOVER_SUCCESS);//搜索成功
				}
			}
		}
	}
}
