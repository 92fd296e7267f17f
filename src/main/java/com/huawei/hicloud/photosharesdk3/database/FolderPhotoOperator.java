/*
 * Maps FolderPhoto objects to rows of the FolderPhoto table through the inherited mDatabase
 * handle, and supplies statement text for the table's columns and for its SharedPath index. The
 * typed insert, update and updateOrInsert each fill the same four ContentValues columns. The
 * Object overloads cast to FolderPhoto and delegate, so generic TableOperator callers can work on
 * this table.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;

final class FolderPhotoOperator extends TableOperator
{

    private static final String TABLENAME = DBConstants.TableName.FolderPhoto.getName();

    private static final String CREATETIME = "CreateTime";
    private static final String ISNEW = "IsNew";
    private static final String PHOTOPATH_REMOTE = "PhotoPathR";
    private static final String SHAREDPATH = "SharedPath";

    private static final String SHARED_PATH_INDEX = "SharedIndex";

    FolderPhotoOperator(Context context)
    {
        super(context);
    }

    /**
     * Builds the statement that creates an index on the SharedPath column
     * of the FolderPhoto table.
     */
    static String createIndex()
    {
        StringBuffer result = new StringBuffer();

        return result.append("CREATE INDEX ")
                .append(SHARED_PATH_INDEX)
                .append(" ON ")
                .append(DBConstants.TableName.FolderPhoto.getName())
                .append("(")
                .append(SHAREDPATH)
                .append(");")
                .toString();
    }

    // PhotoPathRemote is unique; Foreign Key is SharedPath.
    static String createTable()
    {
        // Returns only the column definitions, with no CREATE TABLE prefix. PhotoPathR is unique,
        // and a conflicting row is silently skipped. The foreign key cascades
        // SharedFolder(SharePath) updates and deletes into this table, but SQLite applies it only
        // when foreign key enforcement is on for the connection.
        return  new StringBuilder().append(SHAREDPATH).append(" TEXT NOT NULL, ").append(PHOTOPATH_REMOTE).append(" TEXT NOT NULL UNIQUE ON CONFLICT IGNORE, ").append(ISNEW).append(" INTEGER DEFAULT 0, ").append(CREATETIME).append(" TEXT NOT NULL,").append("FOREIGN KEY(").append(SHAREDPATH).append(") REFERENCES ").append(DBConstants.TableName.SharedFolder.getName()).append("(").append("SharePath").append(") ON UPDATE CASCADE ON DELETE CASCADE").toString();
    }

    public int delete(String whereClause, String[] whereArgs)
    {
        return mDatabase.delete(TABLENAME, whereClause, whereArgs);
    }

    public void drop()
    {
        mDatabase.execSQL("DROP TABLE IF EXISTS " + DBConstants.TableName.FolderPhoto.getName());
    }

    // insert
    public long insert(FolderPhoto folderPhoto)
    {
        ContentValues values = new ContentValues();
        values.put(SHAREDPATH, folderPhoto.getSharedPath());
        values.put(PHOTOPATH_REMOTE, folderPhoto.getPhotoPathRemote());
        // The boolean is stored as 1 or 0, and DBFuncImplementation.getPhotoInfo reads back only 1
        // as true.
        values.put(ISNEW, folderPhoto.isNew() ? 1 : 0);
        values.put(CREATETIME, folderPhoto.getCreateTime());
        return mDatabase.insert(TABLENAME, null, values);

    }

    public long insert(Object obj)
    {
        // An argument that is not a FolderPhoto throws ClassCastException here, and the same holds
        // for the other Object overloads.
        return insert((FolderPhoto)obj);
    }

    public Cursor query(String columns[], String selection, String selectionArgs[], String groupBy, String having, String orderBy, String limit)
    {
        return mDatabase.query(TABLENAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int update(FolderPhoto folderPhoto, String whereClause, String whereArgs[])
    {
        ContentValues values = new ContentValues();
        values.put(SHAREDPATH, folderPhoto.getSharedPath());
        values.put(PHOTOPATH_REMOTE, folderPhoto.getPhotoPathRemote());
        values.put(ISNEW, folderPhoto.isNew() ? 1 : 0);
        values.put(CREATETIME, folderPhoto.getCreateTime());
        return mDatabase.update(TABLENAME, values, whereClause, whereArgs);
    }

    public int update(Object obj, String whereClause, String[] whereArgs)
    {
        return update((FolderPhoto)obj, whereClause, whereArgs);
    }

    public int update(String selection, String selectionArgs[], String... field_values)
    {
        ContentValues values = new ContentValues();
        // Values come in name/value pairs: {"IsNew","1","CreateTime","t"} makes two puts. An
        // odd-length array throws ArrayIndexOutOfBoundsException on the last i+1.
        for (int i = 0; i < field_values.length; i+=2) values.put(field_values[i], field_values[i+1]);

        return mDatabase.update(TABLENAME, values, selection, selectionArgs);
    }


    public String updateOrInsert(FolderPhoto folderPhoto, String whereClause, String whereArgs[])
    {
        ContentValues values = new ContentValues();
        values.put(SHAREDPATH, folderPhoto.getSharedPath());
        values.put(PHOTOPATH_REMOTE, folderPhoto.getPhotoPathRemote());
        values.put(ISNEW, folderPhoto.isNew() ? 1 : 0);
        values.put(CREATETIME, folderPhoto.getCreateTime());
        // Tries an update first and inserts only when no row matched. The insert's result is not
        // checked, so "Insert" reports the branch taken, not success.
        if (mDatabase.update(TABLENAME, values, whereClause, whereArgs) == 0)
        {
            insert(folderPhoto);
            return "Insert";
        } else
        {
            return "Update";
        }
    }

    @Override
    public String updateOrInsert(Object obj, String whereClause, String[] whereArgs)
    {
        return updateOrInsert((FolderPhoto)obj, whereClause, whereArgs);
    }
}
