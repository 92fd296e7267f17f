/*
 * Routes database calls for five shared-album tables (album photos, album–friend links, friend
 * info, shared albums and task records) to per-table operator objects. Each call is handed to a
 * static helper in DBFuncImplementation together with the chosen operator. Every operator field
 * starts null; only its open method fills it, and its close method clears it again. Table-wide
 * calls pick the operator by TableName, updateOrInsert picks it by the entity's runtime class, and
 * the other methods use a fixed operator. The database field follows whichever open or close
 * method ran last.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;

import java.util.List;
import java.util.Map;

/**
 * 数据库操作封包类 根据具体操作选取合适的DBOperator和table
 */
public final class ControllableDBFuncCollector implements DBFuncInterface {
	/**
	 * Each of the five operator fields is null until its open method runs and goes back to null
	 * when its close method runs, so a call made outside an open/close pair passes null on to
	 * DBFuncImplementation.
	 */
	FolderPhotoOperator folderPhotoOperator = null;
	FolderReceiverOperator folderReceiverOperator = null;
	ReceiverInfoOperator receiverInfoOperator = null;
	SharedFolderOperator sharedFolderOperator = null;
	TaskInfoOperator taskInfoOperator = null;
	/**
	 * Holds the SQLiteDatabase of the operator opened most recently; any close method sets it to
	 * null, even while another operator is still open.
	 */
	SQLiteDatabase database = null;
	
	/**
	 * Returns null before any open call and after any close call.
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * 根据数据库表名状态 选择合适的DBOperator
	 * @param tableName
	 * @return dbOperator 具体的DBOperator对象 目前包括5种
	 */
	private TableOperator chooseOperator(TableName tableName) {
		TableOperator dbOperator = null;
		// Returns the current field value, so for example TableName.TaskInfo yields null if
		// openTaskInfoOperator has not run or closeTaskInfoOperator has run since.
		switch (tableName) {
		case FolderPhoto://FolderPhoto
			dbOperator = folderPhotoOperator;
			break;
		case FolderReceiver://FolderReceiver
			dbOperator = folderReceiverOperator;
			break;
		case ReceiverInfo://ReceiverInfo
			dbOperator = receiverInfoOperator;
			break;
		case SharedFolder://SharedFolder
			dbOperator = sharedFolderOperator;
			break;
		case TaskInfo://TaskInfo
			dbOperator = taskInfoOperator;
			break;
		// Any other enum constant leaves dbOperator null.
		default:
			
		break;
		}
		
		return dbOperator;
	}
	
	/**
	 * 根据数据类型 选择对应的DBOperator和table
	 * @param obj
	 * @return dbOperator 具体的DBOperator对象 目前包括5种
	 */
	private TableOperator chooseOperator(Object obj) {
		TableOperator dbOperator = null;

		// The tests use instanceof, so a subclass of an entity type maps to that entity's
		// operator; null or an object of any other type yields null.
		if (obj instanceof FolderPhoto) {// 共享相册中的照片
			dbOperator = folderPhotoOperator;
		} else if (obj instanceof FolderReceiver) {// 共享相册与好友间的关系
			dbOperator = folderReceiverOperator;
		} else if (obj instanceof ReceiverInfo) {// 好友信息(自己创建)
			dbOperator = receiverInfoOperator;
		} else if (obj instanceof SharedFolder) {// 共享相册信息
			dbOperator = sharedFolderOperator;
		} else if (obj instanceof TaskInfo) {// 任务信息
			dbOperator = taskInfoOperator;
		}

		return dbOperator;
	}

	/*-------------------------------------------------------------------------------
	 * 基本的数据库操作方法
	 *-------------------------------------------------------------------------------*/
	/**
	 * 根据表名及筛选条件对数据库的表进行查询
	 * @param tableName 数据库表名
	 * @param selection 筛选条件
	 * @param orderBy 排序标识
	 * @param selectionArgs 筛选条件对应的参数列表
	 * @return ArrayList 返回的记录列表
	 */
	@Override
	public List query(TableName tableName, String selection,String orderBy,
			String... selectionArgs) {
		// Whatever chooseOperator returns, null included, is passed straight on without a check.
		return DBFuncImplementation.query(chooseOperator(tableName), selection, orderBy,
				selectionArgs);
	}

