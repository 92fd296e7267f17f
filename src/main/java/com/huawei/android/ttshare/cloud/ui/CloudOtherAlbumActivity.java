package com.huawei.android.ttshare.cloud.ui;

import android.os.Bundle;

import com.huawei.android.ttshare.cloud.album.CloudOtherAlbumFragment;
import com.huawei.android.ttshare.ui.OtherAlbumActivity;

public class CloudOtherAlbumActivity extends OtherAlbumActivity {

    private void selectAllByDefault() {
        ((CloudOtherAlbumFragment) contentFragment).setSelectAll(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; contentFragment has to be a CloudOtherAlbumFragment or the
        // cast throws.
        selectAllByDefault();
    }

}
