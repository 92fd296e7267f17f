/*
 * Base fragment bound to one device id, which is saved and restored across recreation. It
 * registers with EventDispatcher for fragment and status events in onCreate and unregisters in
 * onDestroy. Data reloads when a device update matches deviceId or a new index arrives. Status
 * changes post message 2 to the handler five seconds later.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.StatusListener;
import com.huawei.android.ttshare.util.LogUtil;

public class MediaBaseFragment extends LocalBaseFragment implements
        StatusListener, OnIndexListener, DeviceTabFragment {

    /**
     * -1 means no device, and onDeviceUpdate ignores every update while deviceId holds that value.
     */
    protected int deviceId;

    /** True while the home header is folded away and the page fills the screen. */
    protected boolean headerFolded;

    public MediaBaseFragment() {
        deviceId = -1;
    }

    @Override
    public byte getFlags() {
        return 0;
    }

    @Override
    public void onValueChanged(int key, boolean refresh) {
        // Posts message 2 carrying the key after 5000 ms. The refresh argument is not read.
        handler.sendMessageDelayed(
                Message.obtain(handler, 2, Integer.valueOf(key)), 5000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info("MediaBaseFragment", " on create ..");
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getInt("device_id", -1);
            setDeviceId(deviceId);
        }
        EventDispatcher.getInstance().addFragmentListener(this);
        EventDispatcher.getInstance().addStatusListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDeviceUpdate(Integer udn) {
        if (deviceId != -1 && deviceId == udn.intValue())
            loadData();
    }

    public void onEditModeChanged(boolean model) {
    }

    @Override
    public void onIndex(int index) {
        // Assumes dataSource is an AlbumMediaProvider; any other provider throws
        // ClassCastException.
        if (((AlbumMediaProvider) dataSource).imageLoader != null) {
            ((AlbumMediaProvider) dataSource).imageLoader.clearResources();
        }

        // Cancelling pending message 2 keeps a delayed status refresh from running after the
        // switch to the new index.
        handler.removeMessages(2);
        setDeviceId(index);

        loadData();
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setHeaderFolded(boolean folded) {
        this.headerFolded = folded;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("device_id", deviceId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if (dataSource != null && dataSource.getSortMode() == 1) {
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LogUtil.info("MediaBaseFragment", " on destroy ..");
        EventDispatcher.getInstance()
                .removeFragmentListener(this);
        EventDispatcher.getInstance().removeStatusListener(
                this);

        // The image loader is shut down only in sort mode 1; in other modes it is left as it is.
        if (dataSource != null
                && dataSource.getSortMode() == 1) {
            if (((AlbumMediaProvider) dataSource).imageLoader != null) {
                ((AlbumMediaProvider) dataSource).imageLoader
                        .shutdown();
            }
        }
        super.onDestroy();
    }
}
