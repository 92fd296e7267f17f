/*
 * Extends the image player with cloud upload feedback: a footer toolbar button, an upload progress
 * bar and a text showing uploaded and total size. onCreate finds these views and then attaches the
 * footer click listener, in that order, since the listener needs the toolbar view. Each onResume,
 * if the user is logged in, it shows or hides the progress for the current item according to
 * UploadState.uploadingPaths and registers playerListener with CloudUtil so upload updates reach
 * this screen.
 */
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
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LogUtil;

public class CloudImagePlayerActivity extends ImagePlayerActivity
{
    ProgressBar uploadProgressBar;
    
    TextView uploadInfoText;
    
    ImageView cloudSharedIcon;
    
    CloudShareBar shareView;
    
    private final String TAG = "CloudImagePlayerActivity";
    
    ImageView cloudFooterToolbar;
    
    /**
     * Handler given to CloudUtil as the upload listener on each logged-in resume.
     */
    ToastHandler playerListener = new CloudImagePlayerHandler(this, this);
    
    View.OnClickListener footerClickListener = new CloudImagePlayerUploadClickListener(this);
    
    /**
     * Fetches the current item from MediaPlayerManager by currentIndex only when none is set, then
     * reports whether its item name is in CloudFileUtil.uploadedNames. The match is by name, not
     * by path.
     */
    public boolean setupPlayer()
    {
        boolean isInCloudAlbum = false;
        if (currentItem == null)
        {
            currentItem = MediaPlayerManager.getInstance().getCurrentPlayListItem(currentIndex);
        }
        isInCloudAlbum = CloudFileUtil.uploadedNames.contains(currentItem.getItemName());
        return isInCloudAlbum;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Apart from the superclass handling, this only logs the result code; no upload is started
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "resultCode:" + resultCode);
        if (resultCode == 666)
        {
            LogUtil.info(TAG, "login success back to upload");
        }
    }
    
    /**
     * 将相关变量赋值
     */
    private void startPendingPlayback()
    {
        // The views looked up here must already be in the content view, which is why onCreate
        // calls this after super.onCreate.
        cloudFooterToolbar = (ImageView)findViewById(ViewIds.imageplayer_footer_toolbar_cloud);
        cloudFooterToolbar.setVisibility(View.VISIBLE);
        uploadInfoText = (TextView)findViewById(ViewIds.imagePlayer_uploadInfo);
        cloudSharedIcon = (ImageView)findViewById(ViewIds.imagePlayer_ImageView_cloudShared);
        // Built from this activity; it is not attached to a view in this method.
        shareView = new CloudShareBar(this);
        initAnimations();
    }
    
    /**
     * 根据是否处于同步模式设置按钮和上传进度条
     */
    private void initAnimations()
    {
        // A missing extra and a false extra both fall through to the else branch.
        if (getIntent().hasExtra(CloudFileUtil.IS_IN_SYNC_KEY)
                && getIntent().getBooleanExtra(CloudFileUtil.IS_IN_SYNC_KEY, false))
        {
            // In sync mode the push, slide and share buttons are hidden and a separate progress
            // bar view is used.
            pushButton.setVisibility(View.GONE);
            slideButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            uploadProgressBar = (ProgressBar)findViewById(ViewIds.imagePlayer_upload_progressBar);
        }
        else
        {
            uploadProgressBar = (ProgressBar)findViewById(ViewIds.imagePlayer_upload_progressBar_air);
        }
        
    }
    
    private void registerListeners()
    {
        // Needs cloudFooterToolbar, so it must follow startPendingPlayback.
        cloudFooterToolbar.setOnClickListener(footerClickListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startPendingPlayback();
        registerListeners();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    private void loadFromPlayingList()
    {
        // When the user is not logged in nothing changes: progress views keep their last
        // visibility and no listener is registered.
        if (CloudLoginState.isLoggedIn(getApplicationContext()))
        {
            // 如果图片正在上传，则显示上传进度条
            String path = currentItem.getItemNode().getData();
            if (!UploadState.uploadingPaths.isEmpty() && UploadState.uploadingPaths.contains(path))
            {
                uploadProgressBar.setVisibility(View.VISIBLE);
                uploadInfoText.setVisibility(View.VISIBLE);
                // Sizes come from FileSizeUtil per path; the text reads uploaded/total, each
                // formatted by FileUtils.formatFileSize.
                uploadProgressBar.setProgress(FileSizeUtil.getUploadProgress(this, path));
                long currentUploadSize = FileSizeUtil.getCurrentUploadSize(this, path);
                long currentTotalSize = FileSizeUtil.getCurrentTotalSize(this, path);
                LogUtil.info(TAG, "currentTotalSize" + currentTotalSize);
                uploadInfoText.setText(FileUtils.formatFileSize(currentUploadSize) + "/"
                        + FileUtils.formatFileSize(currentTotalSize));
            }
            else
            {
                uploadProgressBar.setVisibility(View.GONE);
                uploadInfoText.setVisibility(View.GONE);
            }
            
            CloudUtil.setAppContext(getApplicationContext());
            // Re-registered on every resume, so the upload listener is this screen's handler while
            // it is in front.
            CloudUtil.setUploadListener(playerListener);
            resolveIntentSource();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        loadFromPlayingList();
    }
    
    @Override
    protected void refreshUi()
    {
        super.refreshUi();
        resolveIntentSource();
    }
    
    
    final void resolveIntentSource()
    {
        if (cloudFooterToolbar != null)
        {
        }
    }
}
