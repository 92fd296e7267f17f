/*
 * Shows a screen-wide popup list of devices and reports the user's pick. It keeps its own copy of
 * the device list, and the DeviceListAdapter shares that copy by reference. updateDevices
 * therefore refills the list in place and recomputes the checked position. DeviceItemClickListener
 * reads and writes selectedDevice, devices, adapter and listener directly through package access.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.remote.client.activity.LayoutIds;
import com.huawei.remote.client.activity.ViewIds;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceSelectPopup extends PopupWindow {
    /**
     * Last picked or assigned device; it is matched to a row by IP, not by identity.
     */
    DeviceInfo selectedDevice;

    DeviceSelectListener listener;

    DeviceListAdapter adapter;

    /**
     * The same list object the adapter reads, so change its contents rather than the reference, or
     * the adapter keeps the old list.
     */
    List devices;

    private Context context;

    private LayoutInflater inflater;

    private ListView deviceListView;

    public DeviceSelectPopup(Context context) {
        this(context, null);
    }

    public DeviceSelectPopup(Context context, List devices) {
        super(context);

        this.context = context;
        this.devices = devices;

        initView();
    }

    private void initView() {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the attach flag has no effect, so the layout's own root view is
        // returned and becomes the content.
        ViewGroup contentRoot = (ViewGroup)inflater.inflate(
                LayoutIds.remote_play_to_other_device_list_view, null, true);
        setContentView(contentRoot);
        // Width is the full display width in pixels, and height wraps the list.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);

        deviceListView = (ListView)contentRoot.findViewById(ViewIds.dmr_list);

        // Copying keeps updateDevices' clear-and-refill off the caller's list.
        devices = devices == null ? new ArrayList() : new ArrayList(devices);
        adapter = new DeviceListAdapter(context, devices);
        deviceListView.setAdapter(adapter);

        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    /**
     * Returns the first index whose IP equals the given device's IP, or -1 for a null device or no
     * match, which hides every check mark.
     */
    public int indexOfDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null || devices == null) {
            return -1;
        }

        for (int i = 0, size = devices.size(); i < size; i++) {
            DeviceInfo device = (DeviceInfo)devices.get(i);
            if (device != null && device.getIp().equals(deviceInfo.getIp())) {
                return i;
            }
        }

        return -1;
    }

    public void setOnDeviceSelectListener(DeviceSelectListener l) {
        listener = l;
    }

    /**
     * A null list empties the popup, and a selectDevice missing from the new list leaves no row
     * checked.
     */
    public void updateDevices(List devices, DeviceInfo selectDevice) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }

        this.selectedDevice = selectDevice;

        adapter.setSelectedPosition(indexOfDevice(selectedDevice));

        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
