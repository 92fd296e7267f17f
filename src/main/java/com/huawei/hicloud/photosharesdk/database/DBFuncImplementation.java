/*
 * Static helpers that carry out database reads and writes by calling the table operators passed in
 * to them. Inserts, deletes and updates turn the operator's row id or affected-row count into a
 * boolean. Queries walk a Cursor from the first row to past the last, build value objects, and
 * close the cursor before returning. The share-folder listing joins tables in code: for each
 * folder row it runs a photo count, a newest-photo lookup and an is-new check against the
 * folder-photo operator. Where clauses bind their values through '?' placeholders, and the class
 * holds no state.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk.database.dao.MyPhotoInfo;
import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DBFuncImplementation {
    /**
     * Private, so the class is reached only through its static methods.
     */
    private DBFuncImplementation() {
    }

    /**
     * Tries every insert even after one fails and returns false if any insert gave -1. An empty
     * list throws IllegalArgumentException rather than returning true.
     */
    public static boolean addMyPhotoInfo(MyPhotoInfoOperator operator, List<MyPhotoInfo> list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("folderPhotos is empty ");
        }
        boolean result = true;
        for (MyPhotoInfo one : list) {
            long resultId = operator.insert(one);
            if (resultId == -1l) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same loop as addMyPhotoInfo for folder photos: each row is inserted, and a single -1 makes
     * the whole call return false.
     */
    static boolean addPhoto(List<FolderPhoto> folderPhotos, FolderPhotoOperator folderPhotoOperator) {
        if (folderPhotos.isEmpty()) {
            throw new IllegalArgumentException("folderPhotos is empty ");
        }
        boolean result = true;
        for (FolderPhoto one : folderPhotos) {
            long resultId = folderPhotoOperator.insert(one);
            if (resultId == -1l) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Inserts each receiver and returns false if any insert returned -1; an empty list throws,
     * with the list in the message.
     */
    static boolean addReceiver(List<ReceiverInfo> receiverInfos, ReceiverInfoOperator receiverInfoOperator) {
        if (receiverInfos.isEmpty()) {
            throw new IllegalArgumentException("folderReceivers is empty " + receiverInfos);
        }
        boolean result = true;
        for (ReceiverInfo one : receiverInfos) {
            long resultId = receiverInfoOperator.insert(one);
            if (resultId == -1l) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Single-row insert that is false only when the operator reports -1.
     */
    static boolean addShareFolder(SharedFolder sharedFolder, SharedFolderOperator sharedOperator) {
        boolean result = true;
        long ret = sharedOperator.insert(sharedFolder);
        if (ret == -1l) {
            result = false;
        }
        return result;

    }

    static boolean addTaskInfo(TaskInfo taskInfo, TaskInfoOperator taskInfoOperator) {
        boolean result = true;
        long ret = taskInfoOperator.insert(taskInfo);
        if (ret == -1l) {
            result = false;
        }

        return result;
    }

    /**
     * Stores one receiver-to-folder link as a row; false only when the insert returns -1.
     */
    static boolean bindReciver2Folder(FolderReceiver folderReceiver, FolderReceiverOperator folderReceiverOperator) {
        boolean result = true;
        long ret = folderReceiverOperator.insert(folderReceiver);
        if (ret == -1l) {
            result = false;
        }

        return result;
    }

    /**
     * Turns each cursor row into an Object[] with one slot per requested field, and closes the
     * cursor once the last row is read.
     */
    private static List cursor2Fields(Cursor cursor, String... fields) {
        List listFields = new ArrayList(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Object[] object = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                // Slot i is filled from cursor column i, so the cursor's column order must match
                // fields. Null and blob columns leave their slot null.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING:
                        object[i] = cursor.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        object[i] = cursor.getFloat(i);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        object[i] = cursor.getInt(i);
                        break;
                }
            }
            listFields.add(object);
            cursor.moveToNext();
        }
        cursor.close();

        return listFields;
    }

    /**
     * Deletes by remote photo path. A photo with a null path throws after the earlier photos in
     * the list were already deleted. A path that matches no row makes the result false, but the
     * loop goes on.
     */
    static boolean delPhoto(List<FolderPhoto> folderPhotos, FolderPhotoOperator folderPhotoOperator) {
        if (folderPhotos.isEmpty()) {
            throw new IllegalArgumentException("folderPhotos is empty ");
        }
        boolean result = true;
        for (FolderPhoto one : folderPhotos) {
            if (one.getPhotoPathRemote() == null) {
                throw new IllegalArgumentException("folderPhoto.photoPath is null");
            }
            int ret = folderPhotoOperator.delete("PhotoPathR=?", new String[]{one.getPhotoPathRemote()});
            if (ret == 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Removes the folder rows keyed by SharePath; true when at least one row was removed.
     */
    static boolean delShareFolder(SharedFolder sharedFolder, SharedFolderOperator sharedOperator) {
        boolean result = false;
        if (sharedFolder.getSharePath() == null) {
            throw new IllegalArgumentException("sharedFolder.getSharePath is null " + sharedFolder);
        }
        int ret = sharedOperator.delete("SharePath=?", new String[]{sharedFolder.getSharePath()});
        if (ret >= 1) {
            result = true;
        }
        return result;
    }

    /**
     * Deletes tasks whose remote path equals this task's exactly, unlike deleteTaskInfo, which
     * matches by prefix.
     */
    static boolean delTaskInfo(TaskInfo taskInfo, TaskInfoOperator taskInfoOperator) {
        boolean result = false;
        if (taskInfo.getPhotoPathRemote() == null) {
            throw new IllegalArgumentException("taskInfo.photoPaht is null " + taskInfo);
        }
        int ret = taskInfoOperator.delete("PhotoPathR=?", new String[]{taskInfo.getPhotoPathRemote()});
        if (ret >= 1) {
            result = true;
        }
        return result;
    }

    /**
     * whereClause is a single column name, turned into 'column=?' with whereArgs as its one value.
     * For example, ('SharePath', '/a') deletes the rows where SharePath is '/a'. A blank name or
     * value throws.
     */
    static boolean delete(DBOperator operator, String whereClause, String whereArgs) {
        if (StringUtil.isBlankString(whereClause) || StringUtil.isBlankString(whereArgs)) {
            throw new IllegalArgumentException("matchKey or matchValue is(are) blank String");
        }
        boolean success = false;
        int affectedRows = operator.delete(whereClause + "=?", new String[]{whereArgs});
        if (affectedRows >= 1) {
            success = true;
        }
        return success;
    }

    static void deleteDatabase() {
        DBOperator.deleteDatabase();
    }

    /**
     * Prefix match: '/a' becomes the LIKE pattern '/a%', so tasks for '/a/1.jpg' and '/a/2.jpg'
     * are both removed. True when any row was deleted.
     */
    public static boolean deleteTaskInfo(TaskInfoOperator taskInfoOperator, String photoPath_REMOTE) {
        if (StringUtil.isBlankString(photoPath_REMOTE)) {
            throw new IllegalArgumentException("photoPath_REMOTE is NULL");
        }
        boolean result = false;
        int affectedRows = taskInfoOperator.delete("PhotoPathR like ?", new String[]{photoPath_REMOTE + "%"});
        if (affectedRows != 0) {
            result = true;
        }
        return result;
    }

    /**
     * Lists the receivers of one shared folder with their state, ordered by account. A null path
     * throws NullPointerException and an empty path throws IllegalArgumentException.
     */
    static List<FriendsInfo> getFriendsInfo(String folderPath, FolderReceiverOperator folderReceiverOperator) {
        if (folderPath == null) {
            throw new NullPointerException("folderPath is null ");
        }
        if (folderPath.equals("")) {
            throw new IllegalArgumentException("folderPath is \"\" ");
        }
        String whereClause = "SharedPath=?";
        String orderBy = "ReceiverAccount ASC";
        FriendsInfo friendsInfo;
        Cursor cursor = folderReceiverOperator.query(new String[]{"ReceiverAccount", "ReceiverState"}, whereClause, new String[]{folderPath}, null, null, orderBy, null);
        List<FriendsInfo> priFriendsInfo = new ArrayList<FriendsInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            friendsInfo = new FriendsInfo();
            friendsInfo.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("ReceiverAccount")));
            friendsInfo.setState(cursor.getInt(cursor.getColumnIndexOrThrow("ReceiverState")));
            priFriendsInfo.add(friendsInfo);
            cursor.moveToNext();
        }
        cursor.close();

        return priFriendsInfo;
    }

    /**
     * Picks the newest photo of a folder: CreateTime descending, ties broken by ascending path,
     * limited to one row. Returns null when the folder has no photos.
     */
    private static String getLatestPhotoPath(FolderPhotoOperator folderPhotoOperator, String sharePath) {
        Cursor cursor = folderPhotoOperator.query(new String[]{"PhotoPathR"}, "SharedPath=?", new String[]{sharePath}, null, null, "CreateTime DESC,PhotoPathR ASC", "1");
        cursor.moveToFirst();
        String photoPath = null;
        if (!cursor.isAfterLast()) {
            photoPath = cursor.getString(0);
        }
        cursor.close();
        return photoPath;
    }

    /**
     * order is appended straight after 'CreateTime' with no space, so it must carry its own: '
     * DESC' gives 'CreateTime DESC'. limitCount is passed through as the query limit.
     */
    public static List<MyPhotoInfo> getMyPhotoInfo(MyPhotoInfoOperator operator, String order, String limitCount) {
        Cursor cursor = operator.query(null, null, null, null, null, "CreateTime" + order, limitCount);
        List<MyPhotoInfo> myPhotoInfos = new ArrayList<MyPhotoInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MyPhotoInfo one = MyPhotoInfoOperator.cursor2MyPhotoInfo(cursor);
            myPhotoInfos.add(one);
            cursor.moveToNext();
        }
        cursor.close();
        return myPhotoInfos;

    }

    /**
     * COUNT(*) always yields exactly one row, so column 0 can be read after moveToFirst without an
     * empty check.
     */
    private static int getPhotoCount(String sharePath, FolderPhotoOperator folderPhotoOperator) {
        int count = 0;
        String sql = "SELECT COUNT(*) FROM " + DBConstants.TableName.FolderPhoto.getName() + " WHERE SharedPath=?";
        Cursor cursor = folderPhotoOperator.rawQuery(sql, new String[]{sharePath});
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * separator sets the CreateTime direction: 'DESC' builds 'CreateTime DESC,PhotoPathR ASC',
     * newest first with ties ordered by path. Null and empty paths throw.
     */
    static List<SharePhoto> getPhotoInfo(String folderPath, FolderPhotoOperator folderPhotoOperator, String separator) {
        if (folderPath == null) {
            throw new NullPointerException("folderPath is null ");
        }
        if (folderPath.equals("")) {
            throw new IllegalArgumentException("folderPath is \"\" ");
        }
        String whereClause = "SharedPath=?";
        String orderBy = "CreateTime " + separator + ",PhotoPathR ASC";
        Cursor cursor = folderPhotoOperator.query(new String[]{"PhotoPathR", "IsNew", "CreateTime"}, whereClause, new String[]{folderPath}, null, null, orderBy, null);
        List<SharePhoto> sharePhotos = new ArrayList<SharePhoto>(cursor.getCount());
        cursor.moveToFirst();
        SharePhoto sharePhoto;
        while (!cursor.isAfterLast()) {
            sharePhoto = new SharePhoto();
            int isNewFolder = cursor.getInt(cursor.getColumnIndexOrThrow("IsNew"));
            // IsNew is stored as an integer, and only 1 counts as new.
            boolean isNew = isNewFolder == 1 ? true : false;
            String dbankPath = cursor.getString(cursor.getColumnIndexOrThrow("PhotoPathR"));
            String createTime = cursor.getString(cursor.getColumnIndexOrThrow("CreateTime"));
            sharePhoto.setNew(isNew);
            sharePhoto.setDbankPath(dbankPath);
            // CreateTime is read as stored text and reformatted by Util.formatTimeAsDefault before
            // it reaches the SharePhoto.
            sharePhoto.setCreateTime(Util.formatTimeAsDefault(createTime));

            sharePhotos.add(sharePhoto);
            cursor.moveToNext();
        }
        cursor.close();

        return sharePhotos;
    }

    /**
     * Reads every receiver row, sorted by account ascending, through
     * ReceiverInfoOperator.cursor2Receiver.
     */
    public static List<ReceiverInfo> getReceiverInfo(ReceiverInfoOperator receiverInfoOperator) {
        Cursor cursor = receiverInfoOperator.query(null, null, null, null, null, "ReceiverAccount" + " ASC", null);

        List<ReceiverInfo> receiverInfos = new ArrayList<ReceiverInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ReceiverInfo one = ReceiverInfoOperator.cursor2Receiver(cursor);
            receiverInfos.add(one);
            cursor.moveToNext();
        }
        cursor.close();
        return receiverInfos;

    }

    /**
     * Only folder types 0 to 3 pass validation; anything else throws. Type 3 returns all folders.
     */
    static List<ShareFolder> getShareFolderInfo(int folderType, SharedFolderOperator sharedOperator, FolderPhotoOperator folderPhotoOperator, Context context) {
        if (!validateFolderType(folderType)) {
            throw new IllegalArgumentException("folderType = " + folderType);
        }

        Cursor cursor;
        String ORDER_BY = "CreateTime ASC";

        // Type 3 drops the FolderType filter; types 0 to 2 match only rows of that type. Both
        // cases list folders oldest first.
        if (isQueryAll(folderType)) {
            cursor = sharedOperator.query(null, null, null, null, null, ORDER_BY, null);
        } else {
            String WHERE_CLAUSE = "FolderType=?";
            cursor = sharedOperator.query(null, WHERE_CLAUSE, new String[]{String.valueOf(folderType)}, null, null, ORDER_BY, null);
        }

        List<ShareFolder> shareFolders = new ArrayList<ShareFolder>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ShareFolder shareFolder = new ShareFolder();
            String coverPath = null;
            String mSharePath = cursor.getString(cursor.getColumnIndexOrThrow("SharePath"));
            shareFolder.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("FolderName")));
            shareFolder.setFolderType(cursor.getInt(cursor.getColumnIndexOrThrow("FolderType")));
            // The photo count for each folder comes from a separate COUNT query on the
            // folder-photo table.
            shareFolder.setpCount(getPhotoCount(cursor.getString(cursor.getColumnIndexOrThrow("SharePath")), folderPhotoOperator));
            shareFolder.setSharedName(cursor.getString(cursor.getColumnIndexOrThrow("SharerName")));
            shareFolder.setDbankPath(cursor.getString(cursor.getColumnIndexOrThrow("FolderPathR")));
            shareFolder.setSharePath(mSharePath);

            coverPath = getLatestPhotoPath(folderPhotoOperator, mSharePath);
            // The cover is the local thumbnail path of the folder's newest photo, placed under the
            // base directory. A folder with no photos gets a null cover.
            shareFolder.setCoverPath(coverPath == null ? null : DirHelper.getDirInfo(context).getBaseDir() + FileHelper.generateThumbLocalPath(coverPath));
            // The local path is the base directory joined directly to the remote folder path, with
            // no separator added here.
            shareFolder.setLocalPath(DirHelper.getDirInfo(context).getBaseDir() + cursor.getString(cursor.getColumnIndexOrThrow("FolderPathR")));
            shareFolder.setNew(isNew(cursor.getString(cursor.getColumnIndexOrThrow("SharePath")), folderPhotoOperator));
            shareFolder.setSharedAccount(cursor.getString(cursor.getColumnIndexOrThrow("SharerAccount")));

            shareFolders.add(shareFolder);
            cursor.moveToNext();
        }
        cursor.close();

        return shareFolders;
    }

    @SuppressLint("UseSparseArrays")
    static Map<Integer, List<TaskInfo>> getTaskInfo(TaskInfoOperator taskInfoOperator) {

        // Tasks are read in three separate queries for OperationType 0, 1 and 2. Rows with any
        // other operation type are not returned.
        Cursor cursor = taskInfoOperator.query(null, "OperationType=?",
                new String[]{String.valueOf(0)}, null, null, null, null);
        List<TaskInfo> taskInfos = new ArrayList<TaskInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TaskInfo one = TaskInfoOperator.cursor2TaskInfo(cursor);
            taskInfos.add(one);
            cursor.moveToNext();
        }
        cursor.close();

        cursor = taskInfoOperator.query(null, "OperationType=?",
                new String[]{String.valueOf(1)}, null, null, null, null);
        List<TaskInfo> taskInfos1 = new ArrayList<TaskInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TaskInfo one = TaskInfoOperator.cursor2TaskInfo(cursor);
            taskInfos1.add(one);
            cursor.moveToNext();
        }
        cursor.close();

        cursor = taskInfoOperator.query(null, "OperationType=?",
                new String[]{String.valueOf(2)}, null, null, null, null);
        List<TaskInfo> taskInfos2 = new ArrayList<TaskInfo>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TaskInfo one = TaskInfoOperator.cursor2TaskInfo(cursor);
            taskInfos2.add(one);
            cursor.moveToNext();
        }
        cursor.close();

        // All three keys are always present, even when their list is empty, and the TreeMap keeps
        // them in ascending order.
        Map<Integer, List<TaskInfo>> allTaskInfos = new TreeMap<Integer, List<TaskInfo>>();
        allTaskInfos.put(0, taskInfos);
        allTaskInfos.put(1, taskInfos1);
        allTaskInfos.put(2, taskInfos2);

        return allTaskInfos;
    }

    /**
     * True when at least one photo in the folder still has IsNew set to 1.
     */
    private static boolean isNew(String sharePath, FolderPhotoOperator folderPhotoOperator) {
        boolean isNew = false;
        Cursor cursor = folderPhotoOperator.query(new String[]{"SharedPath"},
                "IsNew=? AND SharedPath=?", new String[]{"1", sharePath},
                null, null, null, null);
        if (cursor.getCount() != 0) {
            isNew = true;
        }
        cursor.close();
        return isNew;
    }

    private static boolean isQueryAll(int folderType) {
        return 3 == folderType;
    }

    /**
     * Reads the given columns from rows where the column named by whereClause equals whereArgs,
     * one Object[] per row in column order. For example, columns ('FolderName', 'FolderType') give
     * [name, type] for each row. A blank name or value throws.
     */
    static List query(DBOperator operator, String whereClause, String whereArgs, String... columns) {
        if (StringUtil.isBlankString(whereClause) || StringUtil.isBlankString(whereArgs)) {
            throw new IllegalArgumentException("matchKey or matchValue is(are) blank String");
        }
        Cursor cursor = operator.query(columns, whereClause + "=?", new String[]{whereArgs}, null, null, null, null);
        List list = cursor2Fields(cursor, columns);
        cursor.close();
        return list;
    }

    /**
     * Removes the link between one receiver account and one shared folder; only a null account is
     * rejected before the delete runs.
     */
    static boolean unbindReciver2Folder(FolderReceiver folderReceiver, FolderReceiverOperator folderReceiverOperator) {
        boolean result = false;
        if (folderReceiver.getReceiverAccount() == null) {
            throw new IllegalArgumentException("folderReceiver.receiverAccount is null " + folderReceiver);
        }
        int row = folderReceiverOperator.delete("ReceiverAccount=? and SharedPath =? ", new String[]{folderReceiver.getReceiverAccount(), folderReceiver.getSharedPath()});
        if (row != 0) {
            result = true;
        }
        return result;
    }

    /**
     * Uses the same 'column=?' matching as delete. The columns varargs go to the operator's update
     * unchanged, and success means one or more rows changed.
     */
    static boolean update(DBOperator operator, String whereClause, String whereArgs, String... columns) {
        boolean success = false;
        if (StringUtil.isBlankString(whereClause) || StringUtil.isBlankString(whereArgs)) {
            throw new IllegalArgumentException("matchKey or matchValue is(are) blank String");
        }
        int affectedRows = operator.update(whereClause + "=?", new String[]{whereArgs}, columns);
        if (affectedRows >= 1) {
            success = true;
        }
        return success;
    }

    /**
     * Updates the row keyed by both receiver account and shared path; a blank value for either
     * throws before any update runs.
     */
    public static boolean updateFolderReceiver(FolderReceiverOperator operator, FolderReceiver folderReceiver) {
        if (StringUtil.isBlankString(folderReceiver.getSharedPath()) || StringUtil.isBlankString(folderReceiver.getReceiverAccount())) {
            throw new IllegalArgumentException("folderReceiver's parameter is wrong " + folderReceiver);
        }
        boolean result = false;

        String where = "ReceiverAccount=? AND SharedPath=?";
        int affected = operator.update(folderReceiver, where, new String[]{folderReceiver.getReceiverAccount(), folderReceiver.getSharedPath()});
        if (affected != 0) {
            result = true;
        }
        return result;
    }

    /**
     * Joins the key columns into one AND selection: keys ['A','B'] build 'A=? AND B=? AND ', which
     * is cut to 'A=? AND B=?' before the values are bound in order. Mismatched lengths throw. With
     * no keys, lastIndexOf gives -1 and the substring call throws StringIndexOutOfBoundsException.
     */
    public static String updateOrInsert(DBOperator operator, Object obj, String[] whereClauses, String[] whereArgses) {
        if (whereClauses.length != whereArgses.length) {
            throw new IllegalArgumentException("matchKeys and matchValues is not equal in length. keys:" + whereClauses + " values:" + whereArgses);
        }
        StringBuilder matchKey = new StringBuilder();
        for (String one : whereClauses) {
            matchKey.append(one).append("=? AND ");
        }
        String matchKeyStr = matchKey.toString();
        // strip the trailing " AND "
        matchKeyStr = matchKeyStr.substring(0, matchKeyStr.lastIndexOf("AND") - 1);
        return operator.updateOrInsert(obj, matchKeyStr, whereArgses);
    }

    /**
     * Matches by remote folder path (FolderPathR), not by SharePath as delShareFolder does; true
     * when a row changed.
     */
    static boolean updateShareFolder(SharedFolder sharedFolder, SharedFolderOperator sharedOperator) {
        if (sharedFolder.getFolderPathRemote() == null) {
            throw new IllegalArgumentException("sharedFolder.folderPath is null " + sharedFolder);
        }
        boolean result = false;
        String where = "FolderPathR=?";
        int ret = sharedOperator.update(sharedFolder, where, new String[]{sharedFolder.getFolderPathRemote()});
        if (ret >= 1) {
            result = true;
        }
        return result;
    }

    /**
     * Updates the task whose remote photo path equals the given one; true when at least one row
     * changed.
     */
    static boolean updateTaskInfo(TaskInfo taskInfo, TaskInfoOperator operator) {
        if (taskInfo.getPhotoPathRemote() == null) {
            throw new IllegalArgumentException("taskInfo.photoPaht is null " + taskInfo);
        }
        boolean result = false;
        String where = "PhotoPathR=?";
        int ret = operator.update(taskInfo, where, new String[]{taskInfo.getPhotoPathRemote()});
        if (ret >= 1) {
            result = true;
        }
        return result;
    }

    /**
     * Accepts 0, 1, 2 and 3 (query all) only.
     */
    private static boolean validateFolderType(int folderType) {
        boolean result;
        result = folderType < 4 && folderType > -1;
        return result;
    }
}
