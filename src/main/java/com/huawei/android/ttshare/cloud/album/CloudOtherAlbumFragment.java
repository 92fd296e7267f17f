/*
 * Adds an upload-to-cloud path to the local album grid. setSelectAll stores cloudMode, which
 * initViews reads during onCreateView to pick the progress bar and cloud styling, and which
 * startImagePlayer reads to add the sync extra; so it must be set before the view is created. The
 * cloud button runs bindListeners through UploadClickListener, which uploads selectedItems as
 * images when logged in or opens the login screen. onResume refreshes the progress bar from
 * UploadState, reattaches adapter as upload listener in upload mode 0 and redraws the grid.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.cloud.ui.CloudImagePlayerActivity;
import com.huawei.android.ttshare.cloud.ui.HiCloudLoginActivity;
import com.huawei.android.ttshare.ui.fragment.OtherAlbumFragment;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;

public class CloudOtherAlbumFragment extends OtherAlbumFragment {
    /**
     * An UploadMessageHandler, passed as both the upload handler and the upload listener.
     */
    ToastHandler adapter;

    /**
     * Which bar is looked up depends on cloudMode; if findViewById returns null, initData stops
     * after the login check.
     */
    ProgressBar progressBar;
    private final String logTag = "CloudOhterAlbumFragment";
    private boolean cloudMode;

    public CloudOtherAlbumFragment() {
        super();
        adapter = new UploadMessageHandler(this, getActivity());
    }

    /*
     * initialize views
     */
    private void initViews() {
        // Cloud mode also swaps the header, toolbar and button drawables; otherwise only the other
        // progress bar id is looked up.
        if (cloudMode) {
            progressBar = (ProgressBar) rootView.findViewById(ViewIds.upload_progressBar);
            topbarLayout.setBackgroundResource(DrawableResources.cloud_toolbar_header);
            toolbarLayout.setBackgroundResource(DrawableResources.cloud_toolbar_header);
            selectAllButton.setBackgroundResource(DrawableResources.register_btn);
            cancelButton.setBackgroundResource(DrawableResources.register_btn);
            editButton.setBackgroundResource(DrawableResources.cloud_edit_selector);
            // cloud mode does not display the following buttons
            pushButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            progressBar = (ProgressBar) rootView.findViewById(ViewIds.upload_progressBar_airsharing);
        }
        cloudButton.setOnClickListener(new UploadClickListener(this));
        photoGridAdapter.setCloudService(new AlbumCallback(this));
    }

    /**
     * Only the logged-in branch uploads; the login branch uses request code 1001, and its result
     * reaches onActivityResult.
     */
    final void bindListeners() {
        // check login state
        if (CloudLoginState.isLoggedIn(getActivity())) {
            LogUtil.info(logTag, "begin to upload");
            CloudFileUtil.uploadSelected(getActivity(), selectedItems, adapter, "image");
        } else {
            // goto login HiCloudLoginActivity
            LogUtil.info(logTag, "go to login");
            Intent intent = new Intent();
            intent.setClass(getActivity(), HiCloudLoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    final void loadAlbums() {
        if (photoGridAdapter != null) {
            photoGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bar is hidden when both UploadState lists are empty, otherwise it is set to
     * UploadState.progressPercent. In upload mode 0 the activity becomes the app context and
     * adapter becomes the upload listener again.
     */
    private void initData() {
        // not login? ignore
        if (!CloudLoginState.isLoggedIn(getActivity())) {
            return;
        }
        // show progressbar
        if (progressBar != null) {
            LogUtil.info(logTag, "show progress");
            if (UploadState.uploadingPaths.isEmpty() && UploadState.waitingPaths.isEmpty()) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(UploadState.progressPercent);
                LogUtil.info(logTag, "show process:lobalVariables.ImageUpLoad.allProgress"
                        + UploadState.progressPercent);
            }
            // check upload mode
            if (CloudUtil.getUploadMode() == 0) {
                CloudUtil.setAppContext(getActivity());
                CloudUtil.setUploadListener(adapter);
            }
            loadAlbums();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(logTag, "resultCode:" + resultCode);
        // already login. back to upload page
        if (resultCode == 666) {
            LogUtil.info(logTag, "login success back to upload");
        }
    }

    @Override
    protected void startImagePlayer(final int pos, final String mediaId ,final boolean isloop) {
        // Without cloud mode the player gets only the index and media id extras.
        Intent imagePlayerIntent = new Intent(getActivity(), CloudImagePlayerActivity.class);
        imagePlayerIntent.putExtra("PLAY_INDEX", pos);
        imagePlayerIntent.putExtra("CHOICED_DEVICE_ID", mediaId);
        if(cloudMode){
            imagePlayerIntent.putExtra(CloudFileUtil.IS_IN_SYNC_KEY, true);
        }
        startActivity(imagePlayerIntent);
    }

    /**
     * Sets cloudMode only; initViews reads it once, so a later call changes the player extra but
     * not the layout.
     */
    public void setSelectAll(boolean selectFlag) {
        this.cloudMode = selectFlag;
    }

    @Override
    public void onResume() {
        LogUtil.info(logTag, "onResume........");
        super.onResume();
        // loadAlbums runs even when initData returns early, so the grid is refreshed for
        // logged-out users as well.
        initData();
        loadAlbums();
    }

}
