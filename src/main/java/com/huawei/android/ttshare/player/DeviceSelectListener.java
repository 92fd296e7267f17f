/*
 * Relays a renderer picked from the device list back to the drag listener: a non-null choice
 * becomes the current renderer index in AppState, then the owner's onRendererChanged hook runs.
 */
package com.huawei.android.ttshare.player;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.ui.device.OnDeviceSelectedListener;

/** 设备选择监听器
 *
 */
class DeviceSelectListener implements OnDeviceSelectedListener {

    /** 拖动到设备响应器 */
    private final DragToDmrListener owner;

    /**
     * 构建设备选择监听器
     * @param owner 拖动到设备响应器
     */
    DeviceSelectListener(DragToDmrListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // A null selection leaves the current renderer and the owner untouched.
        if (device != null) {
            // The index is stored before the callback so that onRendererChanged sees the new
            // renderer.
            AppState.setDmrIndex(device.getDeviceId());
            owner.onRendererChanged();
        }
    }
}