	/**
	 * 查询全表的数据 相当于sql语句：select * from dbName;
	 * @param tableName 数据库表名
	 * @return ArrayList 返回的记录列表
	 */
	@Override
	public List queryAllData(TableName tableName) {
		return 	DBFuncImplementation.queryAllData(
					chooseOperator(tableName));
	}

	/**
	 * 获取表的大小
	 * @param tableName 数据库表名
	 * @return 返回表的大小
	 */
	@Override
	public int queryTableSize(TableName tableName) {
		return 	DBFuncImplementation.queryTableSize(
				chooseOperator(tableName));
	}

	/**
	 * 删除 给定表名及删除条件的操作
	 * @param tableName 数据库表名
	 * @param where 删除条件
	 * @param selectionArgs 删除条件对应的参数列表
	 * @return 若删除成功则返回true 反之 false
	 */
	@Override
	public boolean delete(TableName tableName, String where, String selectionArgs) {
		// where and selectionArgs are forwarded unchanged; selectionArgs is a single string here,
		// not an array.
		return DBFuncImplementation.delete(chooseOperator(tableName), where, selectionArgs);
	}

	/**
	 * 更新 根据更新条件对数据库进行更新
	 * @param tableName 数据库表名
	 * @param userName 被更新数据的用户名
	 * @param vidiotype 具体要更新的数据
	 * @param udid 被更新数据的udid
	 * @return boolean 返回更新结果 True为更新成功 反之为false
	 */
	@Override
	public boolean update(TableName tableName, String userName,
			String vidiotype, String... udid) {
		// The varargs udid arrives as one array, so a call with no udid passes an empty array, not
		// null.
		return DBFuncImplementation.update(chooseOperator(tableName), userName, vidiotype, udid);
	}

	@Override
	public boolean updateFolderReceiver(FolderReceiver folderReceiver) {
		// This method and the other folder-receiver methods always use folderReceiverOperator, so
		// openFolderReceiver must have run first.
		return DBFuncImplementation.updateFolderReceiver(folderReceiverOperator, folderReceiver);
	}
	
	/*-------------------------------------------------------------------------------
	 * 条件查找
	 * 主要用于数据显示时对数据筛选
	 *-------------------------------------------------------------------------------*/
	
	@Override
	public boolean bindReciver2Folder(FolderReceiver folderReceiver) {
		return DBFuncImplementation.bindReciver2Folder(folderReceiver, folderReceiverOperator);
	}

	@Override
	public boolean unbindReciver2Folder(FolderReceiver folderReceiver) {
		return DBFuncImplementation.unbindReciver2Folder(folderReceiver, folderReceiverOperator);
	}

	//获取fileID列表
	@Override
	public List getPhotoInfo(String file_name, String faId) {
		// Uses folderPhotoOperator; the helper takes the arguments in a different order from this
		// method's parameters.
		return DBFuncImplementation.getPhotoInfo(file_name, folderPhotoOperator, faId);
	}

	/**
	 * 根据条件查找好友列表
     * @param share_json 筛选条件
     * @return ArrayList 返回结果的List
	 */
	@Override
	public List getFriendsInfo(String share_json) {
		return DBFuncImplementation.getFriendsInfo(share_json, folderReceiverOperator);
	}

	/**
	 * 根据分享相册名查找sharedfolder list 
	 * @param sharepath 分享相册名
	 * @return 返回查询结果的List
	 */
	@Override
	public List getShareFolderBySharePath(String sharepath,Context mcontext) {
		return DBFuncImplementation.getShareFolderBySharePath(sharepath, sharedFolderOperator,mcontext);
	}

	/**
	 * 根据分享标识值searchSharedFlag，查找创建的相册和接受到分享的相册信息列表
	 * @param searchSharedFlag 分享状态
	 * @return ArrayList 返回查询结果的List
	 */
	@Override
	public List getShareFolderInfo(int searchSharedFlag,Context mcontext) {
		// Reads two tables, so both openSharedFolderOperator and openFolderPhoto must have run for
		// both operators to be non-null; the context is passed through.
		return DBFuncImplementation.getShareFolderInfo(searchSharedFlag, sharedFolderOperator, folderPhotoOperator,mcontext);
	}
	
	@Override
	public boolean updateShareFolder(SharedFolder shareFolder) {
		return DBFuncImplementation.updateShareFolder(shareFolder, sharedFolderOperator);
	}
	
