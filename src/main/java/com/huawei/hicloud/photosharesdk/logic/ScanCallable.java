/*
 * Serial task that finds camera photos newer than a stored time line and hands them to
 * MyPhotoStreamLogic as tasks. call gets the images from scan, turns them into TaskInfo records in
 * images2TaskInfos while skipping missing or empty files, and passes any resulting tasks to
 * processScanedData. It always returns null.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.database.MediaImageDatabaseHelper;
import com.huawei.hicloud.photosharesdk.database.dao.ImageEntity;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.DateManager;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.call.SerialCallable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ScanCallable extends SerialCallable {
	private static final String TAG = "CameraScanner";

	public ScanCallable(Object arg) {
		super(arg);
	}

	private void processScanedData(Context context, List taskInfos) {
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.i(TAG, taskInfos.toString());
		}

		MyPhotoStreamLogic.getInstance().addTaskInfoFromCamera(context, taskInfos);
	}

	private List<TaskInfo> images2TaskInfos(Context context,
			List<ImageEntity> images) {
		List<TaskInfo> tasklist = new ArrayList<TaskInfo>();
		// Files that no longer exist or have zero length are logged and skipped, so the result can
		// be shorter than the input, or empty.
		for (ImageEntity image : images) {
			
			File file = new File(image.getImagePath());
			if (!file.exists() || file.length()==0) {
				SDKObject.log(TAG, "3", "file not exit or 0 size " + image.getImagePath());
				continue;
			}
			// Each task starts at stage 1 with operation type 0; its creation time is the image
			// date formatted as GMT, and its source is the local image path.
			TaskInfo info = new TaskInfo();
			info.setCreateTime(Util.formatTimeAsGMT(image.getImageDate()));
			info.setCurrentStage(1);
			info.setOperationType(0);
			info.setPhotoName(FileHelper.getNewName(context,image.getImageDisplayName()));
			info.setPhotoPathLocal(image.getImagePath());
			tasklist.add(info);
		}
		return tasklist;
	}

	@Override
	public Object call() {
		Context context = ApplicationContext.getContext();
		List<ImageEntity> imageE = scan(context);
		// An empty scan keeps this immutable empty list, so no conversion or handoff happens.
		List<TaskInfo> taskInfos = Collections.emptyList();
		if (!imageE.isEmpty()) {
			taskInfos = images2TaskInfos(context, imageE);
		}
		if((null != taskInfos)&&(!taskInfos.isEmpty()))
		processScanedData(context, taskInfos);
		return null;
	}

	private List<ImageEntity> scan(Context context) {
		long timeLineUTC;
		timeLineUTC = SharedPreferenceUtil.TimeLineUtil
				.readTimeLineFromFile(context);
		// The saved time line is converted with UTC2LT before it becomes the query bound.
		long timeLine = DateManager.getInstance().UTC2LT(timeLineUTC);
		// Returns only camera images whose datetaken is strictly greater than the bound. For
		// example, a bound of 1000 excludes an image taken at 1000 and includes one taken at 1001.
		// The bound is passed as a selection argument, not joined into the clause.
		List<ImageEntity> imageEntities = MediaImageDatabaseHelper
				.getCameraEntities(context, "datetaken" + ">?",
						new String[] { String.valueOf(timeLine) });
		if (LogHelper.IS_LOG_OPEN) {
			LogHelper.d(TAG, "time line: " + timeLine);
			LogHelper.d(TAG, "system time: " + System.currentTimeMillis());
			LogHelper.d(TAG, imageEntities.toString());
		}
		return imageEntities;
	}

}
