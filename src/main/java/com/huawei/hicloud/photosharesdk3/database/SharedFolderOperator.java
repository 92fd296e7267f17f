/*
 * Maps SharedFolder objects to one row per share path, holding folder name, remote path, creation
 * time, sharer details, folder info and type. createTable and insertInitData supply schema text
 * and a seed row, and the instance methods write through the inherited mDatabase handle. Unlike
 * the sibling operators, delete and query log their table, clauses, arguments and result through
 * the inherited log and getTagInfo. The Object-typed overrides cast to SharedFolder and forward to
 * the typed overloads.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;

/**
 * Operator of SharedFolder.
 *
 */
final class SharedFolderOperator extends TableOperator {
    /**
     * FolderReceiver's foreign key points at this column. Changing or deleting a row's SharePath
     * cascades to that folder's receiver rows when foreign keys are enforced.
     */
    private static final String SHARE_PATH = "SharePath";

    private static final String FOLDER_NAME = "FolderName";

    private static final String FOLDERPATH_REMOTE = "FolderPathR";

    private static final String CREATETIME = "CreateTime";

    private static final String SHARER_NAME = "SharerName";

    private static final String SHARER_ACCOUNT = "SharerAccount";

    private static final String FOLDER_INFO = "FolderInfo";

    private static final String FOLDER_TYPE = "FolderType";

    private static final String TABLENAME = TableName.SharedFolder.getName();

    SharedFolderOperator(Context context) {
        super(context);
    }

    /**
     * Returns the column list only. SharePath is UNIQUE ON CONFLICT IGNORE but not NOT NULL, so a
     * duplicate non-null path is skipped. Rows with a null path are all kept, because SQLite
     * treats NULLs as distinct in UNIQUE columns.
     */
    static String createTable() {
        return FOLDER_NAME + " TEXT NOT NULL, " + FOLDERPATH_REMOTE + " TEXT NOT NULL, " + CREATETIME
                + " TEXT NOT NULL, " + SHARER_NAME + " TEXT COLLATE NOCASE, " + SHARER_ACCOUNT + " TEXT COLLATE NOCASE, "
                + FOLDER_INFO + " TEXT, " + FOLDER_TYPE + " INTEGER DEFAULT 0, " + SHARE_PATH
                + " TEXT  UNIQUE ON CONFLICT IGNORE";

    }

    /**
     * Seed values for a default folder whose remote path and share path are the same string.
     * CreateTime is the current time formatted by Util.formatTimeAsGMT. The sharer columns and
     * FolderInfo are left out, so they stay null, and inserting the seed again is skipped by the
     * SharePath conflict rule.
     */
    static ContentValues insertInitData() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FOLDER_NAME, "MyPhoto");
        contentValues.put(FOLDERPATH_REMOTE, "/Photoshare/myphoto");
        contentValues.put(CREATETIME, Util.formatTimeAsGMT(System.currentTimeMillis()));
        contentValues.put(FOLDER_TYPE, 0);
        contentValues.put(SHARE_PATH, "/Photoshare/myphoto");
        return contentValues;
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        log(getTagInfo(), "3", "TableName:" + TABLENAME + ",whereClause:" + whereClause);
        // Logs one line per argument; a null whereArgs just skips the loop.
        for (int i = 0; null != whereArgs && i < whereArgs.length; i++) {
            log(getTagInfo(), "3", "whereArg[" + i + "]:" + whereArgs[i]);
        }
        int deleteCount = mDatabase.delete(TABLENAME, whereClause, whereArgs);
        log(getTagInfo(), "3", "result:" + deleteCount);
        return deleteCount;
    }

    @Override
    public long insert(Object item) {
        return insert((SharedFolder) item);
    }

    @Override
    public int update(Object item, String whereClause, String[] whereArgs) {
        return update((SharedFolder) item, whereClause, whereArgs);
    }

    @Override
    public String updateOrInsert(Object item, String whereClause, String[] whereArgs) {
        return updateOrInsert((SharedFolder) item, whereClause, whereArgs);
    }

    @Override
    public Cursor query(
        String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
        String limit) {
        log(getTagInfo(), "3",
            "TableName:" + TABLENAME + ",selection:" + selection + ",groupBy:" + groupBy + ",having:" + having
                + ",orderBy:" + orderBy + ",limit:" + limit);
        for (int i = 0; null != columns && i < columns.length; i++) {
            log(getTagInfo(), "3", "column[" + i + "]:" + columns[i]);
        }
        for (int i = 0; null != selectionArgs && i < selectionArgs.length; i++) {
            log(getTagInfo(), "3", "selectionArg[" + i + "]:" + selectionArgs[i]);
        }
        Cursor cursor = mDatabase.query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        log(getTagInfo(), "3", "cursor:" + cursor.getCount());
        return cursor;
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + TableName.SharedFolder.getName());
    }

    public long insert(SharedFolder item) {
        ContentValues values = new ContentValues();
        values.put(FOLDER_NAME, item.getFolderName());
        values.put(FOLDERPATH_REMOTE, item.getFolderPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(SHARER_NAME, item.getSharerName());
        values.put(SHARER_ACCOUNT, item.getSharerAccount());
        values.put(FOLDER_INFO, item.getFolderInfo());
        values.put(FOLDER_TYPE, item.getFolderType());
        values.put(SHARE_PATH, item.getSharePath());
        return mDatabase.insert(TABLENAME, null, values);
    }

    public int update(SharedFolder item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(FOLDER_NAME, item.getFolderName());
        values.put(FOLDERPATH_REMOTE, item.getFolderPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(SHARER_NAME, item.getSharerName());
        values.put(SHARER_ACCOUNT, item.getSharerAccount());
        values.put(FOLDER_INFO, item.getFolderInfo());
        values.put(FOLDER_TYPE, item.getFolderType());
        values.put(SHARE_PATH, item.getSharePath());
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }

    /**
     * Updates first and inserts only if no row matched. With "SharePath=?" and the item's path, an
     * existing folder is overwritten in place and a new path is inserted. The update writes
     * SharePath too, so a clause on another column can move a row to a new path, which cascades to
     * its receivers.
     */
    public String updateOrInsert(SharedFolder item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(FOLDER_NAME, item.getFolderName());
        values.put(FOLDERPATH_REMOTE, item.getFolderPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(SHARER_NAME, item.getSharerName());
        values.put(SHARER_ACCOUNT, item.getSharerAccount());
        values.put(FOLDER_INFO, item.getFolderInfo());
        values.put(FOLDER_TYPE, item.getFolderType());
        values.put(SHARE_PATH, item.getSharePath());
        int count = mDatabase.update(TABLENAME, values, whereClause, whereArgs);
        if (count == 0) {
            insert(item);
            return "Insert";
        } else {
            return "Update";
        }
    }

    /**
     * A partial update from alternating column/value pairs such as {"FolderInfo", info}. Unlike
     * the typed update, it leaves unnamed columns untouched. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public int update(String whereClause, String[] whereArgs, String... args) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < args.length; i += 2) {
            values.put(args[i], args[i + 1]);
        }
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }
}
