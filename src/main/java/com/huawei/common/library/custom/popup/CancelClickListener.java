/*
 * Dismisses the owning BottomDevicePopup when its cancel button is tapped.
 */
package com.huawei.common.library.custom.popup;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final BottomDevicePopup popup;

    CancelClickListener(BottomDevicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
