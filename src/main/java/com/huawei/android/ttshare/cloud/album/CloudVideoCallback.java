/*
 * Upload listener that keeps its CloudVideoFragment; refreshList gives one to the adapter.
 */
package com.huawei.android.ttshare.cloud.album;

class CloudVideoCallback implements UploadListener {
    final CloudVideoFragment fragment;

    CloudVideoCallback(CloudVideoFragment fragment) {
        this.fragment = fragment;
    }
}
