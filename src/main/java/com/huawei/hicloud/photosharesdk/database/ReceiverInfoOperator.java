/*
 * Stores and reads the ReceiverInfo table of receiver accounts and display names through the
 * inherited mDatabase handle. createTable supplies the column list, and cursor2Receiver maps a
 * query row back to a ReceiverInfo. insert, update and updateOrInsert write both columns from an
 * entity, and updateOrInsert updates first and inserts only when nothing matched. The Object
 * overloads cast and delegate, so another type raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;

final class ReceiverInfoOperator extends DBOperator {
    private final static String TableName = DBConstants.TableName.ReceiverInfo.getName();

    private final static String ReceiverName = "ReceiverName";
    private final static String ReceiverAccount = "ReceiverAccount";

    ReceiverInfoOperator(Context Context) {
        super(Context);
    }

    /**
     * Returns only the column list, for the caller to wrap in a CREATE TABLE statement.
     */
    static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append(ReceiverName).append(" TEXT COLLATE NOCASE, ");
        // Accounts that differ only in case count as one, and a repeated account is silently
        // skipped instead of raising an error, so each account appears once.
        sb.append(ReceiverAccount).append(" TEXT NOT NULL UNIQUE ON CONFLICT IGNORE COLLATE NOCASE");
        return sb.toString();
    }

    /**
     * Reads the current row; both columns must be in the query because getColumnIndex returns -1
     * for a missing one.
     */
    static ReceiverInfo cursor2Receiver(Cursor cursor) {
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setReceiverAccount(cursor.getString(cursor.getColumnIndex(ReceiverAccount)));
        receiverInfo.setReceiverName(cursor.getString(cursor.getColumnIndex(ReceiverName)));
        return receiverInfo;
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.ReceiverInfo.getName());
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes all rows.
        return mDatabase.delete(TableName, whereClause, whereArgs);
    }

    public long insert(ReceiverInfo receiverInfo) {
        ContentValues values = new ContentValues();
        values.put(ReceiverName, receiverInfo.getReceiverName());
        values.put(ReceiverAccount, receiverInfo.getReceiverAccount());
        return mDatabase.insert(TableName, null, values);
    }

    @Override
    public long insert(Object obj) {
        return this.insert((ReceiverInfo) obj);
    }

    @Override
    public Cursor query(String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return mDatabase.query(TableName, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    /**
     * 更新数据
     *
     * @param receiverInfo 更新所要用到的实体内容
     * @param whereClause  作用范围
     * @param whereArgs    条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 更新的结果
     */
    public int update(ReceiverInfo receiverInfo, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(ReceiverName, receiverInfo.getReceiverName());
        values.put(ReceiverAccount, receiverInfo.getReceiverAccount());
        // Both columns are overwritten on every matched row, including the account, so a null name
        // in the entity clears the stored name.
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    @Override
    public int update(Object obj, String whereClause, String[] whereArgs) {
        return this.update((ReceiverInfo) obj, whereClause, whereArgs);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, String... keyValues) {
        ContentValues values = new ContentValues();
        // Reads column name and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < keyValues.length; ) {
            values.put(keyValues[i], keyValues[i + 1]);
            i = i + 2;
        }
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    /**
     * 更新或插入数据
     *
     * @param receiverInfo 更新或插入时所要用到的实体内容
     * @param whereClause  条件范围
     * @param whereArgs    条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 返回操作结果
     */
    public String updateOrInsert(ReceiverInfo receiverInfo, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(ReceiverName, receiverInfo.getReceiverName());
        values.put(ReceiverAccount, receiverInfo.getReceiverAccount());
        // When no row matches, the insert runs, and "Insert" is returned even if the unique
        // account made SQLite skip the row.
        int count = mDatabase.update(TableName, values, whereClause, whereArgs);
        if (count == 0) {
            this.insert(receiverInfo);
            return "Insert";
        } else {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs) {
        return this.updateOrInsert((ReceiverInfo) obj, whereClause, whereArgs);
    }
}
