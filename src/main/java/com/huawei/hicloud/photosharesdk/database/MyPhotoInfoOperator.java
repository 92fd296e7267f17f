/*
 * Stores and reads rows of the MyPhotoInfo table, which pairs a photo's MD5 with its remote path,
 * creation time and new flag, through the inherited mDatabase handle. createTable supplies the
 * column list for schema setup, and cursor2MyPhotoInfo turns a query row back into an entity.
 * insert, update and updateOrInsert map an entity to ContentValues, and updateOrInsert updates
 * first and inserts only when no row matched. The Object overloads cast and delegate, so another
 * type raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.MyPhotoInfo;

final class MyPhotoInfoOperator extends DBOperator {
    private final static String TableName = DBConstants.TableName.MyPhotoInfo.getName();

    private final static String PhotoMD5 = "PhotoMD5";
    private final static String PhotoPath_REMOTE = "PhotoPathR";
    private final static String CreateTime = "CreateTime";
    private final static String IsNew = "IsNew";

    MyPhotoInfoOperator(Context Context) {
        super(Context);
    }

    /**
     * Returns only the column list; the caller supplies "CREATE TABLE" and the parentheses.
     */
    static String createTable() {
        StringBuilder sb = new StringBuilder();
        // With no conflict clause, a duplicate MD5 aborts the statement, so SQLiteDatabase.insert
        // reports -1; a duplicate remote path on the next line is silently skipped instead.
        sb.append(PhotoMD5).append(" TEXT NOT NULL UNIQUE, ");
        sb.append(PhotoPath_REMOTE).append(" TEXT NOT NULL UNIQUE ON CONFLICT IGNORE,");
        sb.append(CreateTime).append(" TEXT NOT NULL,");
        sb.append(IsNew).append(" INTEGER DEFAULT 0");
        return sb.toString();
    }

    /**
     * Reads the current row without moving the cursor; getColumnIndex returns -1 for a missing
     * column, so the query must include all four columns.
     */
    static MyPhotoInfo cursor2MyPhotoInfo(Cursor cursor) {
        MyPhotoInfo photoInfo = new MyPhotoInfo();
        photoInfo.setCreateTime(cursor.getString(cursor.getColumnIndex(CreateTime)));
        photoInfo.setPhotomd5(cursor.getString(cursor.getColumnIndex(PhotoMD5)));
        photoInfo.setPhotoPathRemote(cursor.getString(cursor.getColumnIndex(PhotoPath_REMOTE)));
        // Only 1 counts as new; 0 or any other stored value gives false.
        photoInfo.setNew(cursor.getInt(cursor.getColumnIndex(IsNew)) == 1 ? true : false);
        return photoInfo;
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.MyPhotoInfo.getName());
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes all rows.
        return mDatabase.delete(TableName, whereClause, whereArgs);
    }

    public long insert(MyPhotoInfo photoInfo) {
        ContentValues values = new ContentValues();
        values.put(PhotoMD5, photoInfo.getPhotomd5());
        values.put(PhotoPath_REMOTE, photoInfo.getPhotoPathRemote());
        values.put(CreateTime, photoInfo.getCreateTime());
        values.put(IsNew, photoInfo.isNew() ? 1 : 0);
        return mDatabase.insert(TableName, null, values);
    }

    @Override
    public long insert(Object obj) {
        return this.insert((MyPhotoInfo) obj);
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
     * @param photoInfo   更新所要用到的实体内容
     * @param whereClause 作用范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 更新的结果
     */
    public int update(MyPhotoInfo photoInfo, String whereClause, String[] whereArgs) {
        // All four columns are rewritten on every matched row, so pass a fully populated entity
        // rather than only changed fields.
        ContentValues values = new ContentValues();
        values.put(PhotoMD5, photoInfo.getPhotomd5());
        values.put(PhotoPath_REMOTE, photoInfo.getPhotoPathRemote());
        values.put(CreateTime, photoInfo.getCreateTime());
        values.put(IsNew, photoInfo.isNew() ? 1 : 0);
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    @Override
    public int update(Object obj, String whereClause, String[] whereArgs) {
        return this.update((MyPhotoInfo) obj, whereClause, whereArgs);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, String... keyValues) {
        ContentValues values = new ContentValues();
        // Reads column name and value pairs, e.g. ("IsNew", "0") clears the flag; an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; ) {
            values.put(keyValues[i], keyValues[i + 1]);
            i = i + 2;
        }
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    /**
     * 更新或插入数据
     *
     * @param photoInfo   更新或插入时所要用到的实体内容
     * @param whereClause 条件范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 返回操作结果
     */
    public String updateOrInsert(MyPhotoInfo photoInfo, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(PhotoMD5, photoInfo.getPhotomd5());
        values.put(PhotoPath_REMOTE, photoInfo.getPhotoPathRemote());
        values.put(CreateTime, photoInfo.getCreateTime());
        values.put(IsNew, photoInfo.isNew() ? 1 : 0);
        // Zero matched rows leads to the insert, and "Insert" is returned whether or not the
        // unique constraints let the row in.
        int count = mDatabase.update(TableName, values, whereClause, whereArgs);
        if (count == 0) {
            this.insert(photoInfo);
            return "Insert";
        } else {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs) {
        return this.updateOrInsert((MyPhotoInfo) obj, whereClause, whereArgs);
    }
}
