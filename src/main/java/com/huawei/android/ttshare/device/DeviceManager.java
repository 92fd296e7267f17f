/*
 * Tracks discovered DLNA devices by integer id in three concurrent maps: one holding every device,
 * and two subsets for devices whose DLNA type is exactly "DMS" or "DMR". addDevice and
 * removeDevice keep the subsets in step with the full map. removeAll also clears each device's
 * browse results and cached URLs and announces each removal through EventDispatcher. Callers reach
 * it through the lazily created shared instance.
 */
package com.huawei.android.ttshare.device;

import com.huawei.android.ttshare.data.BrowseResultDao;
import com.huawei.android.ttshare.dlna.UrlCache;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备管理类
 */
public class DeviceManager {

    private static DeviceManager instance;

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /* 设备列表(key:deviceId) */
    private Map                  devices    = new ConcurrentHashMap();

    /**
     * Holds the same DeviceInfo objects as the full map, not copies, keyed by the same boxed id.
     */
    private Map                  dmsDevices = new ConcurrentHashMap();

    /**
     * Returns the live map itself, so later additions and removals show through to any caller
     * holding it.
     */
    public Map getDevices() {
        return devices;
    }

    public void removeDevice(int deviceId) {
        LogUtil.debug("Ishare.Device", "DLNAService.removeDevice start");
        // An unknown id only produces the start and end logs. A device whose type is null, or is
        // neither "DMS" nor "DMR", is dropped from the full map alone.
        if (devices.containsKey(deviceId)) {
            DeviceInfo dev = (DeviceInfo) devices.get(deviceId);
            if ("DMS".equals(dev.getDlnaType())) {
                dmsDevices.remove(deviceId);
                LogUtil.debug("Ishare.Device", "DLNAService.removeDevice DMS Device removed: deviceId=" + deviceId
                        + " DeviceName=" + dev.getName());
            } else if ("DMR".equals(dev.getDlnaType())) {
                dmrDevices.remove(deviceId);
                LogUtil.debug("Ishare.Device", "DLNAService.removeDevice DMR Device removed: deviceId=" + deviceId
                        + " DeviceName=" + dev.getName());
            }
            devices.remove(deviceId);
        }
        LogUtil.debug("Ishare.Device", "DLNAService.removeDevice end");
    }

    public void addDevice(int deviceId, DeviceInfo dev) {
        LogUtil.debug("Ishare.Device", "DLNAService.addDevice start");
        // ConcurrentHashMap rejects null values, so a null device has to stop here, before any
        // put.
        if (dev == null) {
            LogUtil.warn("Ishare.Device", "DLNAService.addDevice dev==null");
            return;
        }
        LogUtil.debug("Ishare.Device", "DLNAService.addDevice New Device add: deviceId=" + deviceId + " DeviceName="
                + dev.getName());
        // A repeated id replaces the entry here and in the DMS and DMR maps.
        dmsDevices.remove(deviceId);
        dmrDevices.remove(deviceId);
        devices.put(deviceId, dev);
        // The type string is compared case-sensitively, so for example a device typed "dms" lands
        // only in the full map.
        if ("DMS".equals(dev.getDlnaType())) {
            // 添加设备DMS
            if (!dmsDevices.containsKey(deviceId)) {
                LogUtil.debug("Ishare.Device", "DLNAService.addDevice New DMS Device add: deviceId=" + deviceId
                        + " DeviceName=" + dev.getName());
                dmsDevices.put(deviceId, dev);
            }
        }
        if ("DMR".equals(dev.getDlnaType())) {
            // 添加设备DMR
            if (!dmrDevices.containsKey(deviceId)) {
                LogUtil.debug("Ishare.Device", "DLNAService.addDevice New DMR Device add: deviceId=" + deviceId
                        + " DeviceName=" + dev.getName());
                dmrDevices.put(deviceId, dev);
            }
        }
        LogUtil.debug("Ishare.Device", "DLNAService.addDevice end");
    }

    /* DMS设备列表(key:deviceId) */
    public Map getDmsDevices() {
        return dmsDevices;
    }

    /* DMR设备列表(key:deviceId) */
    private Map dmrDevices = new ConcurrentHashMap();

    /**
     * Like the other getters, this returns the live map rather than a snapshot.
     */
    public Map getDmrDevices() {
        return dmrDevices;
    }

    public void removeAll() {
        Map devs = getDevices();
        // ConcurrentHashMap iterators are weakly consistent, so removeDevice deleting the current
        // entry mid-loop does not throw.
        Iterator<Entry<Integer, DeviceInfo>> iter = devs.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Integer, DeviceInfo> entry = iter.next();
            int deviceId = entry.getKey();
            // The DeviceInfo is read from the entry before removal, so listeners still receive the
            // removed object. The key never needs a null check because ConcurrentHashMap allows no
            // null keys.
            DeviceInfo dev = entry.getValue();
            removeDevice(deviceId);

            BrowseResultDao.getInstance().deleteDevice(deviceId);

            UrlCache.getInstance().remove(deviceId);

            // 触发事件
            EventDispatcher.getInstance().dispatchDeviceRemoved(dev);
        }
    }
}
