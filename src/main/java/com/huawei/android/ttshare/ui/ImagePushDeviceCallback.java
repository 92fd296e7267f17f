/*
 * Receives the outcome of the device picker opened by PushOverlayAnimationListener. When there is
 * no device, or the selected device went down, it shows an error on the host activity. When a
 * device is selected, it records the device id and pushes the current item to it.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

/**
 * Device select callback interface
 */
class ImagePushDeviceCallback implements DeviceSelectionCallback
{
    /**
     * host object
     */
    final PushOverlayAnimationListener parent;

    /**
     * @param parent host object
     */
    ImagePushDeviceCallback(PushOverlayAnimationListener parent)
    {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNoDevices()
    {
        parent.activity.showTopError(AppStringResourceIds.common_no_renderer_exist);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDeviceSelected(DeviceInfo device)
    {
        // The id is stored on the activity as a string before pushToDevice is called with it and
        // the current index.
        parent.activity.deviceId = String.valueOf(device.getDeviceId());
        parent.activity.pushToDevice(parent.activity.deviceId, parent.activity.currentIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDeviceChanged(DeviceInfo device)
    {
        parent.activity.showTopError(AppStringResourceIds.common_selected_dmr_down);
    }
}
