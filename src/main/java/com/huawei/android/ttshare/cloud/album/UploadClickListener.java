/*
 * Routes the cloud button click to the fragment's bindListeners, which uploads the selection or
 * opens the login screen.
 */
package com.huawei.android.ttshare.cloud.album;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final CloudOtherAlbumFragment album;

    UploadClickListener(CloudOtherAlbumFragment cloudOtherAlbumFragment) {
        album = cloudOtherAlbumFragment;
    }

    @Override
    public void onClick(View view) {
        album.bindListeners();
    }
}
