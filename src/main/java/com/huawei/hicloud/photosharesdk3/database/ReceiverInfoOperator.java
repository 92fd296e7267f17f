/*
 * Stores receiver display names against receiver accounts in the ReceiverInfo table and rebuilds
 * ReceiverInfo objects from cursors. Schema text comes from the static createTable, and all reads
 * and writes go through the inherited mDatabase handle. The Object-typed overrides cast to
 * ReceiverInfo and forward to the typed overloads.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;

/**
 * Operator of ReceiverInfo.
 * 
 * 
 */
final class ReceiverInfoOperator extends TableOperator {
    private static final String RECEIVER_NAME = "ReceiverName";

    private static final String RECEIVER_ACCOUNT = "ReceiverAccount";

    private static final String TABLENAME = TableName.ReceiverInfo.getName();

    ReceiverInfoOperator(Context context) {
        super(context);
    }

    /**
     * Returns the column list only. The account is unique without regard to case, so inserting
     * "Ann@x" after "ann@x" is ignored rather than failing, and the stored name stays the old one.
     */
    static String createTable() {
        return RECEIVER_NAME + " TEXT COLLATE NOCASE, " + RECEIVER_ACCOUNT
                + " TEXT NOT NULL UNIQUE ON CONFLICT IGNORE COLLATE NOCASE";
    }

    /**
     * Reads only the current row, so the cursor must already sit on a row. getColumnIndex returns
     * -1 for a column missing from the projection instead of throwing, so the query must include
     * both columns.
     */
    static ReceiverInfo cursor2Receiver(Cursor cursor) {
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setReceiverAccount(cursor.getString(cursor.getColumnIndex(RECEIVER_ACCOUNT)));
        receiverInfo.setReceiverName(cursor.getString(cursor.getColumnIndex(RECEIVER_NAME)));
        return receiverInfo;
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {

        return mDatabase.delete(TABLENAME, whereClause, whereArgs);
    }

    @Override
    public long insert(Object item) {
        return insert((ReceiverInfo) item);
    }

    @Override
    public int update(Object item, String whereClause, String[] whereArgs) {

        return update((ReceiverInfo) item, whereClause, whereArgs);
    }

    @Override
    public String updateOrInsert(Object item, String whereClause, String[] whereArgs) {

        return updateOrInsert((ReceiverInfo) item, whereClause, whereArgs);
    }

    @Override
    public Cursor query(
        String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
        String limit) {

        return mDatabase.query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + TableName.ReceiverInfo.getName());
    }

    public long insert(ReceiverInfo item) {
        ContentValues values = new ContentValues();
        values.put(RECEIVER_NAME, item.getReceiverName());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        return mDatabase.insert(TABLENAME, null, values);
    }

    public int update(ReceiverInfo item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(RECEIVER_NAME, item.getReceiverName());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }

    /**
     * Updates first and inserts only if no row matched. A whereClause of "ReceiverAccount=?" with
     * the item's own account makes this an upsert keyed on the account.
     */
    public String updateOrInsert(ReceiverInfo item, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(RECEIVER_NAME, item.getReceiverName());
        values.put(RECEIVER_ACCOUNT, item.getReceiverAccount());
        int count = mDatabase.update(TABLENAME, values, whereClause, whereArgs);
        if (count == 0) {
            insert(item);
            return "Insert";
        } else {
            return "Update";
        }
    }

    /**
     * Reads alternating column/value pairs such as {"ReceiverName", "Ann"}; an odd count throws
     * before any write.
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
