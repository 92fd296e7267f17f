/*
 * Adds cloud behaviour to the base video list, controlled by two flags that must be set before the
 * view is created, because refreshToolbar reads them only from onCreateView. In either cloud mode
 * the toolbar takes the cloud style and delete is hidden. In airSharing mode,
 * registerPlaybackListener caches CloudServiceSdk.getMediaList, that cache is copied into
 * playList, and no player intent is built. Tapping the media count starts an upload or a login,
 * and onResume shows upload progress for logged-in users. After each async list update, a
 * ReloadRunnable is posted to uploadHandler.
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
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.ui.CloudNativePlayerActivity;
import com.huawei.android.ttshare.cloud.ui.HiCloudLoginActivity;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.ui.fragment.VideoListAdapter;
import com.huawei.android.ttshare.ui.fragment.VideoListFragment;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list whose toolbar, delete button, player and progress bar depend on inSync and
 * airSharing. setInSync sets inSync.
 */
public class CloudVideoFragment extends VideoListFragment {

    private final String TAG = "CloudVideoFragment";

    private boolean inSync;

    private boolean airSharing;

    /**
     * Filled by registerPlaybackListener in airSharing mode; null until then.
     */
    private ArrayList cloudListCache;

    /**
     * Copy of cloudListCache used to rebuild playList; set to null when no cache exists.
     */
    private ArrayList tempList = new ArrayList();

    ProgressBar progressBar;

    /**
     * Gets upload progress from uploadSelected and, in upload mode 1, from CloudUtil; it also runs
     * ReloadRunnable.
     */
    ToastHandler uploadHandler = new VideoUploadHandler(this, getActivity());

    /**
     * Called only from onCreateView, after the base view is built, so flag changes made later do
     * not restyle an existing view.
     */
    private void refreshToolbar() {

        if (this.inSync || this.airSharing) {
            this.toolbarLayout.setBackgroundResource(DrawableResources.cloud_toolbar_header);
            this.selectAllButton.setBackgroundResource(DrawableResources.register_btn);
            this.cancelButton.setBackgroundResource(DrawableResources.register_btn);
            this.editButton.setBackgroundResource(DrawableResources.cloud_edit_selector);
            this.deleteButton.setVisibility(View.GONE);
            this.editHandleLayout.setVisibility(View.GONE);

            if (this.airSharing) {
                LogUtil.info(TAG, "tempDateList:" + tempList);
                if (null != cloudListCache) {
                    // ArrayList.clone makes a new list holding the same elements, so later changes
                    // to the cache list do not alter tempList.
                    tempList = (ArrayList) cloudListCache.clone();
                } else {
                    tempList = null;
                    LogUtil.info(TAG, "tempList is null.....");
                }
                // playList is refilled in place, so an existing adapter shows the new rows on
                // notify.
                playList.clear();
                playList.addAll(MediaInfoUtils.syncToPlayListItems(tempList, getActivity()));

                if (this.adapter == null) {
                    this.adapter = new VideoListAdapter(getActivity(), this.controller, this.pathCache, playList);
                    this.listView.setAdapter(this.adapter);

                }

                this.adapter.notifyDataSetChanged();
            }
        }

        // Applied in every mode, not only the cloud ones: a tap on the media count starts an
        // upload.
        this.mediaNumText.setOnClickListener(new VideoUploadClickListener(this));
    }

