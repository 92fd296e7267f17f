/*
 * Clears DeviceSelector.isPopupShowing when the DMR-only popup closes, allowing the next one.
 */
package com.huawei.android.ttshare.util;

import android.widget.PopupWindow;

final class ChooserDismissListener implements PopupWindow.OnDismissListener {
	@Override
	public void onDismiss() {
		DeviceSelector.isPopupShowing = false;
	}
}
