/*
 * Keeps TaskInfo records, each a photo's name, local and remote paths, creation time, operation
 * type and current stage. createTable gives the schema text, and cursor2TaskInfo turns a
 * positioned cursor row back into a TaskInfo. The instance methods write through the inherited
 * mDatabase handle. The Object-typed overrides cast to TaskInfo and forward to the typed
 * overloads.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;

/**
 * Operator of TaskInfo.
 * 
 * 
 */
final class TaskInfoOperator extends TableOperator {
    private static final String PHOTO_NAME = "PhotoName";

    private static final String PHOTOPATH_LOCAL = "PhotoPathL";

    private static final String PHOTOPATH_REMOTE = "PhotoPathR";

    private static final String CREATETIME = "CreateTime";

    private static final String OPERATION_TYPE = "OperationType";

    private static final String CURRENT_STAGE = "CurrentStage";

    private static final String TABLENAME = TableName.TaskInfo.getName();

    TaskInfoOperator(Context context) {
        super(context);
    }

    /**
     * Returns the column list only. Each remote path can have just one row: a second task with the
     * same PhotoPathR is ignored on insert. PhotoName and CreateTime are NOT NULL, so an item
     * lacking either fails the insert. OperationType and CurrentStage fall back to 0 only when an
     * insert leaves them out.
     */
    static String createTable() {
        return PHOTO_NAME + " TEXT NOT NULL, " + PHOTOPATH_LOCAL + " TEXT, " + PHOTOPATH_REMOTE
                + " TEXT NOT NULL UNIQUE ON CONFLICT IGNORE, " + CREATETIME + " TEXT NOT NULL, " + OPERATION_TYPE
                + " INTEGER DEFAULT 0, " + CURRENT_STAGE + " INTEGER DEFAULT 0";
    }

    /**
     * Reads the row the cursor is on. getColumnIndexOrThrow throws IllegalArgumentException if the
     * projection left out any of the six columns, so the query must select all of them.
     */
    static TaskInfo cursor2TaskInfo(Cursor cursor) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow(CREATETIME)));
        taskInfo.setCurrentStage(cursor.getInt(cursor.getColumnIndexOrThrow(CURRENT_STAGE)));
        taskInfo.setOperationType(cursor.getInt(cursor.getColumnIndexOrThrow(OPERATION_TYPE)));
        taskInfo.setPhotoName(cursor.getString(cursor.getColumnIndexOrThrow(PHOTO_NAME)));
        taskInfo.setPhotoPathLocal(cursor.getString(cursor.getColumnIndexOrThrow(PHOTOPATH_LOCAL)));
        taskInfo.setPhotoPathRemote(cursor.getString(cursor.getColumnIndexOrThrow(PHOTOPATH_REMOTE)));
        return taskInfo;
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        return mDatabase.delete(TABLENAME, whereClause, whereArgs);
    }

    @Override
    public long insert(Object item) {

        return insert((TaskInfo) item);
    }

    @Override
    public int update(Object item, String whereClause, String[] whereArgs) {

        return update((TaskInfo) item, whereClause, whereArgs);
    }

    @Override
    public String updateOrInsert(Object item, String whereClause, String[] whereArgs) {

        return updateOrInsert((TaskInfo) item, whereClause, whereArgs);
    }

    @Override
    public Cursor query(
        String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
        String limit) {

        return mDatabase.query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + TableName.TaskInfo.getName());
    }

    /**
     * Every column is written, so the getters' values replace the column defaults.
     */
    public long insert(TaskInfo item) {
        ContentValues values = new ContentValues();
        values.put(PHOTO_NAME, item.getPhotoName());
        values.put(PHOTOPATH_LOCAL, item.getPhotoPathLocal());
        values.put(PHOTOPATH_REMOTE, item.getPhotoPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(OPERATION_TYPE, item.getOperationType());
        values.put(CURRENT_STAGE, item.getCurrentStage());
        return mDatabase.insert(TABLENAME, null, values);
    }

    public int update(TaskInfo item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(PHOTO_NAME, item.getPhotoName());
        values.put(PHOTOPATH_LOCAL, item.getPhotoPathLocal());
        values.put(PHOTOPATH_REMOTE, item.getPhotoPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(OPERATION_TYPE, item.getOperationType());
        values.put(CURRENT_STAGE, item.getCurrentStage());
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }

    /**
     * Updates first and inserts only if no row matched. With "PhotoPathR=?" and the item's remote
     * path, an existing task is rewritten, for example to advance CurrentStage, and a new path is
     * added. "Insert" is returned without checking the insert's result.
     */
    public String updateOrInsert(TaskInfo item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(PHOTO_NAME, item.getPhotoName());
        values.put(PHOTOPATH_LOCAL, item.getPhotoPathLocal());
        values.put(PHOTOPATH_REMOTE, item.getPhotoPathRemote());
        values.put(CREATETIME, item.getCreateTime());
        values.put(OPERATION_TYPE, item.getOperationType());
        values.put(CURRENT_STAGE, item.getCurrentStage());
        int count = mDatabase.update(TABLENAME, values, whereClause, whereArgs);
        if (count == 0) {
            insert(item);
            return "Insert";
        } else {
            return "Update";
        }
    }

    /**
     * Changes only the named columns, e.g. {"CurrentStage", "2"}, which INTEGER affinity stores as
     * 2. Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
     * before the update runs.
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
