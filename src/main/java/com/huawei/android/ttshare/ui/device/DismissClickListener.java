/*
 * Click listener that closes the given popup, shared by DmrListPopupWindow's cancel button and
 * dimmed background.
 */
package com.huawei.android.ttshare.ui.device;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    
    final DmrListPopupWindow popup;
    
    DismissClickListener(DmrListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
    
}
