/*
 * Set on the media count text by refreshToolbar; a tap calls startUpload, which uploads the
 * selection or opens the login screen.
 */
package com.huawei.android.ttshare.cloud.album;

import android.view.View;

class VideoUploadClickListener implements View.OnClickListener {
    final CloudVideoFragment fragment;

    VideoUploadClickListener(CloudVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startUpload();

    }
}
