/*
 * Maps FolderReceiver objects to rows linking a shared folder path to a receiver account, with a
 * state and a state-change time. The static createTable and createIndex supply schema text. The
 * instance methods run every read and write through the inherited mDatabase handle. The
 * Object-typed overrides cast their argument and forward to the typed overloads, so anything other
 * than a FolderReceiver raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderReceiver;

/**
 * Operator of FolderReceiver.
 *
 */
final class FolderReceiverOperator extends TableOperator {
    private static final String SHARED_PATH = "SharedPath";

    private static final String RECEIVER_ACCOUNT = "ReceiverAccount";

    private static final String RECEIVER_STATE = "ReceiverState";

    private static final String STATE_CHANGED_TIME = "StateChangedTime";

    private static final String TABLENAME = TableName.FolderReceiver.getName();

    private static final String SHARE_PATH_INDEX = "Sharedndex";

    FolderReceiverOperator(Context context) {
        super(context);
    }

    /**
     * Returns only the column and constraint list, leaving the CREATE TABLE wrapper to the caller.
     * The UNIQUE pair with ON CONFLICT IGNORE skips a second row for the same path and account.
     * Because ReceiverAccount uses NOCASE, "Bob@x" and "bob@x" count as one account. The foreign
     * key makes a change or delete of a SharedFolder SharePath cascade to its receivers when
     * SQLite foreign keys are enforced.
     */
    static String createTable() {
        return SHARED_PATH + " TEXT, " + RECEIVER_ACCOUNT
            + " TEXT NOT NULL COLLATE NOCASE, " + RECEIVER_STATE + " INTEGER DEFAULT "
            + 1 + ", " + STATE_CHANGED_TIME
            + " TEXT," + "UNIQUE ("
            + SHARED_PATH + "," + RECEIVER_ACCOUNT + ") ON CONFLICT IGNORE," + "FOREIGN KEY(" + SHARED_PATH
            + ") REFERENCES " + TableName.SharedFolder.getName() + "(" + "SharePath"
            + ") ON UPDATE CASCADE ON DELETE CASCADE";
    }

    /**
     * Builds a complete CREATE INDEX statement on SharedPath. It has no IF NOT EXISTS, so running
     * it twice on one database fails.
     */
    static String createIndex() {
        return new StringBuffer().append("CREATE INDEX ").append(SHARE_PATH_INDEX).append(" ON ")
                .append(TableName.FolderReceiver.getName()).append("(").append(SHARED_PATH).append(");")
                .toString();
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        return mDatabase.delete(TABLENAME, whereClause, whereArgs);
    }

    @Override
    public long insert(Object item) {
        return insert((FolderReceiver) item);
    }

    @Override
    public int update(Object item, String whereClause, String[] whereArgs) {
        return update((FolderReceiver) item, whereClause, whereArgs);
    }

    @Override
    public String updateOrInsert(Object item, String whereClause, String[] whereArgs) {
        return updateOrInsert((FolderReceiver) item, whereClause, whereArgs);
    }

    @Override
    public Cursor query(
        String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
        String limit) {
        return mDatabase.query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + TableName.FolderReceiver.getName());
    }

    public long insert(FolderReceiver item) {
        ContentValues values = new ContentValues();
        values.put(SHARED_PATH, item.getSharedPath());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        values.put(RECEIVER_STATE, item.getReceiverState());
        values.put(STATE_CHANGED_TIME, item.getStateChangedTime());
        return mDatabase.insert(TABLENAME, null, values);
    }

    public int update(FolderReceiver item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(SHARED_PATH, item.getSharedPath());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        values.put(RECEIVER_STATE, item.getReceiverState());
        values.put(STATE_CHANGED_TIME, item.getStateChangedTime());
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }

    /**
     * Updates the rows matched by whereClause and inserts only when none matched; the returned
     * label names the branch taken. The insert's own result is not examined. Example: with
     * "SharedPath=? AND ReceiverAccount=?" and no such row, the update returns 0 and a new row is
     * inserted.
     */
    public String updateOrInsert(FolderReceiver item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(SHARED_PATH, item.getSharedPath());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        values.put(RECEIVER_STATE, item.getReceiverState());
        values.put(STATE_CHANGED_TIME, item.getStateChangedTime());
        int count = mDatabase.update(TABLENAME, values, whereClause, whereArgs);
        if (count == 0) {
            insert(item);
            return "Insert";
        } else {
            return "Update";
        }
    }

    /**
     * Sets only the named columns from alternating name/value pairs, e.g. {"ReceiverState", "2"};
     * INTEGER affinity stores "2" as 2. An odd count throws ArrayIndexOutOfBoundsException before
     * any update.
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