    final void refreshAdapter() {
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    final void startUpload() {

        // Logged-in users upload selectedItems, with progress sent to uploadHandler. Otherwise the
        // login screen opens with request code 1001.
        if (CloudLoginState.isLoggedIn(getActivity())) {
            LogUtil.info(TAG, "begin to upload");
            CloudFileUtil.uploadSelected(getActivity(), selectedItems, uploadHandler, "video");
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HiCloudLoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * In airSharing mode, the base registration is replaced by a fetch of the cloud media list
     * into cloudListCache.
     */
    @Override
    protected void registerPlaybackListener() {
        if (this.airSharing) {
            this.cloudListCache = CloudServiceSdk.getMediaList(getActivity(), 5, null, 1,
                    null);
        } else {
            super.registerPlaybackListener();
        }

    }

    /**
     * Installs a new CloudVideoCallback on each call before notifying; does nothing before the
     * adapter exists.
     */
    public void refreshList() {
        if (this.adapter != null) {
            this.adapter.setCloudItem(new CloudVideoCallback(this));
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Called from onResume after the progress bar lookup. For logged-in users the adapter is
     * refreshed even when progressBar is null; for logged-out users the bar is only hidden.
     */
    public void updateProgress() {

        if (CloudLoginState.isLoggedIn(getActivity())) {

            if (progressBar != null) {
                LogUtil.info(TAG, "show progress:" + CloudUtil.getUploadMode());

                // The bar is shown only while uploads are pending or finished and the upload mode
                // is 1. In mode 1 uploadHandler also becomes the upload listener.
                if ((GlobalVariables.uploadingFiles.isEmpty()) && (GlobalVariables.pendingFiles.isEmpty())) {
                    progressBar.setVisibility(View.INVISIBLE);

                } else {

                    if (CloudUtil.getUploadMode() == 1) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(GlobalVariables.allProgress);
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    LogUtil.info(TAG, "show process:lobalVariables.VideoUpLoad.allProgress"
                            + GlobalVariables.allProgress);
                }
                // In mode 1 the listener is registered on every call, whether or not uploads are
                // pending.
                if (CloudUtil.getUploadMode() == 1) {
                    CloudUtil.setAppContext(getActivity());
                    CloudUtil.setUploadListener(uploadHandler);
                }
            }
            refreshAdapter();
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected Intent createPlayerIntent(String path) {
        Intent intent = null;
        // Returns null in airSharing mode; inSync adds the sync flag.
        if (!this.airSharing) {
            intent = new Intent(getActivity(), CloudNativePlayerActivity.class);
            if (this.inSync) {
                intent.putExtra(CloudFileUtil.IS_IN_SYNC_KEY, true);
            }
        }
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        refreshToolbar();
        return rootView;
    }

    @Override
    protected void showDeleteButton() {
        if (!this.inSync && !this.airSharing) {
            super.showDeleteButton();
        }
    }

    /**
     * Only logs; neither the request code nor result code 666 starts an upload again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "resultCode:" + resultCode);
        if (666 == resultCode) {
            LogUtil.info(TAG, "login success back to upload");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void updateListAsync(List resultList) {
        super.updateListAsync(resultList);
        // The refresh is posted to uploadHandler so it runs after the base update.
        this.uploadHandler.post(new ReloadRunnable(this));
    }

    /**
     * Feeds the loader result into updateListAsync; a result that is not a List makes the cast
     * throw ClassCastException.
     */
    @Override
    public void onResult(Object result) {
        updateListAsync((List) result);

    }

    public void setInSync(boolean inSync) {
        this.inSync = inSync;

    }

    public void setAirSharing(boolean airSharing) {
        this.airSharing = airSharing;
    }

    /**
     * The bar is looked up once, on the first resume, from the HomeActivity root view, with its id
     * picked from the flags at that moment. Later resumes keep that bar.
     */
    @Override
    public void onResume() {
        LogUtil.info(TAG, "onResume........");
        super.onResume();

        if (progressBar == null) {
            if (this.inSync || this.airSharing) {
                progressBar = (ProgressBar) ((HomeActivity) getActivity()).getRootView().findViewById(
                        ViewIds.cloud_upload_progressBar);
            } else {
                progressBar = (ProgressBar) ((HomeActivity) getActivity()).getRootView().findViewById(
                        ViewIds.cloud_upload_progressBar_airsharing);
            }
        }
        updateProgress();
    }

}
