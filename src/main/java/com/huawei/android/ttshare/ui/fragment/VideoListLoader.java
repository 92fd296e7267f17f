/*
 * Video-list DataSource built on AlbumMediaProvider. getSortMode returns 0 when containerId is -1
 * and 1 otherwise, which steers ListLoader between getValue and getList. Loaded lists pass through
 * setList, which marks items whose data path is in the shared checkedPaths set as checked. getMode
 * returns the offset written through SourceMode, while getLevel returns the separate mode field.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.data.DeviceMediaDao;
import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VideoListLoader extends AlbumMediaProvider {

	@Override
	public void setItems(Object items) {
		setItems((List) items);
	}

	public void setItems(List list) {
	}

	@Override
	public String getType() {
		return "video";
	}

	@Override
	public void setResult(Object items) {
		deliverItems((List) items);
	}

	public void deliverItems(List list) {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public int getCount() {
		// With containerId -1 this counts the items list; any other id asks DeviceMediaDao for
		// that container's video count.
		return containerId == -1 ? items.size() : DeviceMediaDao
				.countVideos(containerId);
	}

	@Override
	public int getLevel() {
		return mode;
	}

	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}

	/** 0 while the in-memory list (this phone) is shown, 1 for a device's container. */
	public int getDeviceFlag() {
		return getSortMode();
	}

	/**
	 * setDeviceFlag and setSelectedIndex both only set containerId, and through it switch
	 * getSortMode.
	 */
	public void setDeviceFlag(int deviceId) {
		setContainerId(deviceId);
	}

	public int getTotalCount() {
		return getCount();
	}

	public void setSelectedIndex(int deviceId) {
		setDeviceFlag(deviceId);
	}

	/** Number of items the user has checked. */
	public int getSelectSize() {
		int count = 0;
		for (Object item : items) {
			// Boolean.TRUE.equals treats a null checked flag as unchecked.
			if (Boolean.TRUE.equals(((PlayListItemInfo) item).getChecked())) {
				count++;
			}
		}
		return count;
	}

	/** Sets the source mode the ListLoader reads through getMode (2 local list, 0 device). */
	public final class SourceMode {
		public void setMode(int sourceMode) {
			offset = sourceMode;
		}

		public void setState(int sourceMode) {
			setMode(sourceMode);
		}
	}

	public final SourceMode sourceLoader = new SourceMode();

	/**
	 * A second name for the same SourceMode instance; both write the same offset.
	 */
	public final SourceMode deviceIndicator = sourceLoader;

	@Override
	public void setList(Object items) {
		markChecked((List) items);
	}

	/**
	 * Only ever sets checked to true; items whose path is missing from checkedPaths keep whatever
	 * flag they already had.
	 */
	public void markChecked(List playListItems) {
		Iterator iterator = playListItems.iterator();
		while (iterator.hasNext()) {
			PlayListItemInfo playListItemInfo = (PlayListItemInfo) iterator
					.next();
			String data = playListItemInfo.getItemNode().getData();
			if (data != null && checkedPaths.contains(data))
				playListItemInfo.setChecked(true);
		}
	}

	@Override
	public String getKey() {
		// ListLoader's getValue calls receive this null as their key.
		return null;
	}

	@Override
	public int getMode() {
		return offset;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void release() {
		if (imageLoader != null)
			imageLoader.clearResources();
		if (listener != null) {
		}
	}

	@Override
	public int getSortMode() {
		return containerId == -1 ? 0 : 1;
	}

	/**
	 * items and checkedPaths are kept by reference, so the caller's later changes show in
	 * getCount, getSelectSize and markChecked. selectPosition starts at -1, the level at 0, and
	 * the image loader is given media type 2.
	 */
	public VideoListLoader(int containerId, ListLoader listLoader, List items,
			Set checkedPaths) {
		super(containerId, listLoader);
		selectPosition = -1;
		mode = 0;
		this.items = items;
		this.checkedPaths = checkedPaths;
		imageLoader.setMediaType(2);
	}

	public int selectPosition;
	final List items;
	int mode;
	final Set checkedPaths;

}
