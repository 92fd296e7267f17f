/*
 * Shows cloud photos in the grid inherited from PhotoGridFragment, changing its toolbar, player
 * intent, edit buttons and album picker according to two flags, inSync and cloudDataMode. The
 * flags are read in onCreateView and onResume, so the setters have to be called before those run.
 * In cloud data mode registerListeners fetches a media list into cachedList, and
 * refreshCloudToolbar copies it into playList and the grid adapter. The cloud button calls
 * startUpload, which uploads the selected items when logged in and opens the login activity
 * otherwise. onResume finds a progress bar in the host HomeActivity, and refreshUploadProgress
 * shows the shared UploadState percentage and routes upload callbacks to uploadHandler.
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
import com.huawei.android.ttshare.cloud.ui.CloudOtherAlbumActivity;
import com.huawei.android.ttshare.cloud.ui.HiCloudLoginActivity;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.ui.fragment.PhotoGridFragment;
import com.huawei.android.ttshare.ui.fragment.PlayListGridAdapter;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for showing cloud image. It is based on Picture fragment.
 * In order to respond for files' upload we have to add some listeners here.
 * 
 */
public class CloudPhotoFragment extends PhotoGridFragment {
	private final String logTag = "CloudPhotoFragment";
	private boolean inSync;
	private boolean cloudDataMode;
	private ArrayList cachedList;
	ProgressBar progressBar;
	private ArrayList tempList = new ArrayList();
	/**
	 * Handles information from upload thread.
	 */
	ToastHandler uploadHandler = new UploadHandler(this, this.getActivity());
	
	/**
	 * Refresh cloud edit toolbar.
	 */
	private void refreshCloudToolbar() {
		// With neither flag set the inherited toolbar is left alone; either flag restyles it and
		// hides push, delete and share.
		if (!this.inSync&&!this.cloudDataMode)
			return;

		this.toolbarLayout
				.setBackgroundResource(DrawableResources.cloud_toolbar_header);
		this.selectAllButton
				.setBackgroundResource(DrawableResources.register_btn);
		this.cancelButton.setBackgroundResource(DrawableResources.register_btn);
		this.editButton
				.setBackgroundResource(DrawableResources.cloud_edit_selector);

		this.pushButton.setVisibility(View.GONE);
		this.deleteButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);