	/**
	 * 获取好友信息列表
	 * @return List 好友信息列表
	 */
	@Override
	public List getReceiverInfo() {
		return DBFuncImplementation.getReceiverInfo(receiverInfoOperator);
	}

	/**
	 * 添加指定好友到好友关系表中
	 * @param receivers 好友信息
	 * @return boolean 返回好友是否被增加成功
	 */
	@Override
	public boolean addReceiver(List receivers) {
		return DBFuncImplementation.addReceiver(receivers, receiverInfoOperator);
	}
	
	/**
	 * 删除sharedFolder一张相册
	 * @return boolean 是否被删除
	 */
	@Override
	public boolean delShareFolder(SharedFolder folder) {
		return DBFuncImplementation.delShareFolder(folder, sharedFolderOperator);
	}

	/*-------------------------------------------------------------------------------
	 * 增加数据
	 *-------------------------------------------------------------------------------*/
	/**
	 * 添加照片到相册和照片关系表中
	 * @return boolean 增加照片是否成功
	 */
	@Override
	public boolean addPhoto(FolderPhoto sharedFolderPhoto) {
		return DBFuncImplementation.addPhoto(sharedFolderPhoto, folderPhotoOperator);
	}
	
	@Override
	public boolean addPhoto(List sharedFolderPhoto) {
		return DBFuncImplementation.addPhoto(sharedFolderPhoto, folderPhotoOperator);
	}

	@Override
	public boolean delPhoto(List list) {
		return DBFuncImplementation.delPhoto(list, folderPhotoOperator);
	}

	/**
	 * 添加相册到共享相册关系表中
	 * @return boolean 增加相册是否成功
	 */
	@Override
	public boolean addShareFolder(SharedFolder sharedFolder) {
		return DBFuncImplementation.addShareFolder(sharedFolder, sharedFolderOperator);
	}

	/**
	 * 根据id更新接口
	 * @param obj 更新后的对象
	 * @param constrainArray 约束域数组，即用来进行查找匹配的属性名数组，如FileID数组
	 * @param constrainids 约束域id数组，即用来进行查找匹配的属性值数组，如匹配的FileID数组
	 * @return 插入或更新成功的实体id 无对应的DBOperator时返回空串
	 */
	@Override
	public String updateOrInsert(Object obj, String[] constrainArray, String[] constrainids) {
		// Picks the operator from the entity's runtime class; for example, a TaskInfo object goes
		// to taskInfoOperator.
		TableOperator dbOperator = chooseOperator(obj);
		if(null != dbOperator) {
			return DBFuncImplementation.updateOrInsert(dbOperator, obj, constrainArray, constrainids);
		}
		else {
			// Reached when obj is null, of an unmapped type, or its table's operator is not open;
			// for example, passing a String, or a TaskInfo before openTaskInfoOperator, returns ""
			// without touching the database.
			return "";
		}
	}

	/**
	 * 添加好友的昵称 暂不支持
	 * @param receiverInfo 好友信息
	 */
	@Override
	public boolean addNickName(ReceiverInfo receiverInfo) {
		// Always throws, so a caller gets an UnsupportedOperationException instead of a boolean.
		throw (new UnsupportedOperationException("Haven't supported nickName yet"));
	}

	/*-------------------------------------------------------------------------------
	 * 数据库的打开与关闭
	 *-------------------------------------------------------------------------------*/

	/**
	 * 删除数据库
	 */
	@Override
	public void deleteDatabase() {
		// This static call on TableOperator leaves every operator field and the database field as
		// they were.
		TableOperator.deleteDatabase();
	}
	

	@Override
	public void openReceiverInfoOperator(Context context) {
		// An existing operator is reused. A new one is built with the given context only when the
		// field is null, that is on first use or after closeReceiverInfoOperator.
		if(null == receiverInfoOperator) {
			receiverInfoOperator =  new ReceiverInfoOperator(context);
		}
		
		// open is called on the class, not the instance, and runs on every call even when the
		// operator already existed; the database reference is read only after it.
		ReceiverInfoOperator.open();
		database = receiverInfoOperator.getSQLiteDatabase();
	}

