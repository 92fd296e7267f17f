/*
 * Turns upload messages into progress-bar updates, toasts and album reloads for
 * CloudOtherAlbumFragment. It keeps shared totals in UploadState for images and in GlobalVariables
 * for videos. Each message carries a file path in obj, and CloudUtil.isVideoFile on that path
 * decides which set of totals changes. Code 65541 records a partial size, 65542 records a
 * processed size and recomputes the overall percentage, and 65543 adds the uploaded size to the
 * completed total, resets the file's entries, shows a toast and removes the path from the
 * collections. For image paths, fragment.progressBar must already be set, because it is used
 * without a null check.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.GlobalVariables;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

/**
 * Updates the upload progress of the other-album fragment from upload messages.
 */
class UploadMessageHandler extends ToastHandler {
	private static final String TAG = "CloudOhterAlbumFragment";

	final CloudOtherAlbumFragment fragment;

	UploadMessageHandler(CloudOtherAlbumFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// arg1 is the percentage passed to getPartialSizeInfo. Element 1 of the returned list is
		// parsed as an int and stored as this file's processed size.
		case 65542:
			String sourcePath = (String) message.obj;
			LogUtil.info(TAG, "get current upload process msg:" + sourcePath
					+ ",allProgress:" + UploadState.progressPercent);
			int totalPercent = message.arg1;
			ArrayList<String> sizeArrayList = MediaInfoUtils
					.getPartialSizeInfo(sourcePath, totalPercent);
			LogUtil.info(TAG, "sizeArrayList:" + sizeArrayList);
			FileSizeUtil.setProcessedSize(fragment.getActivity(), sourcePath,
					(long) Integer.valueOf(sizeArrayList.get(1)).intValue());
			// Overall percent is (completed size + sum of getFileSize over in-flight paths) * 100
			// / total size, using integer division. Example: completed 300, in-flight 200 and
			// total 1000 give 50. A total of zero sets the percent to 0 and skips the division.
			long currentTotalSize = 0;
			if (CloudUtil.isVideoFile(sourcePath)) {
				for (String path : GlobalVariables.uploadingFiles) {
					currentTotalSize += FileSizeUtil.getFileSize(
							fragment.getActivity(), path);
				}

				if (GlobalVariables.allTotalSize == 0) {
					LogUtil.info(TAG,
							"GlobalVariables.VideoUpLoad.allTotalSize == 0....");
					GlobalVariables.allProgress = 0;

				} else {
					GlobalVariables.allProgress = (int) ((GlobalVariables.allUploadedSize + currentTotalSize)
							* 100 / GlobalVariables.allTotalSize);
				}
				LogUtil.info(TAG, "total video size is:"
						+ GlobalVariables.allProgress);
			} else {
				for (String path : UploadState.uploadingPaths) {
					currentTotalSize += FileSizeUtil.getFileSize(
							fragment.getActivity(), path);

				}
				if (UploadState.totalSize == 0) {
					LogUtil.info(TAG,
							"GlobalVariables.ImageUpLoad.allTotalSize == 0....");
					UploadState.progressPercent = 0;

				} else {
					UploadState.progressPercent = (int) ((UploadState.completedSize + currentTotalSize)
							* 100 / UploadState.totalSize);
				}

				LogUtil.info(TAG, "total iamge size is:"
						+ UploadState.progressPercent);
			}

			// Only images move the bar; video progress is only stored in
			// GlobalVariables.allProgress.
			if (!CloudUtil.isVideoFile(sourcePath)) {
				fragment.progressBar.setProgress(UploadState.progressPercent);
			}
			fragment.loadAlbums();
			break;
		// For images the bar is made visible at the current percent. Element 1 of
		// getPartialSizeInfo(path, 100) is stored as the file's partial size.
		case 65541:
			String path = (String) message.obj;
			LogUtil.info(TAG, "get current upload ini msg:" + path);
			ArrayList<String> partialSize = MediaInfoUtils
					.getPartialSizeInfo(path, 100);
			if (!CloudUtil.isVideoFile(path)) {
				fragment.progressBar.setVisibility(View.VISIBLE);
				LogUtil.info(TAG, "ini image process"
						+ UploadState.progressPercent);
				fragment.progressBar.setProgress(UploadState.progressPercent);
			}
			FileSizeUtil.setPartialSize(fragment.getActivity(), path,
					Integer.valueOf(partialSize.get(1)).intValue());
			break;
		case 65543:
			String source = (String) message.obj;
			LogUtil.info(TAG, "get current finish process msg:" + source
					+ ",uploadedCount:" + UploadState.failedCount);
			long currentTotalUploadedSize = 0;
			// The uploaded size is added to the completed total before the percent is recomputed,
			// so the finished file already counts in the result.
			long currentUploadSize = FileSizeUtil.getUploadedSize(
					fragment.getActivity(), source);
			LogUtil.info(TAG, "currentTotalSize:" + currentUploadSize);
			if (CloudUtil.isVideoFile(source)) {
				GlobalVariables.allUploadedSize += currentUploadSize;
				LogUtil.info(TAG, "GlobalVariables.VideoUpLoad.uploadedSize:"
						+ GlobalVariables.allUploadedSize);
				for (String p : GlobalVariables.uploadingFiles) {
					currentTotalUploadedSize += FileSizeUtil.getFileSize(
							fragment.getActivity(), p);
				}
				if (GlobalVariables.allTotalSize == 0) {
					GlobalVariables.allProgress = 0;
				} else {
					GlobalVariables.allProgress = (int) ((GlobalVariables.allUploadedSize + currentTotalUploadedSize)
							* 100 / GlobalVariables.allTotalSize);
				}
				LogUtil.info(TAG,
						"current video upload finish,current upload process is:"
								+ GlobalVariables.allProgress);

			} else {
				UploadState.completedSize += currentUploadSize;
				LogUtil.info(TAG, "GlobalVariables.ImageUpLoad.uploadedSize:"
						+ UploadState.completedSize);

				for (String p : UploadState.uploadingPaths) {
					currentTotalUploadedSize += FileSizeUtil.getFileSize(
							fragment.getActivity(), p);
				}
				LogUtil.info(TAG, "currentTotalUploadSize1:"
						+ currentTotalUploadedSize);
				if (UploadState.totalSize == 0) {
					UploadState.progressPercent = 0;
				} else {
					UploadState.progressPercent = (int) ((UploadState.completedSize + currentTotalUploadedSize)
							* 100 / UploadState.totalSize);
				}
				LogUtil.info(TAG,
						"current image upload finish,current upload process is:"
								+ UploadState.progressPercent);
			}
			// Writes -1 to the partial size, processed size and upload state of this source.
			FileSizeUtil
					.setPartialSize(fragment.getActivity(), source, Long
							.valueOf(-1));
			FileSizeUtil.setProcessedSize(fragment.getActivity(), source, Long
					.valueOf(-1));

			FileSizeUtil.setUploadState(fragment.getActivity(), source, Integer
					.valueOf(-1));
			// When no image is left waiting or uploading, the bar is set to 100 and hidden.
			if (!CloudUtil.isVideoFile(source)) {
				if (UploadState.waitingPaths.isEmpty()
						&& UploadState.uploadingPaths.isEmpty()) {
					LogUtil.info(TAG, "upload finish,have no image to upload");
					fragment.progressBar.setProgress(100);
					fragment.progressBar.setVisibility(View.INVISIBLE);
				} else {
					fragment.progressBar.setProgress(UploadState.progressPercent);
				}

			}
			// This check runs before the path is removed, so the finished file still counts among
			// the paths. At most one image path with both image counters at 0 shows the plain
			// success toast, unless a video still has more video files or counts. In that case
			// GlobalVariables.finishedCount is incremented and shown. Otherwise
			// UploadState.failedCount is incremented and shown with upload_success_count. Example:
			// a single-image upload has one path and zero counters, so it gets the plain toast.
			if (UploadState.uploadingPaths.size()
					+ UploadState.waitingPaths.size() <= 1
					&& UploadState.finishedCount < 1
					&& UploadState.failedCount < 1) {
				if (!CloudUtil.isVideoFile(source)
						|| (GlobalVariables.uploadingFiles.size()
						+ GlobalVariables.pendingFiles.size() <= 1
						&& GlobalVariables.failedCount < 1
						&& GlobalVariables.finishedCount < 1)) {
					Toast.makeText(
							fragment.getActivity(),
							fragment.getResources().getString(
									AppStringResourceIds.upload_success),
							Toast.LENGTH_LONG).show();

				} else {
					GlobalVariables.finishedCount++;
					Toast.makeText(
							fragment.getActivity(),
							String
									.format(
											fragment.getResources()
													.getString(
															AppStringResourceIds.upload_video_success_count),
											GlobalVariables.finishedCount),
							Toast.LENGTH_LONG).show();
				}
			} else {
				UploadState.failedCount++;
				Toast.makeText(
						fragment.getActivity(),
						String
								.format(
										fragment.getResources()
												.getString(
														AppStringResourceIds.upload_success_count),
										UploadState.failedCount),
						Toast.LENGTH_LONG).show();
			}

			// When both collections of the file's kind are empty, that kind's upload data is
			// cleared. For images the bar is also reset to 0 and hidden.
			if (CloudUtil.isVideoFile(source)) {
				if (GlobalVariables.pendingFiles.contains(source)) {
					GlobalVariables.pendingFiles.remove(source);
				}

				if (GlobalVariables.uploadingFiles.contains(source)) {
					GlobalVariables.uploadingFiles.remove(source);
				}

				if (GlobalVariables.pendingFiles.isEmpty()
						&& GlobalVariables.uploadingFiles.isEmpty()) {
					CloudUtil.clearVideoUploadData(fragment.getActivity());
				}

			} else {
				if (UploadState.waitingPaths.contains(source)) {
					UploadState.waitingPaths.remove(source);
				}

				if (UploadState.uploadingPaths.contains(source)) {
					UploadState.uploadingPaths.remove(source);
				}

				if (UploadState.waitingPaths.isEmpty()
						&& UploadState.uploadingPaths.isEmpty()) {
					CloudUtil.clearImageUploadData(fragment.getActivity());
					fragment.progressBar.setProgress(0);
					fragment.progressBar.setVisibility(View.INVISIBLE);
				}

			}
			// Reloads the albums so the finished upload shows up.
			fragment.loadAlbums();
			break;
		case 65555:
			LogUtil.info(TAG, "CLOUD_CLICK_ALERT_OK");
			// Only hides the fragment's toolbar.
			fragment.hideToolbar();
			break;
		case 65545:
			// Only logs the path; the shared totals are not changed.
			LogUtil.info(TAG, "cancel single upload success:"
					+ (String) message.obj);
			break;
		default:
			break;
		}
	}
}
