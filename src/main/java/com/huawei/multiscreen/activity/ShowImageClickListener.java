/*
 * Handles ShowImageActivity's two buttons. btn_back acts like the back key, and btn_use calls
 * returnResult(), which answers the request code 1 started by PhoItemClickListener. Other ids are
 * ignored.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.multiscreen.R;

class ShowImageClickListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ShowImageClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
            case R.id.btn_use:
                activity.returnResult();
                break;
            default:
                break;
        }
    }
}
