/*
 * Reuses the home screen's tabbed pager as a cloud upload picker, with photo and video tabs backed
 * by the cloud fragments and no music tab. onCreate saves the current CloudUtil upload mode and
 * switches it to 0. onPause puts the saved mode back and onResume sets 0 again, so mode 0 is in
 * force only while this screen is in the foreground. initViews restyles the inherited header and
 * sets both pager fragments to sync mode. The menu button is turned into a back control that
 * closes the screen.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.cloud.album.CloudPhotoFragment;
import com.huawei.android.ttshare.cloud.album.CloudVideoFragment;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.util.LogUtil;

public class CloudUploadActivity extends HomeActivity {
    private final String TAG = "CloudUploadActivity";

    private RelativeLayout toolbarHeader;

    private ImageView toolbarArrow;

    /**
     * Holds CloudUtil.uploadMode as it was when this activity was created, so onPause can restore
     * it.
     */
    private int previousMode;

    /**
     * The pager's photo fragment at position 0, and the video fragment at position 1 below.
     */
    private CloudPhotoFragment uploadTab;

    private CloudVideoFragment cloudTab;

    /**
     * Called from onCreate after super.onCreate, and uses the pager, tabs and header views that
     * the base activity provides.
     */
    private void initViews() {
        LogUtil.info(TAG, "iniData....");
        mTabs.setIndicatorColor(Color.parseColor("#F99A00"));
        toolbarHeader = (RelativeLayout) findViewById(ViewIds.toolbar_header);
        toolbarHeader.setBackgroundResource(DrawableResources.cloud_toolbar_header);
        toolbarArrow = (ImageView) findViewById(ViewIds.toolbar_arrow);
        toolbarArrow.setVisibility(View.GONE);
        // Shows a back image because openMenu here finishes the activity instead of opening a
        // menu.
        menuButton.setImageResource(DrawableResources.imageplayer_back);
        titleText.setText(getResources().getString(AppStringResourceIds.cloud_upload_title));
        // The title is disabled so that it is display only.
        titleText.setEnabled(false);
        // getPhotoTabClass and getVideoTabClass put the cloud fragments at positions 0 and 1.
        uploadTab = (CloudPhotoFragment) mPager.getAdapter().instantiateItem(mPager, 0);
        cloudTab = (CloudVideoFragment) mPager.getAdapter().instantiateItem(mPager, 1);
        // Commits them, so the pager shows these two instances rather than making new ones.
        mPager.getAdapter().finishUpdate(mPager);
        // Both tabs list the phone's own media for upload (sync mode), not the cloud's.
        uploadTab.setCloudDataMode(false);
        uploadTab.setInSync(true);
        cloudTab.setInSync(true);
        cloudTab.setAirSharing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate....");
        super.onCreate(savedInstanceState);
        previousMode = CloudUtil.uploadMode;
        // Mode 0 applies for the life of this screen until onPause restores previousMode.
        CloudUtil.setUploadMode(0);
        initViews();
    }

    @Override
    protected void onPause() {
        LogUtil.info(TAG, "onPause....");
        CloudUtil.setUploadMode(previousMode);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.info(TAG, "onResume....");
        super.onResume();
        // Re-applied because onPause restored previousMode when the screen was last paused.
        CloudUtil.setUploadMode(0);
        cameraButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        menuButton.setVisibility(View.VISIBLE);
        // The progress bar is hidden only when all four upload and pending collections are empty;
        // if any one of them has an entry, the bar is left as the base class set it.
        if (GlobalVariables.uploadingFiles.isEmpty() && GlobalVariables.pendingFiles.isEmpty() && UploadState.uploadingPaths.isEmpty()
                && UploadState.waitingPaths.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class getPhotoTabClass() {
        return CloudPhotoFragment.class;
    }

    @Override
    protected Class getVideoTabClass() {
        return CloudVideoFragment.class;
    }

    /**
     * Left empty so that the pager gets only the photo and video tabs.
     */
    @Override
    protected void addMusicTab() {
    }

    @Override
    protected void updatePhotoFragment(MotionEvent ev) {
    }

    @Override
    protected void releaseResources() {
    }

    /**
     * Closes the screen, which matches the back image set on the menu button in initViews.
     */
    @Override
    public void openMenu() {
        finish();
    }
}
