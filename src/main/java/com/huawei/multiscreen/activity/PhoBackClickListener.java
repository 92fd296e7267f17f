/*
 * Routes a tap on PhoDisplayActivity's back button to onBackPressed(), so it behaves like the
 * system back key.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

class PhoBackClickListener implements View.OnClickListener {

    final PhoDisplayActivity activity;

    PhoBackClickListener(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