	@Override
	public void closeReceiverInfoOperator() {
		// Closes at class level, then drops the instance and the shared database reference, so the
		// next open builds a new operator.
		ReceiverInfoOperator.close();
		receiverInfoOperator = null;
		database = null;
	}
	
	/*-------------------------------------------------------------------------------
	 * Operate TaskInfo
	 *-------------------------------------------------------------------------------*/
	/**
	 * 添加历史任务信息表的数据库
	 * @param taskInfo
	 */
	@Override
	public boolean addTaskInfo(TaskInfo taskInfo) {
		// All task-record methods use taskInfoOperator and so need openTaskInfoOperator to have
		// run.
		return DBFuncImplementation.addTaskInfo(taskInfo, taskInfoOperator);
	}
	
	/**
	 * 删除相应的历史任务信息表的数据库
	 * @param taskInfo
	 */
	@Override
	public boolean delTaskInfo(TaskInfo taskInfo) {
		return DBFuncImplementation.delTaskInfo(taskInfo, taskInfoOperator);
	}
	
	/**
	 * 查询相应的历史任务信息表的数据库
	 * @return Map<String,List<TaskInfo >>
	 */
	@Override
	public Map getTaskInfo() {
		return DBFuncImplementation.getTaskInfo(taskInfoOperator);
	}
	
	/**
	 * 更新相应的历史任务信息表的数据库
	 * @param taskInfo
	 */
	@Override
	public boolean updateTaskInfo(TaskInfo taskInfo) {
		return DBFuncImplementation.updateTaskInfo(taskInfo, taskInfoOperator);
	}
	
	@Override
	public boolean deleteTaskInfo(String uniqueSessionID) {
		return DBFuncImplementation.deleteTaskInfo(taskInfoOperator, uniqueSessionID);
	}

	/**
	 * 打开相册数据表的数据库
	 * @param context
	 */
	@Override
	public void openSharedFolderOperator(Context context) {
		// Follows the same reuse-or-create pattern as openReceiverInfoOperator; afterwards
		// database points at this operator's database and replaces any earlier value.
		if(null == sharedFolderOperator) {
			sharedFolderOperator =  new SharedFolderOperator(context);
		}
		
		SharedFolderOperator.open();
		database = sharedFolderOperator.getSQLiteDatabase();

	}

	/**
	 * 关闭相册数据表的数据库
	 */
	@Override
	public void closeSharedFolderOperator() {
		// Clears database even if another table, such as the task table, was opened after this
		// one.
		SharedFolderOperator.close();
		sharedFolderOperator = null;
		database = null;

	}
	
	@Override
	public void openTaskInfoOperator(Context context) {
		// Follows the same open pattern; the order of the open calls decides which database
		// getDatabase returns.
		if(null == taskInfoOperator) {
			taskInfoOperator =  new TaskInfoOperator(context);
		}
		
		TaskInfoOperator.open();
		database = taskInfoOperator.getSQLiteDatabase();
	}

	@Override
	public void closeTaskInfoOperator() {
		// After this call, task methods receive a null operator until openTaskInfoOperator runs
		// again.
		TaskInfoOperator.close();
		taskInfoOperator = null;
		database = null;
	}
	
	@Override
	public void openFolderReceiver(Context context) {
		// Reuses or creates folderReceiverOperator, which the bind, unbind, update and
		// friend-lookup methods depend on.
		if(null == folderReceiverOperator) {
			folderReceiverOperator =  new FolderReceiverOperator(context);
		}
		
		FolderReceiverOperator.open();
		database = folderReceiverOperator.getSQLiteDatabase();
	}

	@Override
	public void closeFolderReceiver() {
		// Also clears database, whichever operator set it.
		FolderReceiverOperator.close();
		folderReceiverOperator = null;
		database = null;
	}

	@Override
	public void openFolderPhoto(Context context) {
		// folderPhotoOperator serves the photo methods and getShareFolderInfo.
		if(null == folderPhotoOperator) {
			folderPhotoOperator =  new FolderPhotoOperator(context);
		}
		
		FolderPhotoOperator.open();
		database = folderPhotoOperator.getSQLiteDatabase();
	}

	@Override
	public void closeFolderPhoto() {
		// Same close pattern: the class-level close comes first, then both fields are nulled.
		FolderPhotoOperator.close();
		folderPhotoOperator = null;
		database = null;
	}


}
