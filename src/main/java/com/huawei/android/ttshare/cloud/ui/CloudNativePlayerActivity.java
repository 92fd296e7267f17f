package com.huawei.android.ttshare.cloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.NativePlayerActivity;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * native player that also shows the cloud upload state of the current item.
 * 
 */
public class CloudNativePlayerActivity extends NativePlayerActivity {

    /**
     * the toolbar on the bottom of the screen.
     */
    ImageView footerToolbar;

    /**
     * the progress bar to show the upload progress.
     */
    ProgressBar uploadProgressBar;

    /**
     * the percentage and file size info.
     */
    TextView uploadInfo;

    /**
     * the icon marking the item as shared to the cloud.
     */
    ImageView cloudSharedIcon;

    /**
     * the currently playing image item info object.
     */
    PlayListItemInfo currentVideoItemInfo;

    /**
     * used to handle the upload result.
     */
    ToastHandler cloudListener = new PlayerMessageHandler(this, this);

    CloudShareBar cloudShareBar;

    View.OnClickListener toolbarClickListener = new UploadButtonClickListener(this);

    /**
     * find views.
     */
    private void initViews() {
        footerToolbar = (ImageView) findViewById(ViewIds.footer_toolbar_cloud);
        footerToolbar.setVisibility(View.VISIBLE);
        uploadInfo = (TextView) findViewById(ViewIds.imagePlayer_uploadInfo);
        uploadInfo.setVisibility(View.VISIBLE);
        cloudSharedIcon = (ImageView) findViewById(ViewIds.imagePlayer_ImageView_cloudShared);
        cloudSharedIcon.setVisibility(View.VISIBLE);

        cloudShareBar = new CloudShareBar(this);

        // Runs after the views are found because it hides buttons and picks which progress bar
        // uploadProgressBar points to; registerPlaybackReceiver needs that bar set.
        prepareState();
    }

    /**
     * prepare the state.
     */
    private void prepareState() {
        // A missing extra reads as false, so the air share branch is the default.
        if (getIntent().hasExtra(CloudFileUtil.IS_IN_SYNC_KEY) && getIntent().getBooleanExtra(CloudFileUtil.IS_IN_SYNC_KEY, false)) {
            // from the sync folder
            pushButton.setVisibility(View.GONE);
            volumeButton.setVisibility(View.GONE);
            // Sync folder items use their own progress bar; the push and volume buttons do not
            // apply to them.
            uploadProgressBar = (ProgressBar) findViewById(ViewIds.imagePlayer_upload_progressBar);
        } else {
            uploadProgressBar = (ProgressBar) findViewById(ViewIds.imagePlayer_upload_progressBar_air); //for air share
        }
    }

    /**
     * 
     * show the upload progress of the current item and register the upload listener.
     * 
     */
    private void registerPlaybackReceiver() {
        // When not logged in nothing changes, so the upload views keep the visibility set in
        // initViews.
        if (CloudLoginState.isLoggedIn(getApplicationContext())) {
            LogUtil.info("IShare.Player.NativePlayerActivity", "isShowProgress begin");
            // Loads currentVideoItemInfo, which the null check below depends on.
            showPushTip();
            if (null == currentVideoItemInfo) {
                LogUtil.info("IShare.Player.NativePlayerActivity", "currentVideoItemInfo is null");
            } else {
                String data = currentVideoItemInfo.getItemNode().getData();
                // Progress is shown only for items whose data path is in uploadingFiles; any other
                // item hides both upload views.
                if (!GlobalVariables.uploadingFiles.isEmpty() && GlobalVariables.uploadingFiles.contains(data)) {
                    uploadProgressBar.setVisibility(View.VISIBLE);
                    uploadInfo.setVisibility(View.VISIBLE);
                    uploadProgressBar.setProgress(FileSizeUtil.getUploadProgress(this, data));
                    long currentCompletedSize = FileSizeUtil.getCompletedSize(this, data);
                    long currentTotalSize = FileSizeUtil.getTotalSize(this, data);
                    LogUtil.info("IShare.Player.NativePlayerActivity", "currentTotalSize" + currentTotalSize);
                    // Shows the completed size, a slash, then the total size, each formatted by
                    // FileUtils.
                    uploadInfo.setText(FileUtils.formatFileSize(currentCompletedSize) + "/"
                            + FileUtils.formatFileSize(currentTotalSize));
                } else {
                    uploadProgressBar.setVisibility(View.GONE);
                    uploadInfo.setVisibility(View.GONE);
                }
                // The listener is only registered when a current item was found.
                CloudUtil.setAppContext(getApplicationContext());
                CloudUtil.setUploadListener(cloudListener);
                initVolumePanel();
            }
        }

    }

    /**
     * currently does nothing.
     */
    final void initVolumePanel() {
        if (footerToolbar != null) {
        }
    }

    /**
     * add the listener.
     */
    private void startFromIntent() {
        footerToolbar.setOnClickListener(toolbarClickListener);
    }

    /**
     * load the current item from the play list.
     */
    private void showPushTip() {
        // With the sync camera flag the first play list item is always used, whatever playIndex
        // holds.
        if (getIntent().hasExtra(CloudUtil.syncCameraFlag) && getIntent().getBooleanExtra(CloudUtil.syncCameraFlag, false)) {
            currentVideoItemInfo = MediaPlayerManager.getInstance().getCurrentPlayListItem(0);
        } else {
            currentVideoItemInfo = MediaPlayerManager.getInstance().getCurrentPlayListItem(playIndex);
        }

    }

    /**
     * check whether the current item is already uploaded to the cloud.
     * 
     * @return flag to say if the item is already uploaded.
     */
    final boolean hidePushTip() {

        // Loads the item on demand; it may still be null after this.
        if (currentVideoItemInfo == null) {
            showPushTip();
            LogUtil.info("IShare.Player.NativePlayerActivity", "getExistInCloud,currentImageItemInfo:" + currentVideoItemInfo);
        }

        // A null item counts as not uploaded. The match is by item name, not by data path.
        return currentVideoItemInfo == null ? false : CloudFileUtil.uploadedNames.contains(currentVideoItemInfo.getItemName());

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("IShare.Player.NativePlayerActivity", "resultCode:" + resultCode);
        if (resultCode == 666) {
            LogUtil.info("IShare.Player.NativePlayerActivity", "login success back to upload");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: startFromIntent uses footerToolbar, which is still null before
        // it.
        initViews();
        startFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the upload state shown matches the current item.
        registerPlaybackReceiver();
    }
}
