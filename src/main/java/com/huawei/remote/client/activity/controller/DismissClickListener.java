/*
 * Closes the fragment's volume popup on click; the popup must already exist, as PopupClickListener
 * creates it before showing it.
 */
package com.huawei.remote.client.activity.controller;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ControllerFragment fragment;

    DismissClickListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.volumePopup.dismiss();
    }
}
