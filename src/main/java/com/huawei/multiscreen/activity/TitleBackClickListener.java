/*
 * Back button listener that BaseTitleActivity installs in its custom title bar; a tap finishes
 * that activity.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    TitleBackClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
