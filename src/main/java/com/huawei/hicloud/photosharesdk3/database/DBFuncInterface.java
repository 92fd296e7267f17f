/*
 * Declares the SDK's database operations on shared folders, their photos, receivers and tasks. 27
 * of the 38 methods share a name with a static helper in DBFuncImplementation and drop its
 * operator argument. The generic delete, update, query, queryTableSize and queryAllData choose a
 * table through a DBConstants.TableName value, and each of the five table operators has its own
 * open and close pair.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.Context;

import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;

import java.util.List;
import java.util.Map;

public interface DBFuncInterface {
	public abstract boolean addShareFolder(SharedFolder sharedFolder);

	public abstract boolean addPhoto(FolderPhoto folderPhoto);

	public abstract boolean addPhoto(List list);

	public abstract boolean addReceiver(List list);

	public abstract boolean addTaskInfo(TaskInfo taskInfo);

	public abstract List getShareFolderInfo(int folderType, Context context);

	public abstract List getShareFolderBySharePath(String temp, Context context);

	public abstract List getPhotoInfo(String sharePath_REMOTE, String time);

	public abstract List getFriendsInfo(String sharePath_REMOTE);

	public abstract List getReceiverInfo();

	public abstract Map getTaskInfo();

	public abstract boolean delTaskInfo(TaskInfo taskInfo);

	public abstract boolean delPhoto(List list);

	public abstract boolean delShareFolder(SharedFolder sharedFolder);

	public abstract boolean unbindReciver2Folder(FolderReceiver folderReceiver);

	public abstract boolean delete(DBConstants.TableName tableName, String key,
			String value);

	/**
	 * Keys and values pair by index; the DBFuncImplementation helper of the same name throws when
	 * their lengths differ.
	 */
	public abstract String updateOrInsert(Object o, String selection_keys[],
			String selection_values[]);

	public abstract boolean updateShareFolder(SharedFolder sharedFolder);

	public abstract boolean updateTaskInfo(TaskInfo taskInfo);

	public abstract boolean updateFolderReceiver(FolderReceiver folderReceiver);

	/**
	 * FolderPhotoOperator reads field_values as alternating column names and values, so that table
	 * needs an even count.
	 */
	public abstract boolean update(DBConstants.TableName tableName,
			String selection_key, String selection_value, String... field_values);

	public abstract List query(DBConstants.TableName tableName,
			String selection_key, String selection_value,
			String... returnFiled_names);

	public abstract void openSharedFolderOperator(Context context);

	public abstract void closeSharedFolderOperator();

	public abstract void openFolderPhoto(Context context);

	public abstract void closeFolderPhoto();

	public abstract void openFolderReceiver(Context context);

	public abstract void closeFolderReceiver();

	public abstract void openReceiverInfoOperator(Context context);

	public abstract void closeReceiverInfoOperator();

	public abstract void openTaskInfoOperator(Context context);

	public abstract void closeTaskInfoOperator();

	public abstract boolean bindReciver2Folder(FolderReceiver folderReceiver);

	public abstract int queryTableSize(DBConstants.TableName tableName);

	public abstract void deleteDatabase();

	public abstract boolean addNickName(ReceiverInfo receiverInfo);

	public abstract List queryAllData(DBConstants.TableName tableName);

	public abstract boolean deleteTaskInfo(String s);
}
