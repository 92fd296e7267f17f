/*
 * Stores and reads rows of the FolderReceiver table, which records each account a shared folder is
 * shared with and that receiver's state, through the inherited mDatabase handle. The static
 * createTable and createIndex return schema SQL. The instance methods map a FolderReceiver to
 * ContentValues for insert, update and updateOrInsert, and updateOrInsert updates first and
 * inserts only when nothing matched. The Object overloads cast and delegate, so another type
 * raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;

final class FolderReceiverOperator extends DBOperator {
    private final static String TableName = DBConstants.TableName.FolderReceiver.getName();

    private final static String SharedPath = "SharedPath";
    private final static String ReceiverAccount = "ReceiverAccount";
    private final static String ReceiverState = "ReceiverState";
    private final static String StateChangedTime = "StateChangedTime";
    /**
     * Index names share one namespace per SQLite database, so this must differ from the
     * FolderPhoto index name "SharedIndex".
     */
    private static final String SharedPathIndex = "Sharedndex";

    FolderReceiverOperator(Context Context) {
        super(Context);
    }

    static String createIndex() {
        StringBuffer buffer = new StringBuffer();
        // Produces a full statement indexing SharedPath, so the receivers of one folder are found
        // without a table scan.
        buffer.append("CREATE INDEX ").append(SharedPathIndex).append(" ON ")
            .append(DBConstants.TableName.FolderReceiver.getName()).append("(").append(SharedPath).append(");");
        return buffer.toString();
    }

    /**
     * Returns only the column and constraint list; the caller supplies "CREATE TABLE" and the
     * parentheses.
     */
    static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPath).append(" TEXT, ");
        // NOCASE makes comparisons on this column ignore letter case, including the UNIQUE pair
        // below, so "ABC" and "abc" count as the same account.
        sb.append(ReceiverAccount).append(" TEXT NOT NULL COLLATE NOCASE, ");
        // A row inserted without a state gets 1.
        sb.append(ReceiverState).append(" INTEGER DEFAULT 1, ");
        sb.append(StateChangedTime).append(" TEXT,");
        // Allows one row per folder and account pair: a repeated pair is silently skipped rather
        // than raising an error, while the same account may still appear under different folders.
        sb.append("UNIQUE (").append(SharedPath).append(",").append(ReceiverAccount)
            .append(") ON CONFLICT IGNORE,");
        // Rows follow their SharedFolder: they are deleted with it and re-pathed when its
        // SharePath changes, provided foreign key enforcement is on for the connection.
        sb.append("FOREIGN KEY(").append(SharedPath).append(")")
            .append(" REFERENCES ").append(DBConstants.TableName.SharedFolder.getName()).append("(SharePath)")
            .append(" ON UPDATE CASCADE ON DELETE CASCADE");
        return sb.toString();
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.FolderReceiver.getName());
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes all rows.
        return mDatabase.delete(TableName, whereClause, whereArgs);
    }

    public long insert(FolderReceiver receiver) {
        ContentValues values = new ContentValues();
        values.put(SharedPath, receiver.getSharedPath());
        values.put(ReceiverAccount, receiver.getReceiverAccount());
        values.put(ReceiverState, receiver.getReceiverState());
        values.put(StateChangedTime, receiver.getStateChangedTime());
        return mDatabase.insert(TableName, null, values);
    }

    @Override
    public long insert(Object obj) {
        return this.insert((FolderReceiver) obj);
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
     * @param receiver    更新所要用到的实体内容
     * @param whereClause 作用范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。 @return
     */
    public int update(FolderReceiver receiver, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        // All four columns are overwritten on every matched row, so pass a fully populated entity.
        values.put(SharedPath, receiver.getSharedPath());
        values.put(ReceiverAccount, receiver.getReceiverAccount());
        values.put(ReceiverState, receiver.getReceiverState());
        values.put(StateChangedTime, receiver.getStateChangedTime());
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    @Override
    public int update(Object obj, String whereClause, String[] whereArgs) {
        return this.update((FolderReceiver) obj, whereClause, whereArgs);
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
     * @param receiver    更新或插入时所要用到的实体内容
     * @param whereClause 条件范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。 @return
     */
    public String updateOrInsert(FolderReceiver receiver, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(SharedPath, receiver.getSharedPath());
        values.put(ReceiverAccount, receiver.getReceiverAccount());
        values.put(ReceiverState, receiver.getReceiverState());
        values.put(StateChangedTime, receiver.getStateChangedTime());
        // With zero matched rows control goes to the insert, where the unique pair can still cause
        // the row to be skipped while "Insert" is returned.
        int count = mDatabase.update(TableName, values, whereClause, whereArgs);
        if (count == 0) {
            this.insert(receiver);
            return "Insert";
        } else {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs) {
        return this.updateOrInsert((FolderReceiver) obj, whereClause, whereArgs);
    }
}
