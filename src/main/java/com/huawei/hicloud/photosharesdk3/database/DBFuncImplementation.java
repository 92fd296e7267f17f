/*
 * Static helpers that turn photo-share requests into inserts, deletes, updates and queries on the
 * per-table operators the caller passes in. Writers turn the operator's raw result into a boolean:
 * an insert result of -1 means failure, and a delete or update count of zero means nothing
 * matched. Readers walk each returned Cursor from the first row to after-last, copy columns by
 * name into FolderPhoto, FriendsInfo, SharedFolder, ReceiverInfo or TaskInfo objects, and close
 * the cursor before returning. No state is kept between calls, and the helpers never open an
 * operator themselves, so each operator must already be usable when it is passed in.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DBFuncImplementation {
	private DBFuncImplementation() {
	}

	/**
	 * Single-photo insert: a null photo is rejected before any SQL runs, and false comes back only
	 * when the operator's insert returns -1, the value SQLiteDatabase.insert gives for failure.
	 */
	static boolean addPhoto(FolderPhoto folderPhoto,
			FolderPhotoOperator folderPhotoOperator) {
		boolean inserted = true;
		if (folderPhoto == null) {
			throw new IllegalArgumentException("folderPhotos is empty ");
		}

		long mark = folderPhotoOperator.insert(folderPhoto);
		if (mark == -1) {
			inserted = false;
		}

		return inserted;
	}

	// add
	static boolean addPhoto(List folderPhotos,
			FolderPhotoOperator folderPhotoOperator) {
		// inserted starts true and can only drop to false. The result is true only if every insert
		// succeeded, and a failed insert does not stop the loop.
		boolean inserted = true;

		// An empty list throws instead of counting as a successful no-op, and a null list fails
		// here with NullPointerException.
		if (folderPhotos.isEmpty()) {
			throw new IllegalArgumentException("folderPhotos is empty ");
		}

		for (Iterator iterator = folderPhotos.iterator(); iterator.hasNext();) {
			FolderPhoto folderPhoto = (FolderPhoto) iterator.next();
			long mark = folderPhotoOperator.insert(folderPhoto);
			if (mark == -1) {
				inserted = false;
			}
		}

		return inserted;
	}

	// add
	static boolean addReceiver(List folderReceivers,
			ReceiverInfoOperator receiverInfoOperator) {
		boolean inserted = true;

		// Same rule as the list form of addPhoto: empty input throws, and the result is true only
		// when no insert returned -1.
		if (folderReceivers.isEmpty()) {
			throw new IllegalArgumentException("folderReceivers is empty "
					+ folderReceivers);
		}

		for (Iterator iterator = folderReceivers.iterator(); iterator.hasNext();) {
			ReceiverInfo receiverInfo = (ReceiverInfo) iterator.next();
			long mark = receiverInfoOperator.insert(receiverInfo);
			if (mark == -1) {
				inserted = false;
			}
		}

		return inserted;
	}

	// add
	static boolean addShareFolder(SharedFolder sharedFolder,
			SharedFolderOperator sharedFolderOperator) {
		boolean inserted = true;

		// Unlike the list helpers, the single-row adders and bindReciver2Folder check no
		// arguments; each result is false only when insert returns -1.
		long mark = sharedFolderOperator.insert(sharedFolder);
		if (mark == -1) {
			inserted = false;
		}

		return inserted;
	}

	// add
	static boolean addTaskInfo(TaskInfo taskInfo,
			TaskInfoOperator taskInfoOperator) {
		boolean inserted = true;

		long mark = taskInfoOperator.insert(taskInfo);
		if (mark == -1) {
			inserted = false;
		}

		return inserted;
	}

	// add
	static boolean bindReciver2Folder(FolderReceiver folderReceiver,
			FolderReceiverOperator folderReceiverOperator) {
		boolean bound = true;

		long mark = folderReceiverOperator.insert(folderReceiver);
		if (mark == -1) {
			bound = false;
		}

		return bound;
	}

	// token with field parameter and get corresponding field
	private static List cursor2Fields(Cursor cursor, String... fields) {
		// Reads column position i for field i, so the cursor's columns must come in the order of
		// fields; query() ensures this by passing the same names as the projection. Example:
		// fields {"IsNew","CreateTime"} over two rows give a list of two Object[2] arrays. This
		// method also closes the cursor.
		List<Object[]> list = new ArrayList(cursor.getCount());
		Object[] objs = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			objs = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				// Only integer, float and string cells are copied; a cell of any other type, such
				// as NULL, leaves that array slot null.
				switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_INTEGER:	// Cursor.FIELD_TYPE_INTEGER=1
					objs[i] = cursor.getInt(i);
					break;
				case Cursor.FIELD_TYPE_FLOAT:		// Cursor.FIELD_TYPE_FLOAT=2
					objs[i] = cursor.getFloat(i);
					break;
				case Cursor.FIELD_TYPE_STRING:		// Cursor.FIELD_TYPE_STRING=3
					objs[i] = cursor.getString(i);
					break;
				}
			}
			list.add(objs);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	// delete by condition :PHOTO_PATH_REMOTE,
	// and use selectArgs param
	static boolean delPhoto(List folderPhotos,
			FolderPhotoOperator folderPohtoOperator) {
		boolean deleted = true;

		if (folderPhotos.isEmpty()) {
			throw new IllegalArgumentException("folderPhotos is empty ");
		}

		FolderPhoto folderPhoto;

		int mark;
		for (Iterator iterator = folderPhotos.iterator(); iterator.hasNext();) {

			folderPhoto = (FolderPhoto) iterator.next();
			// Every photo must carry a remote path; a null path throws in mid-loop, after the
			// photos before it have already been deleted.
			if (folderPhoto.getPhotoPathRemote() == null) {
				throw new IllegalArgumentException(
						"folderPhoto.photoPath is null");
			}
			// Deletes by PhotoPathR alone, and that column is UNIQUE in the FolderPhoto table, so
			// each call removes at most one row there. A zero count makes the whole result false,
			// but the loop goes on.
			mark = folderPohtoOperator.delete("PhotoPathR=?",
					new String[] { folderPhoto.getPhotoPathRemote() });
			if (mark == 0) {
				deleted = false;
			}
		}

		return deleted;
	}

	static boolean delShareFolder(SharedFolder sharedFolder,
			SharedFolderOperator sharedFolderOperator) {
		boolean deleted = false;

		// Matches on SharePath; true when at least one row was removed.
		if (sharedFolder.getSharePath() == null) {
			throw new IllegalArgumentException(
					"sharedFolder.getSharePath is null " + sharedFolder);
		}
		int mark = sharedFolderOperator.delete("SharePath=?",
				new String[] { sharedFolder.getSharePath() });
		if (mark >= 1) {
			deleted = true;
		}

		return deleted;
	}

	static boolean delTaskInfo(TaskInfo taskInfo,
			TaskInfoOperator taskInfoOperator) {
		boolean deleted = false;

		// Exact match on PhotoPathR, unlike deleteTaskInfo, which removes every row whose path
		// starts with the given string.
		if (taskInfo.getPhotoPathRemote() == null) {
			throw new IllegalArgumentException("taskInfo.photoPaht is null "
					+ taskInfo);
		}
		int mark = taskInfoOperator.delete("PhotoPathR=?",
				new String[] { taskInfo.getPhotoPathRemote() });
		if (mark >= 1) {
			deleted = true;
		}

		return deleted;
	}

	/**
	 * matchKey goes into the SQL text as a column name, while matchValue is bound as an argument.
	 * Example: "SharePath" and "/a" give where "SharePath=?" with args {"/a"}. A blank key or
	 * value throws before any SQL runs.
	 */
	static boolean delete(TableOperator db3, String matchKey, String matchValue) {
		boolean deleted = false;

		if (StringUtil.isBlankString(matchKey)
				|| StringUtil.isBlankString(matchValue)) {
			throw new IllegalArgumentException(
					"matchKey or matchValue is(are) blank String");
		}

		String where = new StringBuilder(String.valueOf(matchKey))
				.append("=?").toString();
		String values[] = { matchValue };
		if (db3.delete(where, values) >= 1) {
			deleted = true;
		}

		return deleted;
	}

	// deleteDatabase
	static void deleteDatabase() {
		// TableOperator declares no deleteDatabase of its own, so this reaches the static method
		// it inherits from DBOperator.
		TableOperator.deleteDatabase();
	}

	public static boolean deleteTaskInfo(TaskInfoOperator taskInfoOperator,
			String photoPath_REMOTE) {
		boolean deleted = false;

		if (StringUtil.isBlankString(photoPath_REMOTE)) {
			throw new IllegalArgumentException("photoPath_REMOTE is NULL");
		}

		// A trailing % turns LIKE into a prefix match: "/a/b" becomes "/a/b%", which removes
		// "/a/b", "/a/b/1.jpg" and also "/a/bc". A % or _ inside the path also acts as a LIKE
		// wildcard. Any non-zero count returns true.
		int mark = taskInfoOperator.delete("PhotoPathR like ?",
				new String[] { (new StringBuilder(
						String.valueOf(photoPath_REMOTE))).append("%")
						.toString() });
		if (mark != 0) {
			deleted = true;
		}

		return deleted;
	}

	// get friendsInfo by based one condition: sharePath_REMOTE,
	// and use selectArgs param
	static List getFriendsInfo(String folderPath,
			FolderReceiverOperator folderReceiverOperator) {
		// get locally,based on sharedPath
		if (folderPath == null) {
			// null and "" throw different exceptions, NullPointerException and
			// IllegalArgumentException; a path made only of spaces is accepted.
			throw new NullPointerException("folderPath is null ");
		}
		if(folderPath.equals("")) {
			throw new IllegalArgumentException("folderPath is \"\" ");
		}

		String columns[] = { "ReceiverAccount", "ReceiverState" };
		// Only the account and state columns are fetched, and each row becomes one FriendsInfo
		// with both values looked up by column name.
		Cursor cursor = folderReceiverOperator.query(columns, "SharedPath=?",
				new String[] { folderPath }, null, null, null, null);
		List<FriendsInfo> list = new ArrayList(cursor.getCount());
		FriendsInfo friendsInfo;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			friendsInfo = new FriendsInfo();
			friendsInfo.setAccount(cursor.getString(cursor
					.getColumnIndexOrThrow("ReceiverAccount")));
			friendsInfo.setState(cursor.getInt(cursor
					.getColumnIndexOrThrow("ReceiverState")));
			list.add(friendsInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	// get PhotoInfo by based one condition: sharePath_REMOTE,
	// and use selectArgs param
	static List getPhotoInfo(String folderPath,
			FolderPhotoOperator folderPhotoOperator, String orderType) {
		// get locally,based on sharedPath
		if (folderPath == null) {
			throw new NullPointerException("folderPath is null ");
		}
		if(folderPath.equals("")) {
			throw new IllegalArgumentException("folderPath is \"\" ");
		}

		String columns[] = { "CreateTime", "PhotoPathR", "IsNew" };
		Cursor cursor = folderPhotoOperator.query(columns, "SharedPath=?",
				new String[] { folderPath }, null, null, "CreateTime "
						+ orderType, null);
		List list = new ArrayList(cursor.getCount());
		FolderPhoto folderPhoto;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			folderPhoto = new FolderPhoto();
			// FolderPhotoOperator stores IsNew as 1 or 0, and only 1 reads back as true.
			// SharedPath is not read, so it is not set on the returned photos.
			boolean isNew = cursor.getInt(cursor.getColumnIndexOrThrow("IsNew")) == 1 ? true
					: false;
			folderPhoto.setNew(isNew);
			folderPhoto.setPhotoPathRemote(cursor.getString(cursor
					.getColumnIndexOrThrow("PhotoPathR")));
			folderPhoto.setCreateTime(cursor.getString(cursor
					.getColumnIndexOrThrow("CreateTime")));
			list.add(folderPhoto);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public static List getReceiverInfo(ReceiverInfoOperator receiverInfoOperator) {
		// A null projection and a null selection fetch every column of every row;
		// ReceiverInfoOperator.cursor2Receiver converts each row with the cursor already on it.
		Cursor cursor = receiverInfoOperator.query(null, null, null, null,
				null, null, null);
		List list = new ArrayList(cursor.getCount());
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			ReceiverInfo receiverInfo = ReceiverInfoOperator
					.cursor2Receiver(cursor);
			list.add(receiverInfo);
		}

		cursor.close();
		return list;
	}

	// get shareFolder based on sharePath_REMOTE
	static List getShareFolderBySharePath(String sharePath_REMOTE,
			SharedFolderOperator sharedFolderOperator, Context context) {
		if (sharePath_REMOTE == null) {
			throw new IllegalArgumentException("sharePath is null");
		}

		String where = "SharePath" + "=?";
		String values[] = { String.valueOf(sharePath_REMOTE) };
		Cursor cursor = sharedFolderOperator.query(null, where, values, null,
				null, null, null);

		int count = cursor.getCount();
		// More than one row for a share path is an error: the cursor is closed first, then the
		// count is reported in the exception, so the list holds zero or one folder.
		if (1 < count) {
			cursor.close();
			throw new IllegalArgumentException("cursor Count = " + count);
		}
		List list = new ArrayList(cursor.getCount());

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SharedFolder sharedFolder = new SharedFolder();
			// These seven column copies match the loop in getShareFolderInfo, so a change to
			// SharedFolder's columns must be made in both places.
			sharedFolder.setFolderName(cursor.getString(cursor
					.getColumnIndexOrThrow("FolderName")));
			sharedFolder.setFolderType(cursor.getInt(cursor
					.getColumnIndexOrThrow("FolderType")));
			sharedFolder.setSharerName(cursor.getString(cursor
					.getColumnIndexOrThrow("SharerName")));
			sharedFolder.setFolderPathRemote(cursor.getString(cursor
					.getColumnIndexOrThrow("FolderPathR")));
			sharedFolder.setSharePath(cursor.getString(cursor
					.getColumnIndexOrThrow("SharePath")));
			sharedFolder.setSharerAccount(cursor.getString(cursor
					.getColumnIndexOrThrow("SharerAccount")));
			sharedFolder.setCreateTime(cursor.getString(cursor
					.getColumnIndexOrThrow("CreateTime")));
			list.add(sharedFolder);
			cursor.moveToNext();
		}

		cursor.close();
		return list;
	}

	static List getShareFolderInfo(int folderType,
			SharedFolderOperator sharedFolderOperator,
			FolderPhotoOperator folderPhotoOperator, Context context) {
		// Types 0 to 3 are accepted, and 3 means query all. Example: folderType 2 queries
		// FolderType=? with "2", 3 returns every folder whatever its type, and 4 or -1 throw.
		if (!validateFolderType(folderType)) {
			throw new IllegalArgumentException("folderType = " + folderType);
		}
		Cursor cursor;
		/**
		 * if folderType = 3 , then query all shared folders
		 */
		if (isQueryAll(folderType)) {
			cursor = sharedFolderOperator.query(null, null, null, null, null,
					null, null);
		} else {
			String where = "FolderType" + "=?";
			String values[] = { String.valueOf(folderType) };
			cursor = sharedFolderOperator.query(null, where, values, null,
					null, null, null);
		}

		List list = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SharedFolder sharedFolder = new SharedFolder();
			sharedFolder.setFolderName(cursor.getString(cursor
					.getColumnIndexOrThrow("FolderName")));
			sharedFolder.setFolderType(cursor.getInt(cursor
					.getColumnIndexOrThrow("FolderType")));
			sharedFolder.setSharerName(cursor.getString(cursor
					.getColumnIndexOrThrow("SharerName")));
			sharedFolder.setFolderPathRemote(cursor.getString(cursor
					.getColumnIndexOrThrow("FolderPathR")));
			sharedFolder.setSharePath(cursor.getString(cursor
					.getColumnIndexOrThrow("SharePath")));
			sharedFolder.setSharerAccount(cursor.getString(cursor
					.getColumnIndexOrThrow("SharerAccount")));
			sharedFolder.setCreateTime(cursor.getString(cursor
					.getColumnIndexOrThrow("CreateTime")));
			list.add(sharedFolder);
			cursor.moveToNext();
		}

		cursor.close();
		return list;
	}

	// get TaskInfo
	@SuppressLint("UseSparseArrays")
	static Map getTaskInfo(TaskInfoOperator taskInfoOperator) {
		// Runs one query for each OperationType value from 0 to 4 and reads each fully into its
		// own list, closing it before the next query reuses the variable. Rows with any other
		// OperationType are never returned.
		Cursor cursor = taskInfoOperator.query(null, "OperationType=?",
				new String[] { String.valueOf(0) }, null, null, null, null);
		List list_upload = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TaskInfo taskInfo = TaskInfoOperator.cursor2TaskInfo(cursor);
			list_upload.add(taskInfo);
			cursor.moveToNext();
		}
		cursor.close();

		cursor = taskInfoOperator.query(null, "OperationType=?",
				new String[] { String.valueOf(1) }, null, null, null, null);
		List list_download = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TaskInfo taskInfo = TaskInfoOperator.cursor2TaskInfo(cursor);
			list_download.add(taskInfo);
			cursor.moveToNext();
		}
		cursor.close();

		cursor = taskInfoOperator.query(null, "OperationType=?",
				new String[] { String.valueOf(2) }, null, null, null, null);
		List list_upload_pause = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TaskInfo taskInfo = TaskInfoOperator.cursor2TaskInfo(cursor);
			list_upload_pause.add(taskInfo);
			cursor.moveToNext();
		}
		cursor.close();

		cursor = taskInfoOperator.query(null, "OperationType=?",
				new String[] { String.valueOf(3) }, null, null, null, null);
		List list_download_pause = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TaskInfo taskInfo = TaskInfoOperator.cursor2TaskInfo(cursor);
			list_download_pause.add(taskInfo);
			cursor.moveToNext();
		}
		cursor.close();

		cursor = taskInfoOperator.query(null, "OperationType=?",
				new String[] { String.valueOf(4) }, null, null, null, null);
		List list_failed = new ArrayList(cursor.getCount());
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			TaskInfo taskInfo = TaskInfoOperator.cursor2TaskInfo(cursor);
			list_failed.add(taskInfo);
			cursor.moveToNext();
		}
		cursor.close();

		// The TreeMap iterates keys 0 to 4 in ascending order, and every key is present even when
		// its list is empty.
		Map map = new TreeMap<Integer, List>();
		map.put(0, list_upload);
		map.put(1, list_download);
		map.put(2, list_upload_pause);
		map.put(3, list_download_pause);
		map.put(4, list_failed);

		return map;
	}

	private static boolean isQueryAll(int turn) {
		return 3 == turn;
	}

	/**
	 * field_names is both the projection and the read order for cursor2Fields, so each returned
	 * Object[] has one slot per name, in that order.
	 */
	static List query(TableOperator db3, String matchKey, String matchValue,
			String... field_names) {
		if (StringUtil.isBlankString(matchKey)
				|| StringUtil.isBlankString(matchValue)) {
			throw new IllegalArgumentException(
					"matchKey or matchValue is(are) blank String");
		}

		String where = new StringBuilder(String.valueOf(matchKey))
				.append("=?").toString();
		String values[] = { matchValue };
		Cursor cursor = db3.query(field_names, where, values, null, null, null,
				null);
		List list = cursor2Fields(cursor, field_names);
		cursor.close();
		return list;
	}

	// get all from Database
	static List queryAllData(TableOperator db3) {
		List list = new ArrayList();

		// Only PhotoPathR and CreateTime are fetched from every row, so the operator's table must
		// have both columns or getColumnIndexOrThrow throws; the returned FolderPhoto objects
		// carry only those two fields.
		Cursor cursor = db3.query(new String[] { "PhotoPathR", "CreateTime" },
				null, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			FolderPhoto folderPhoto = new FolderPhoto();
			folderPhoto.setPhotoPathRemote(cursor.getString(cursor
					.getColumnIndexOrThrow("PhotoPathR")));
			folderPhoto.setCreateTime(cursor.getString(cursor
					.getColumnIndexOrThrow("CreateTime")));
			// Moving to the next row before the add does no harm, because this row's values are
			// already copied into folderPhoto.
			cursor.moveToNext();
			list.add(folderPhoto);
		}
		cursor.close();

		return list;
	}

	static int queryTableSize(TableOperator db3) {
		String field[] = { "_id" };
		// Fetching only _id keeps the query small; the result is the cursor's row count, 0 for an
		// empty table.
		Cursor cursor = db3.query(field, null, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}

	// Unbind friend to sharedFolder
	static boolean unbindReciver2Folder(FolderReceiver folderReceiver,
			FolderReceiverOperator folderReceiverOperator) {
		// Matches on ReceiverAccount and SharedPath, so the account is unbound only from
		// folderReceiver's shared folder. True if any row was removed.
		boolean unbound = false;

		// Only the account is checked; SharedPath is bound as given.
		if (folderReceiver.getReceiverAccount() == null) {
			throw new IllegalArgumentException(
					"folderReceiver.receiverAccount is null " + folderReceiver);
		}
		int mark = folderReceiverOperator.delete("ReceiverAccount=? AND SharedPath=?",
				new String[] { folderReceiver.getReceiverAccount(),
						folderReceiver.getSharedPath() });
		if (mark != 0) {
			unbound = true;
		}

		return unbound;
	}

	static boolean update(TableOperator db3, String matchKey, String matchValue,
			String... field_values) {
		boolean updated = false;

		if (StringUtil.isBlankString(matchKey)
				|| StringUtil.isBlankString(matchValue)) {
			throw new IllegalArgumentException(
					"matchKey or matchValue is(are) blank String");
		}

		String where = new StringBuilder(String.valueOf(matchKey))
				.append("=?").toString();
		String values[] = { matchValue };
		// field_values passes through unchanged; FolderPhotoOperator, for one, reads it as
		// alternating column names and values. Example: "PhotoPathR", "/p" and {"IsNew","0"} set
		// IsNew to "0" on that row. True when at least one row changed.
		int mark = db3.update(where, values, field_values);
		if (mark >= 1) {
			updated = true;
		}
		return updated;
	}

	public static boolean updateFolderReceiver(
			FolderReceiverOperator folderReceiverOperator,
			FolderReceiver folderReceiver) {
		boolean updated = false;

		// Both key parts must be non-blank, a stricter check than unbindReciver2Folder's null
		// check on the account alone. The whole FolderReceiver is written over each matched row.
		if (StringUtil.isBlankString(folderReceiver.getSharedPath())
				|| StringUtil.isBlankString(folderReceiver
						.getReceiverAccount())) {
			throw new IllegalArgumentException(
					"folderReceiver's parameter is wrong " + folderReceiver);
		}
		int mark = folderReceiverOperator
				.update(folderReceiver,
						"ReceiverAccount=? AND SharedPath=?",
						new String[] { folderReceiver.getReceiverAccount(),
								folderReceiver.getSharedPath() });
		if (mark != 0) {
			updated = true;
		}

		return updated;
	}

	/**
	 * selection_values binds to the keys by position, so the two arrays must line up index by
	 * index.
	 */
	public static String updateOrInsert(TableOperator db3, Object dao,
			String selection_keys[], String selection_values[]) {
		if (selection_keys.length != selection_values.length) {
			throw new IllegalArgumentException(
					(new StringBuilder("matchKeys and matchValues is not equal in length. keys:"))
							.append(selection_keys.length).append(" values:")
							.append(selection_values.length).toString());
		}
		StringBuilder selection = new StringBuilder();
		for (String key : selection_keys) {
			selection.append(key + "=? AND ");
		}
		String s = selection.toString();
		// Each key is followed by "=? AND ", and cutting one character before the last "AND" drops
		// the trailing " AND ". Example: {"A","B"} build "A=? AND B=? AND ", whose last AND starts
		// at 12, so substring(0, 11) is "A=? AND B=?". With no keys, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		int i = s.lastIndexOf("AND");
		String where = s.substring(0, i - 1);

		return db3.updateOrInsert(dao, where, selection_values);
	}

	static boolean updateShareFolder(SharedFolder sharedFolder,
			SharedFolderOperator sharedFolderOperator) {
		boolean updated = false;

		if (sharedFolder.getFolderPathRemote() == null) {
			throw new IllegalArgumentException(
					"sharedFolder.folderPath is null " + sharedFolder);
		}
		// Matches on FolderPathR, not on SharePath as delShareFolder and getShareFolderBySharePath
		// do, so the remote folder path must be set for the update to find its row.
		int mark = sharedFolderOperator.update(sharedFolder, "FolderPathR=?",
				new String[] { sharedFolder.getFolderPathRemote() });
		if (mark >= 1) {
			updated = true;
		}

		return updated;
	}

	static boolean updateTaskInfo(TaskInfo taskInfo,
			TaskInfoOperator taskInfoOperator) {
		boolean updated = false;

		if (taskInfo.getPhotoPathRemote() == null) {
			throw new IllegalArgumentException("taskInfo.photoPaht is null "
					+ taskInfo);
		}
		// Same exact PhotoPathR key as delTaskInfo; true when at least one row changed.
		int mark = taskInfoOperator.update(taskInfo, "PhotoPathR=?",
				new String[] { taskInfo.getPhotoPathRemote() });
		if (mark >= 1) {
			updated = true;
		}

		return updated;
	}

	private static boolean validateFolderType(int temp) {
		return temp <= 3 && temp > -1;
	}
}
