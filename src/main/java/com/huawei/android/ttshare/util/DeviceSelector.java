/*
 * Decides which playback device to use, either at once or through a DmrListPopupWindow, and maps
 * intents and error codes to values for the screens. Both pickers read the DMR map from
 * DeviceManager and the last chosen DMR index from AppState. The DeviceCallback path offers the
 * local device plus DMRs, while the DeviceSelectionCallback path offers only DMRs and saves the
 * chosen index. The static isPopupShowing flag allows one popup at a time, and the dismiss
 * listeners clear it.
 */
package com.huawei.android.ttshare.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.device.DmrListPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceSelector {

	/**
	 * Set when a picker shows its popup and cleared only by the dismiss listeners; while it is
	 * true, picker calls that reach the popup step neither show anything nor call back.
	 */
	static boolean isPopupShowing = false;

	/**
	 * Checks in priority order: the playing flag gives 2, a data URI gives 4, a non-empty device
	 * id gives 3, or 5 when that id is "-1", and none of these gives 1. For example, with no flag
	 * and no data, CHOICED_DEVICE_ID "-1" gives 5.
	 */
	public static int getSourceType(Intent intent) {
		int sourceType = -1;
		boolean playing = intent.getBooleanExtra("IS_FROM_PLAYING", false);
		String source = intent.getDataString();
		String deviceid = intent.getStringExtra("CHOICED_DEVICE_ID");
		if (playing) {
			sourceType = 2;
		} else if (source != null) {
			sourceType = 4;
		} else if (!TextUtils.isEmpty(deviceid)) {
			sourceType = (!deviceid.equals("-1")) ? 3 : 5;
		} else {
			sourceType = 1;
		}
		return sourceType;
	}


	/**
	 * Where a code has two messages, isLocalDevice picks the first. Any other code, such as 0 or
	 * -8, returns -1.
	 */
	public static int errorMessageRes(int errorCode, int uri, boolean isLocalDevice) {
		int message = -1;
		switch (errorCode) {
		case -1:
			message = AppStringResourceIds.already_lose_dms_msg;
			break;

		case -2:
			message = AppStringResourceIds.common_sync_dmr_down;
			break;

		case -3:
			message = AppStringResourceIds.common_sync_sdcard_out;
			break;

		case -4:
			message = AppStringResourceIds.common_sync_wifi_down;
			break;

		case -5:
			message = isLocalDevice ? AppStringResourceIds.play_error_dlg_msg : AppStringResourceIds.common_sync_dmr_stop;
			break;

		case -6:
			message = AppStringResourceIds.audioPlayer_unsupport_type;
			break;

		case -7:
			message = isLocalDevice ? AppStringResourceIds.common_sync_dmr_sync_unknown_error
					: AppStringResourceIds.common_sync_dmr_syncerror;
			break;

		case -50:
			message = isLocalDevice ? AppStringResourceIds.common_sync_play_failed
					: AppStringResourceIds.common_sync_play_failed_remote;
			break;
		}
		return message;
	}


	/**
	 * play audio file on mobile
	 * 
	 * @param context
	 * @param callback
	 */
	public static void showDevicePicker(Activity context, boolean isChoicePlay,
			DeviceCallback callback) {
		// Passing playOnMobile as true means the callback gets the local device at once; no DMR
		// list is read or shown.
		showDevicePickerInternal(context, isChoicePlay, true, callback);
	}

	/**
	 * 在当前播放列表的前两个item中查找指定媒体类型的设备ID：
	 * 列表为空时返回-1；前两个item都匹配时以第二个为准。
	 *
	 * @param mediaType 需要匹配的媒体类型
	 * @return 在当前播放列表中匹配的设备ID或-1
	 */
	public static String findDeviceIdForMediaType(String mediaType) {
		// Stays "-1" when the list is empty or neither of the first two items matches; mediaType
		// must be non-null because equals is called on it.
		String returnDeviceId = "-1";
		List<PlayItem> playList = MediaPlayerManager.getInstance().getPlayingItems();
		if (playList != null && !playList.isEmpty()) {
			if (playList.size() == 1) { // 仅一个item，检查它是否为指定媒体类型
				PlayItem playItem = playList.get(0);
				if (playItem.getInfo() != null
						&& mediaType.equals(playItem.getInfo().getItemMediaType())) {
					returnDeviceId = playItem.getName();
				}
			} else { // 多个item，依次检查前两个，第二个匹配时覆盖第一个
				PlayItem playItem = playList.get(0);
				if (playItem.getInfo() != null
						&& mediaType.equals(playItem.getInfo().getItemMediaType())) {
					returnDeviceId = playItem.getName();
				}

				playItem = playList.get(1);
				if (playItem.getInfo() != null
						&& mediaType.equals(playItem.getInfo().getItemMediaType())) {
					returnDeviceId = playItem.getName();
				}
			}
		}

		return returnDeviceId;
	}

	/**
	 * pick a DMR device for playback
	 * 
	 * @param context
	 * @param callback
	 */
	public static void showDevicePicker(Activity context, boolean isChoicePlay,
			DeviceSelectionCallback callback) {
		// Passes forUpnpSharing as false, so a single usable DMR or the saved DMR is chosen
		// without a popup.
		showDevicePickerWithCallback(context, isChoicePlay, false, callback);
	}

	/**
	 * play on mobile, or show a dmr list including the mobile device
	 * 
	 * @param context
	 * @param isChoicePlay
	 * @param playOnMobile
	 * @param callback
	 */
	public static void showDevicePickerInternal(final Activity context,
			boolean isChoicePlay, final boolean playOnMobile,
			final DeviceCallback callback) {
		// Local entry with id "-1"; it is built first because every early return below hands it to
		// the callback.
		DeviceInfo myDevice = new DeviceInfo("-1",
				context.getResources().getString(AppStringResourceIds.main_mydevice));
		if (playOnMobile) {
			if (callback != null) {
				callback.onDeviceSelected(myDevice);
			}
			return;
		}

		Map<Integer, DeviceInfo> devices = DeviceManager.getInstance()
				.getDmrDevices();
		if (devices == null || devices.size() == 0) {
			if (callback != null) {
				callback.onDeviceSelected(myDevice);
			}
			return;
		}

		// 恰好只有一个DMR设备可选，并且这个设备就是当前选择设备。
		if (devices.size() == 1) {
			// With one DMR that is already the current choice, removing it below would leave only
			// the local entry, so local playback is chosen without a popup.
			if (AppState.getLastDmrIndex() >= 0) {
				Iterator<DeviceInfo> iterator = devices
						.values().iterator();
				DeviceInfo lastDevice = iterator.next();
				if (lastDevice.getDeviceId() == AppState.getLastDmrIndex()) {
					// 播放本地
					if (callback != null) {
						callback.onDeviceSelected(myDevice);
					}
					return;
				}
			}
		}

		// The local entry goes first, and the saved DMR is then removed, so the popup offers only
		// alternatives to the current device.
		List<DeviceInfo> devicelist = new ArrayList<DeviceInfo>();
		// 播放本地
		devicelist.add(myDevice);
		devicelist.addAll(devices.values());

		// 上次选择的dmr从列表中移除
		if (AppState.getLastDmrIndex() >= 0) {
			DeviceInfo lastDevice = devices.get(AppState
					.getLastDmrIndex());
			if (lastDevice != null) {
				devicelist.remove(lastDevice);
			}
		}

		// If a popup is already up, the call ends without showing anything or calling back.
		if (!isPopupShowing) {
			isPopupShowing = true;
			DmrListPopupWindow dmrlistwindow = null;
			// A BaseActivity supplies its shared popup, whose device list is replaced; other
			// activities get a new window.
			if (context instanceof BaseActivity) {
				dmrlistwindow = ((BaseActivity) context).getShareDialog();
				dmrlistwindow.setDevices(devicelist);
			} else {
				dmrlistwindow = new DmrListPopupWindow(context, devicelist);
			}

			dmrlistwindow.setListener(new DeviceCallbackWrapper(callback));
			dmrlistwindow.setOnDismissListener(new SelectorDismissListener());
			dmrlistwindow.showAtLocation(context.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * select a dmr device, showing a dmr list when needed
	 * 
	 * @param context
	 * @param isChoicePlay
	 * @param forUpnpSharing
	 * @param callback
	 */
	public static void showDevicePickerWithCallback(final Activity context,
			boolean isChoicePlay, final boolean forUpnpSharing,
			final DeviceSelectionCallback callback) {
		// A null or empty DMR map ends with onNoDevices and nothing is shown.
		Map<Integer, DeviceInfo> devices = DeviceManager.getInstance()
				.getDmrDevices();
		if (devices == null || devices.size() == 0) {
			if (callback != null) {
				callback.onNoDevices();
			}
			return;
		}

		// A single DMR is chosen directly when no DMR was saved or the saved index points at it;
		// the index is saved only if callback is non-null. If the saved index names another
		// device, control reaches the popup.
		if (devices.size() == 1 && !forUpnpSharing) {
			if (AppState.getLastDmrIndex() < 0
					|| (AppState.getLastDmrIndex() >= 0 && devices.get(AppState
							.getLastDmrIndex()) != null)) {
				if (callback != null) {
					Iterator<DeviceInfo> iterator = devices
							.values().iterator();
					DeviceInfo lastDevice = iterator.next();
					callback.onDeviceSelected(lastDevice);
					AppState.setDmrIndex(lastDevice.getDeviceId());
				}
				return;
			}
		}

		// 如果上次选择的设备在列表中存在，但是不是本地用户点击播放，当成一次点击。
		if (!forUpnpSharing && AppState.getLastDmrIndex() >= 0
				&& devices.get(AppState.getLastDmrIndex()) != null) {
			// The saved DMR is still present, so it is reported without a popup and without
			// rewriting the index. For example, with map {3: A, 7: B} and saved index 7, B is
			// returned; with forUpnpSharing true, the popup lists B before A.
			if (callback != null) {
				callback.onDeviceSelected(devices.get(AppState.getLastDmrIndex()));
			}
		} else {
			List<DeviceInfo> devicelist = new ArrayList<DeviceInfo>();
			devicelist.addAll(devices.values());

			// 上次选择的dmr移到第一位
			if (AppState.getLastDmrIndex() >= 0) {
				// Moving the saved DMR to index 0 puts the current choice at the top of the popup
				// list.
				DeviceInfo lastDevice = devices.get(AppState
						.getLastDmrIndex());
				if (lastDevice != null) {
					devicelist.remove(lastDevice);
					devicelist.add(0, lastDevice);
				}
			}

			if (!isPopupShowing) {
				isPopupShowing = true;
				DmrListPopupWindow dmrlistwindow = null;
				if (context instanceof BaseActivity) {
					dmrlistwindow = ((BaseActivity) context).getShareDialog();
					dmrlistwindow.setDevices(devicelist);
				} else {
					dmrlistwindow = new DmrListPopupWindow(context, devicelist);
				}

				// DeviceSelectListener ignores a re-pick of the saved DMR and saves a new pick's
				// index; ChooserDismissListener frees isPopupShowing on close.
				dmrlistwindow.setListener(new DeviceSelectListener(callback));
				dmrlistwindow.setOnDismissListener(new ChooserDismissListener());
				dmrlistwindow.showAtLocation(context.getWindow()
						.getDecorView(), Gravity.CENTER, 0, 0);
			}
		}
	}

}
