/*
 * Acts on the device chosen in the picker opened by PushAnimationEndListener. A device with a real
 * address gets the current item pushed to it. A device with address "-1", or no device at all,
 * restores playback and resets the push button icon.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceCallback;

/**
 * Push animation callback
 */
class PushResultCallback implements DeviceCallback
{
    /**
     * host object
     */
    final PushAnimationEndListener parent;

    /**
     * @param parent host object
     */
    PushResultCallback(PushAnimationEndListener parent)
    {
        this.parent = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDeviceSelected(DeviceInfo device)
    {
        if (null != device)
        {
            String deviceId = String.valueOf(device.getDeviceId());
            // Address "-1" calls restorePlayback with true and a null device calls it with false;
            // both paths set the common_push image on the button.
            if ("-1".equals(device.getAddress()))
            {
                parent.activity.restorePlayback(true);
                parent.activity.pushButton.setImageResource(DrawableResources.common_push);
            }
            else
            {
                parent.activity.pushToDevice(deviceId, parent.activity.currentIndex);
            }
        }
        else
        {
            parent.activity.restorePlayback(false);
            parent.activity.pushButton.setImageResource(DrawableResources.common_push);
        }
    }
}
