/*
 * Stores and reads the SharedFolder table, whose SharePath column is the key that FolderPhoto and
 * FolderReceiver rows reference with cascading foreign keys. createTable supplies the column list,
 * and insertInitData builds the default "MyPhoto" folder row for setup code to insert. The
 * instance methods map a SharedFolder to ContentValues for insert, update and updateOrInsert, and
 * updateOrInsert updates first and inserts only when nothing matched. The Object overloads cast
 * and delegate, so another type raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk.helper.Util;

/**
 * 文件夹操作
 */
final class SharedFolderOperator extends DBOperator {
    private final static String TableName = DBConstants.TableName.SharedFolder.getName();

    private final static String FolderName = "FolderName";
    private final static String FolderPath_REMOTE = "FolderPathR";
    private final static String CreateTime = "CreateTime";
    private final static String SharerName = "SharerName";
    private final static String SharerAccount = "SharerAccount";
    private final static String FolderInfo = "FolderInfo";
    private final static String FolderType = "FolderType";
    /**
     * The child tables name the column "SharePath" in their FOREIGN KEY clauses, so this value
     * must stay in step with them.
     */
    private static final String SharePath = "SharePath";


    SharedFolderOperator(Context Context) {
        super(Context);
    }

    /**
     * Returns only the column list; the caller supplies "CREATE TABLE" and the parentheses.
     */
    static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append(FolderName).append(" TEXT NOT NULL, ");
        sb.append(FolderPath_REMOTE).append(" TEXT NOT NULL, ");
        sb.append(CreateTime).append(" TEXT NOT NULL, ");
        // The sharer columns are nullable and compared without regard to case; the default folder
        // built below leaves them empty.
        sb.append(SharerName).append(" TEXT COLLATE NOCASE, ");
        sb.append(SharerAccount).append(" TEXT COLLATE NOCASE, ");
        sb.append(FolderInfo).append(" TEXT, ");
        // Defaults to 0, the same type insertInitData gives the default folder.
        sb.append(FolderType).append(" INTEGER DEFAULT 0, ");
        // A repeated SharePath is silently skipped, so each path names one folder, which the child
        // foreign keys depend on; the column is not NOT NULL, and SQLite's UNIQUE lets several
        // NULLs coexist.
        sb.append(SharePath).append(" TEXT  UNIQUE ON CONFLICT IGNORE");
        return sb.toString();
    }

    /**
     * Returns the values without inserting them, so the caller does the insert. SharerName,
     * SharerAccount and FolderInfo are left out and become NULL, and because SharePath is unique
     * with IGNORE, inserting these values again into an existing table adds nothing.
     */
    static ContentValues insertInitData() {
        ContentValues values = new ContentValues();
        values.put(FolderName, "MyPhoto");
        values.put(FolderPath_REMOTE, "/Photoshare/myphoto");
        // The creation time is the current moment, formatted by Util.formatTimeAsGMT into the text
        // form stored in the column.
        values.put(CreateTime, Util.formatTimeAsGMT(System.currentTimeMillis()));
        values.put(FolderType, 0);
        // For this folder, SharePath holds the same text as the remote folder path.
        values.put(SharePath, "/Photoshare/myphoto");
        return values;
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.SharedFolder.getName());
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        // Besides returning the removed row count, deleting folders removes their FolderPhoto and
        // FolderReceiver rows through ON DELETE CASCADE while foreign key enforcement is on.
        return mDatabase.delete(TableName, whereClause, whereArgs);
    }

    /**
     * 插入可用的数据
     *
     * @param sharedFolder 实体内容（如果有不正确的信息，会影响到数据的正常使用）
     * @return 插入的结果
     */
    public long insert(SharedFolder sharedFolder) {
        // All eight columns are written; a null folder name, remote path or creation time violates
        // NOT NULL, and SQLiteDatabase.insert then returns -1.
        ContentValues values = new ContentValues();
        values.put(FolderName, sharedFolder.getFolderName());
        values.put(FolderPath_REMOTE, sharedFolder.getFolderPathRemote());
        values.put(CreateTime, sharedFolder.getCreateTime());
        values.put(SharerName, sharedFolder.getSharerName());
        values.put(SharerAccount, sharedFolder.getSharerAccount());
        values.put(FolderInfo, sharedFolder.getFolderInfo());
        values.put(FolderType, sharedFolder.getFolderType());
        values.put(SharePath, sharedFolder.getSharePath());
        return mDatabase.insert(TableName, null, values);
    }

    @Override
    public long insert(Object obj) {
        return this.insert((SharedFolder) obj);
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
     * @param sharedFolder 更新所要用到的实体内容
     * @param whereClause  作用范围
     * @param whereArgs    条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 更新的结果
     */
    public int update(SharedFolder sharedFolder, String whereClause, String[] whereArgs) {
        // Every column, SharePath included, is overwritten on matched rows; a changed SharePath is
        // carried into the child rows by ON UPDATE CASCADE.
        ContentValues values = new ContentValues();
        values.put(FolderName, sharedFolder.getFolderName());
        values.put(FolderPath_REMOTE, sharedFolder.getFolderPathRemote());
        values.put(CreateTime, sharedFolder.getCreateTime());
        values.put(SharerName, sharedFolder.getSharerName());
        values.put(SharerAccount, sharedFolder.getSharerAccount());
        values.put(FolderInfo, sharedFolder.getFolderInfo());
        values.put(FolderType, sharedFolder.getFolderType());
        values.put(SharePath, sharedFolder.getSharePath());
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    @Override
    public int update(Object obj, String whereClause, String[] whereArgs) {
        return this.update((SharedFolder) obj, whereClause, whereArgs);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, String... keyValues) {
        ContentValues values = new ContentValues();
        // Reads column name and value pairs, e.g. ("FolderInfo", "text"); an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; ) {
            values.put(keyValues[i], keyValues[i + 1]);
            i = i + 2;
        }
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    /**
     * 更新或插入数据
     *
     * @param sharedFolder 更新或插入时所要用到的实体内容
     * @param whereClause  条件范围
     * @param whereArgs    条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 返回操作结果
     */
    public String updateOrInsert(SharedFolder sharedFolder, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(FolderName, sharedFolder.getFolderName());
        values.put(FolderPath_REMOTE, sharedFolder.getFolderPathRemote());
        values.put(CreateTime, sharedFolder.getCreateTime());
        values.put(SharerName, sharedFolder.getSharerName());
        values.put(SharerAccount, sharedFolder.getSharerAccount());
        values.put(FolderInfo, sharedFolder.getFolderInfo());
        values.put(FolderType, sharedFolder.getFolderType());
        values.put(SharePath, sharedFolder.getSharePath());
        // Zero matched rows leads to the insert, and "Insert" is returned even when the unique
        // SharePath made SQLite skip the new row.
        int count = mDatabase.update(TableName, values, whereClause, whereArgs);
        if (count == 0) {
            this.insert(sharedFolder);
            return "Insert";
        } else {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs) {
        return this.updateOrInsert((SharedFolder) obj, whereClause, whereArgs);
    }
}
