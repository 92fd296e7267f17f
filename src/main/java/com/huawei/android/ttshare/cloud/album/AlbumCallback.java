/*
 * Given to the grid adapter as its cloud service; holds the owning fragment.
 */
package com.huawei.android.ttshare.cloud.album;

class AlbumCallback implements UploadListener{
    final CloudOtherAlbumFragment album;

    AlbumCallback(CloudOtherAlbumFragment cloudOtherAlbumFragment) {
        album = cloudOtherAlbumFragment;
    }

}