		if (this.cloudDataMode) {
			LogUtil.info(logTag, "tempDateList:" + tempList);
			
		    // Clones cachedList so later changes to tempList do not touch the fetched list; a null
		    // cachedList leaves tempList null.
		    if(cachedList!=null)
		    	tempList = (ArrayList) cachedList.clone();
		    else
		    {
		    	tempList = null;
		    	LogUtil.info(logTag, "tempList is null.....");
		    }
			// Clearing before refilling makes the grid show only the converted cloud items, not
			// the earlier contents of playList.
			playList.clear();
			playList.addAll(MediaInfoUtils.syncToPlayListItems(tempList, getActivity()));
			// The adapter is created here only if none exists yet, and it is attached to gridView
			// at the same time.
			if (this.gridAdapter == null) {
				this.gridAdapter = new PlayListGridAdapter(this.getActivity(),
						this.photoAdapter, this.pathCache, this.playList);

				this.gridView.setAdapter(this.gridAdapter);
			}
			this.gridAdapter.notifyDataSetChanged();
			return;
		}
	}

	/**
	 * Refresh cloud photo list.
	 */
	final void refreshAdapter() {
		if (this.gridAdapter == null)
			return;

		this.gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Start to upload photos.
	 */
	final void startUpload() {
		// Uploads only when logged in; the selectedItems are sent as images, with progress
		// messages going to uploadHandler.
		if (CloudLoginState.isLoggedIn(this.getActivity())==true) {
			LogUtil.info(this.logTag, "begin to upload");
			CloudFileUtil.uploadSelected(this.getActivity(),
					this.selectedItems, this.uploadHandler, "image");
		} else {
			Intent intent = new Intent();
			intent.setClass(this.getActivity(), HiCloudLoginActivity.class);
			// Uses request code 1001. onActivityResult only logs a result code of 666 and does not
			// start the upload again.
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	protected Intent createPlayerIntent(String cloudPath) {
		Intent intent = null;
		// Returns null in cloud data mode. Otherwise it returns a CloudImagePlayerActivity intent,
		// with the IS_IN_SYNC_KEY extra set to true when inSync is set.
		if (!this.cloudDataMode) {
			intent = new Intent(getActivity(), CloudImagePlayerActivity.class);
			if (this.inSync)
				intent.putExtra(CloudFileUtil.IS_IN_SYNC_KEY,
						true);
		}
		return intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.info(this.logTag, "onCreateView");
		super.onCreateView(inflater, container, savedInstanceState);
		this.cloudButton.setOnClickListener(new CloudButtonClickListener(this));
		refreshCloudToolbar();
		return rootView;
	}

	@Override
	protected void registerListeners() {
		if (this.cloudDataMode) {
			// In cloud data mode the inherited listener setup is replaced by a single fetch of the
			// media list.
			cachedList = CloudServiceSdk.getMediaList(this.getActivity(), 1, null, 1, null);
			}
		else
			super.registerListeners();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info(this.logTag, "resultCode:" + resultCode);
		if (resultCode == 666) {
			LogUtil.info(this.logTag,
					"login success back to upload");
			}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public void postItems(List itemList) {
		super.postItems(itemList);
		// Posting to uploadHandler queues PostItemsRunnable behind the current message, and that
		// runnable attaches a GridUploadListener to the grid adapter.
		this.uploadHandler.post(new PostItemsRunnable(this));
	}

	@Override
	public void onResult(Object result) {
		postItems((List) result);
	}

	public void setInSync(boolean inSync) {
		this.inSync = inSync;
	}

	public void setCloudDataMode(boolean cloudDataMode) {
		this.cloudDataMode = cloudDataMode;
	}

	@Override
	protected void showEditButtons() {
		// Edit buttons appear only when neither flag is set.
		if (this.inSync)
			return;

		if (this.cloudDataMode)
			return;

		super.showEditButtons();
	}

	@Override
	protected void openAlbumPicker() {
		// When inSync is set, the album picker is replaced by CloudOtherAlbumActivity.
		if (this.inSync) {
			Intent intent = new Intent(this.getActivity(), CloudOtherAlbumActivity.class);
			startActivity(intent);
		} else {
			super.openAlbumPicker();
		}
	}

	/**
	 * Refresh upload progress line.
	 */
	public void refreshUploadProgress() {
		if (CloudLoginState.isLoggedIn(this.getActivity()) == true) {
			LogUtil
					.info(this.logTag, "show progress:"
							+ CloudUtil.getUploadMode());
			if (this.progressBar != null) {
				// The bar is shown only when paths are uploading or waiting and the upload mode is
				// 0; in every other case it is hidden. Example: one uploading path, mode 0 and
				// progressPercent 40 give a visible bar at 40.
				if (UploadState.uploadingPaths.isEmpty() && UploadState.waitingPaths.isEmpty()) {
					this.progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (CloudUtil.getUploadMode() == 0) {
						this.progressBar.setVisibility(View.VISIBLE);
						this.progressBar.setProgress(UploadState.progressPercent);
					} else {
						this.progressBar.setVisibility(View.INVISIBLE);
					}
					LogUtil.info(this.logTag,
							"show process:lobalVariables.ImageUpLoad.allProgress"
									+ UploadState.progressPercent);
				}

				// In mode 0, uploadHandler is also registered as the upload listener with this
				// activity as context, so later upload messages reach this fragment.
				if (CloudUtil.getUploadMode() == 0) {
					CloudUtil.setAppContext(this.getActivity());
					CloudUtil
							.setUploadListener(this.uploadHandler);
				}
			}
			// Runs whenever the user is logged in, even if no progress bar was found.
			refreshAdapter();
		} else {
			if (this.progressBar != null)
				this.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		LogUtil.info(this.logTag, "onResume........");
		super.onResume();

		// The bar is looked up only once. Either flag selects cloud_upload_progressBar; otherwise
		// the airsharing bar is used. The cast requires the host activity to be a HomeActivity.
		if (progressBar == null) {
			if (inSync||cloudDataMode) {
				progressBar = (ProgressBar) ((HomeActivity) this.getActivity()).getRootView().findViewById(
						ViewIds.cloud_upload_progressBar);
			} else {
				progressBar = (ProgressBar) ((HomeActivity) this.getActivity())
						.getRootView().findViewById(
								ViewIds.cloud_upload_progressBar_airsharing);
			}
		}
		refreshUploadProgress();
	}
}
