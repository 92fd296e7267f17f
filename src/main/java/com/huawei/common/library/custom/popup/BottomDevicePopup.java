/*
 * Full-width popup with a device list and a cancel button. The popup keeps its own copy of the
 * device list and hands that same list object to DeviceListAdapter, so setDevices refreshes the
 * adapter by changing the list in place. DeviceItemClickListener records the tapped device, marks
 * it in the adapter and notifies the OnDeviceSelectedListener. CancelClickListener closes the
 * popup.
 */
package com.huawei.common.library.custom.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.common.library.DrawableResourceIds;
import com.huawei.common.library.LayoutResourceIds;
import com.huawei.common.library.ViewIdResourceIds;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BottomDevicePopup extends PopupWindow {
	private Context context;

	/**
	 * Package-private so DeviceItemClickListener can read items by position; after initView it is
	 * always a private ArrayList, never the caller's list.
	 */
	List devices;
	DeviceInfo selectedDevice;

	DeviceListAdapter adapter;
	OnDeviceSelectedListener listener;

	private ListView listView;
	private LayoutInflater inflater;

	public BottomDevicePopup(Context context, List devices) {
		super(context);
		this.context = context;
		this.devices = devices;

		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				LayoutResourceIds.common_popup_bottom, null, true);
		setContentView(contentView);

		setWidth(context.getResources().getDisplayMetrics().widthPixels);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				DrawableResourceIds.popup_bottom_bg));
		setOutsideTouchable(false);

		listView = (ListView) contentView
				.findViewById(ViewIdResourceIds.popup_bottom_device_list);
		// Copying means setDevices can clear this list without touching the list the caller passed
		// in; null becomes an empty list.
		devices = devices == null ? new ArrayList<DeviceInfo>()
				: new ArrayList<DeviceInfo>(devices);
		adapter = new DeviceListAdapter(context, devices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DeviceItemClickListener(this));

		Button cancel = (Button) contentView
				.findViewById(ViewIdResourceIds.popup_bottom_cancel_button);
		cancel.setOnClickListener(new CancelClickListener(this));
	}

	public int indexOf(DeviceInfo info) {
		if (info == null || devices == null) {
			return -1;
		}

		DeviceInfo item;
		Iterator it;
		int index = 0;

		// The index is increased in the loop header, so skipped null entries still count and the
		// result stays equal to the adapter position.
		for (it = devices.iterator(); it.hasNext(); index++) {
			if ((item = (DeviceInfo) it.next()) == null)
				continue;
			// Devices are matched by IP, not by identity: a different DeviceInfo object with the
			// same IP counts as found.
			if (item.getIp().equals(info.getIp())) {
				return index;
			}
		}
		return -1;
	}

	public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
		this.listener = listener;
	}

	public void setDevices(List devices, DeviceInfo current) {
		// Clear and refill in place rather than reassign, because the adapter holds a reference to
		// this same list; a null argument leaves it empty.
		this.devices.clear();
		if (devices != null)
			this.devices.addAll(devices);
		this.selectedDevice = current;

		// If current is null or its IP is not in the new list, the selected index becomes -1.
		this.adapter.setSelectedIndex(indexOf(this.selectedDevice));
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Both overrides only delegate to PopupWindow.
	 */
	@Override
	public void dismiss() {

		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {

		super.showAtLocation(parent, gravity, x, y);
	}
}
