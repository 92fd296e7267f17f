/*
 * Shows the other-album screen with a CloudOtherAlbumFragment as its content and marks every item
 * in it as selected once the base class has created that fragment.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.huawei.android.ttshare.cloud.album.CloudOtherAlbumFragment;
import com.huawei.android.ttshare.ui.OtherAlbumActivity;

public class CloudOtherAlbumActivity extends OtherAlbumActivity {

    /**
     * The cast holds because createContentFragment returns a CloudOtherAlbumFragment.
     */
    private void selectAllByDefault() {
        ((CloudOtherAlbumFragment) contentFragment).setSelectAll(true);
    }

    @Override
    protected Fragment createContentFragment() {
        return new CloudOtherAlbumFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates contentFragment through createContentFragment.
        selectAllByDefault();
    }

}
