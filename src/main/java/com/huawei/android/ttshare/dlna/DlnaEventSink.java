package com.huawei.android.ttshare.dlna;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaEventListener;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaMuteInfoEventValue;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaVolumeInfoEventValue;
import com.huawei.android.ttshare.data.BrowseResultDao;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * Receives the DLNA stack's events and hands them to the app: devices go into DeviceManager (a
 * media server also into the browse database and UrlCache) and listeners hear of them through
 * EventDispatcher.
 */
public class DlnaEventSink implements DlnaEventListener {
    private static final String TAG = "IShare.DLNA.EventSink";

    /** DIDL-Lite opening tag put in front of the items sent to a renderer. */
    public static final String DIDL_HEADER = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">";

    private static DlnaEventSink instance;

    public static synchronized DlnaEventSink getInstance() {
        if (instance == null) {
            instance = new DlnaEventSink();
        }
        return instance;
    }

    @Override
    public void onDeviceUp(int deviceId, String udn, String name, String ip, String type) {
        LogUtil.debug(TAG, "device up " + deviceId + " " + type + " " + name);
        DeviceInfo dev = DeviceInfo.create().setDeviceId(deviceId).setUuid(udn).setName(name).setAddress(ip)
                .setDlnaType(type);
        DeviceManager.getInstance().addDevice(deviceId, dev);
        if ("DMS".equals(type)) {
            BrowseResultDao.getInstance().insertDevice(deviceId, name, 1);
        }
        UrlCache.getInstance().put(deviceId, DIDL_HEADER);
        EventDispatcher.getInstance().notifyDeviceAdded(dev);
        if ("DMS".equals(type)) {
            BrowseTask.start(deviceId);
        }
    }

    @Override
    public void onDeviceDown(int deviceId, String type) {
        LogUtil.debug(TAG, "device down " + deviceId + " " + type);
        DeviceInfo dev = (DeviceInfo) DeviceManager.getInstance().getDevices().get(deviceId);
        if (dev == null) {
            return;
        }
        DeviceManager.getInstance().removeDevice(deviceId);
        if ("DMS".equals(type)) {
            BrowseResultDao.getInstance().deleteDevice(deviceId);
        }
        UrlCache.getInstance().remove(deviceId);
        EventDispatcher.getInstance().notifyDeviceRemoved(dev);
    }

    @Override
    public void onVolumeChanged(DlnaVolumeInfoEventValue value) {
        EventDispatcher.getInstance().notifyVolumeChanged(value);
    }

    @Override
    public void onMuteChanged(DlnaMuteInfoEventValue value) {
        EventDispatcher.getInstance().notifyMuteChanged(value);
    }

    /** A media server's content changed: it is read again, then its listeners reload it. */
    @Override
    public void onContentChanged(int deviceId) {
        BrowseTask.start(deviceId);
    }
}
