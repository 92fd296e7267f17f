/*
 * Handles the renderer picker opened by showRendererDialog. On a choice, it pushes the items to
 * that renderer starting at index 0 and opens the player for the media type. When there are no
 * renderers, or the chosen one goes down, it only shows a toast.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.NativePlayerActivity;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

import java.util.List;

class RendererSelectCallback implements DeviceSelectionCallback {
    final LocalBaseFragment owner;
    final List items;
    final String mediaType;

    RendererSelectCallback(LocalBaseFragment owner, List items, String mediaType) {
        this.owner = owner;
        this.items = items;
        this.mediaType = mediaType;
    }

    @Override
    public void onNoDevices() {
        AppContextHolder.showToast(AppStringResourceIds.common_no_renderer_exist, 0);
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        int deviceId = device.getDeviceId();
        // The device id goes to pushMediaList as a string and to startPlayerActivity as an int.
        MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(deviceId), 0, items);
        // Only images pass true as the third argument. A media type other than image, audio or
        // video pushes the list but opens no player.
        if ("image".equals(mediaType)) {
            MediaPlayerManager.getInstance().startPlayerActivity(deviceId, 0, true, false, ImagePlayerActivity.class);
        } else if ("audio".equals(mediaType)) {
            MediaPlayerManager.getInstance().startPlayerActivity(deviceId, 0, false, false, MusicPlayerActivity.class);
        } else if ("video".equals(mediaType)) {
            MediaPlayerManager.getInstance().startPlayerActivity(deviceId, 0, false, false, NativePlayerActivity.class);
        }

        // Loading is cleared after every choice, including when no player activity was opened.
        owner.setLoading(false);
    }

    @Override
    public void onDeviceChanged(DeviceInfo device) {
        AppContextHolder.showToast(AppStringResourceIds.common_selected_dmr_down, 0);
    }
}
