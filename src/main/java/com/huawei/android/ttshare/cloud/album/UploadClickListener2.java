package com.huawei.android.ttshare.cloud.album;

import android.view.View;

/**
 * Forwards a tap on the count text to startUpload.
 */
class UploadClickListener2 implements View.OnClickListener {
    final CloudVideoFragment fragment;

    UploadClickListener2(CloudVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startUpload();

    }
}
