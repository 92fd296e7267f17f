/*
 * Declares the database operations for share folders, photos, receivers, tasks and the user's own
 * photos. Each returns a success flag, a list, a map or a string. The signatures follow the static
 * helpers in DBFuncImplementation but take no operator, and the generic delete, query and update
 * pick their table through a DBConstants.TableName.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;

import java.util.List;
import java.util.Map;

public interface DBFuncInterface {
	boolean addMyPhotoInfo(List folderPhotos);
	boolean addNickName(ReceiverInfo receiverInfo);
	boolean addPhoto(List folderPhotos);
	boolean addReceiver(List folderReceivers);
	boolean addShareFolder(SharedFolder sharedFolder);
	boolean addTaskInfo(TaskInfo taskInfo);
	boolean bindReciver2Folder(FolderReceiver folderReceiver);
	boolean delPhoto(List folderPhotos);
	boolean delShareFolder(SharedFolder sharedFolder);
	boolean delTaskInfo(TaskInfo taskInfo);
	/**
	 * whereClause names one column and whereArgs is its single value, matching the helper's
	 * 'column=?' form.
	 */
	boolean delete(DBConstants.TableName tableName, String whereClause,
			String whereArgs);
	void deleteDatabase();
	boolean deleteTaskInfo(String photoPath_REMOTE);
	List getFriendsInfo(String folderPath);
	List getMyPhotoInfo(String order, String limitCount);
	List getPhotoInfo(String folderPath, String postfix);
	List getReceiverInfo();
	List getShareFolderInfo(int folderType, Context context);
	Map getTaskInfo();
	List query(DBConstants.TableName tableName, String whereClause,
			String whereArgs, String... columns);
	boolean unbindReciver2Folder(FolderReceiver folderReceiver);
	boolean update(DBConstants.TableName tableName, String whereClause,
			String whereArgs, String... columns);
	boolean updateFolderReceiver(FolderReceiver folderReceiver);

	/**
	 * whereClauses and whereArgses are parallel arrays of key columns and their values.
	 */
	String updateOrInsert(Object obj, String[] whereClauses,
			String[] whereArgses);
	boolean updateShareFolder(SharedFolder sharedFolder);
	boolean updateTaskInfo(TaskInfo taskInfo);
}
