/*
 * Stores and reads rows of the FolderPhoto table, which ties remote photo paths to a shared
 * folder's SharePath, through the mDatabase handle inherited from DBOperator. The static
 * createTable and createIndex return SQL text for schema setup. The instance methods turn a
 * FolderPhoto into ContentValues for insert, update and updateOrInsert, and updateOrInsert tries
 * an update first and inserts only when no row matched. The Object overloads cast and delegate to
 * the typed methods, so passing any other type raises ClassCastException.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;

final class FolderPhotoOperator extends DBOperator {
    private final static String TableName = DBConstants.TableName.FolderPhoto.getName();

    private final static String SharedPath = "SharedPath";
    private final static String PhotoPath_REMOTE = "PhotoPathR";
    private final static String IsNew = "IsNew";
    private final static String CreateTime = "CreateTime";
    private static final String SharedPathIndex = "SharedIndex";

    FolderPhotoOperator(Context Context) {
        super(Context);
    }

    /**
     * Returns a complete statement, "CREATE INDEX SharedIndex ON <FolderPhoto
     * table>(SharedPath);", so finding all photos of one shared folder does not scan the whole
     * table.
     */
    static String createIndex() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE INDEX ").append(SharedPathIndex).append(" ON ")
            .append(DBConstants.TableName.FolderPhoto.getName()).append("(").append(SharedPath).append(");");
        return buffer.toString();
    }

    /**
     * Returns only the column and constraint list, without "CREATE TABLE" or the surrounding
     * parentheses, so the caller must wrap it.
     */
    static String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append(SharedPath).append(" TEXT NOT NULL, ");
        // A second row with the same remote path is silently skipped instead of raising an error,
        // which keeps each remote photo listed once.
        sb.append(PhotoPath_REMOTE).append(" TEXT NOT NULL UNIQUE ON CONFLICT IGNORE, ");
        sb.append(IsNew).append(" INTEGER DEFAULT 0, ");
        sb.append(CreateTime).append(" TEXT NOT NULL,");
        // Deleting a shared folder removes its photo rows, and changing its SharePath rewrites
        // them; SQLite applies these actions only while foreign key enforcement is on for the
        // connection.
        sb.append("FOREIGN KEY(").append(SharedPath).append(")")
            .append(" REFERENCES ").append(DBConstants.TableName.SharedFolder.getName()).append("(SharePath)")
            .append(" ON UPDATE CASCADE ON DELETE CASCADE");
        return sb.toString();
    }

    @Override
    public void drop() {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.FolderPhoto.getName());
    }

    @Override
    public int delete(String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; a null whereClause removes every row.
        return mDatabase.delete(TableName, whereClause, whereArgs);
    }

    public long insert(FolderPhoto folderPhoto) {
        ContentValues values = new ContentValues();
        values.put(SharedPath, folderPhoto.getSharedPath());
        values.put(PhotoPath_REMOTE, folderPhoto.getPhotoPathRemote());
        // The boolean is stored as 1 or 0 because the column is an INTEGER.
        values.put(IsNew, folderPhoto.isNew() ? 1 : 0);
        values.put(CreateTime, folderPhoto.getCreateTime());
        return mDatabase.insert(TableName, null, values);
    }

    @Override
    public long insert(Object obj) {
        return this.insert((FolderPhoto) obj);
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
     * @param folderPhoto 更新所要用到的实体内容
     * @param whereClause 作用范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return 更新的结果
     */
    public int update(FolderPhoto folderPhoto, String whereClause, String[] whereArgs) {
        // All four columns are written to every row matched by whereClause, so the entity must
        // carry full values, not only the changed ones.
        ContentValues values = new ContentValues();
        values.put(SharedPath, folderPhoto.getSharedPath());
        values.put(PhotoPath_REMOTE, folderPhoto.getPhotoPathRemote());
        values.put(IsNew, folderPhoto.isNew() ? 1 : 0);
        values.put(CreateTime, folderPhoto.getCreateTime());
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    @Override
    public int update(Object obj, String whereClause, String[] whereArgs) {
        return this.update((FolderPhoto) obj, whereClause, whereArgs);
    }

    @Override
    public int update(String whereClause, String[] whereArgs, String... keyValues) {
        ContentValues values = new ContentValues();
        // keyValues alternates column name and value, e.g. ("IsNew", "1", "CreateTime", t) sets
        // two columns; an odd length makes keyValues[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; ) {
            values.put(keyValues[i], keyValues[i + 1]);
            i = i + 2;
        }
        return mDatabase.update(TableName, values, whereClause, whereArgs);
    }

    /**
     * 更新或插入数据
     *
     * @param folderPhoto 更新或插入时所要用到的实体内容
     * @param whereClause 条件范围
     * @param whereArgs   条件里面包含了"？",而这个参数的内容就是供"？"使用的。
     * @return
     */
    public String updateOrInsert(FolderPhoto folderPhoto, String whereClause, String[] whereArgs) {
        ContentValues values = new ContentValues();
        values.put(SharedPath, folderPhoto.getSharedPath());
        values.put(PhotoPath_REMOTE, folderPhoto.getPhotoPathRemote());
        values.put(IsNew, folderPhoto.isNew() ? 1 : 0);
        values.put(CreateTime, folderPhoto.getCreateTime());
        int count = mDatabase.update(TableName, values, whereClause, whereArgs);
        if (count == 0) {
            this.insert(folderPhoto);
            // The string reports which branch ran; the insert result is not checked, so a
            // duplicate remote path still yields "Insert" although the constraint skipped the row.
            return "Insert";
        } else {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs) {
        return this.updateOrInsert((FolderPhoto) obj, whereClause, whereArgs);
    }
}
