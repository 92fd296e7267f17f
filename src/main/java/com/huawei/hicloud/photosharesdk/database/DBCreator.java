/*
 * Opens the PhotoStream.db SQLite database at version 1 and, on first creation, builds its six
 * tables, two indexes and one seed row. Each create statement is assembled from three pieces: a
 * fixed prefix with the table name and an autoincrement _id column, the column list supplied by
 * that table's operator class, and a closing suffix. Upgrades are refused outright, and a static
 * helper drops every table through the operator classes.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is database createor. When call get database,
 * It manage it automatic.
 */
class DBCreator extends SQLiteOpenHelper {
    private static final String TAG = "DBCreator";

    DBCreator(Context context) {
        super(context, DBConstants.DBInfo.DATABASE_NAME, null,
                DBConstants.DBInfo.DATABASE_VERSION);
    }

    /**
     * Yields, for example, "create table T_TaskInfo(_id INTEGER primary key autoincrement, ".
     * Because the prefix already ends with ", ", each operator's column list must follow without a
     * leading comma.
     */
    private String getCreateTBPrefix(DBConstants.TableName table) {
        return DBConstants.DBInfo.CREATE_TABLE_PREFIX + table.getName()
                + DBConstants.DBInfo.CREATE_TABLE_ID;
    }
    
    private String getCreateTBSufffix() {
        return DBConstants.DBInfo.CREATE_TABLE_SUFFIX;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {

        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "Create Table");
        }
        
        // All tables are created before the indexes and the seed row, since both of those refer to
        // tables that must already exist.
        String createSql = getCreateTBPrefix(DBConstants.TableName.SharedFolder)
                + SharedFolderOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);
        
        createSql = getCreateTBPrefix(DBConstants.TableName.FolderPhoto)
                + FolderPhotoOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);
        
        createSql = getCreateTBPrefix(DBConstants.TableName.FolderReceiver)
                + FolderReceiverOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);

        createSql = getCreateTBPrefix(DBConstants.TableName.MyPhotoInfo)
                + MyPhotoInfoOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);

        createSql = getCreateTBPrefix(DBConstants.TableName.ReceiverInfo)
                + ReceiverInfoOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);
        
        createSql = getCreateTBPrefix(DBConstants.TableName.TaskInfo)
                + TaskInfoOperator.createTable() + getCreateTBSufffix();
        db.execSQL(createSql);
        
        //创建索引
        createSql = FolderPhotoOperator.createIndex();
        db.execSQL(createSql);
        createSql = FolderReceiverOperator.createIndex();
        db.execSQL(createSql);
        
        // insert init shared folder
        ContentValues values = SharedFolderOperator.insertInitData();
        // The seed values come from SharedFolderOperator and go into T_SharedFolder only after
        // that table exists.
        db.insert(DBConstants.TableName.SharedFolder.getName(), null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this when the stored version is lower than DATABASE_VERSION, so
        // raising that version makes opening an existing database fail with this exception.
        throw new RuntimeException(
                DBConstants.DBInfo.UPGRADE_DB_EXCEPTION);
    }
    
    static void dropAllTable(Context context) {
        List<DBOperator> operators = new ArrayList<DBOperator>();
        DBOperator dbOperator1 = new FolderPhotoOperator(context);
        DBOperator dbOperator2 = new FolderReceiverOperator(context);
        DBOperator dbOperator3 = new MyPhotoInfoOperator(context);
        DBOperator dbOperator4 = new ReceiverInfoOperator(context);
        DBOperator dbOperator5 = new SharedFolderOperator(context);
        DBOperator dbOperator6 = new TaskInfoOperator(context);
        operators.add(dbOperator1);
        operators.add(dbOperator2);
        operators.add(dbOperator3);
        operators.add(dbOperator4);
        operators.add(dbOperator5);
        operators.add(dbOperator6);
        
        // Each drop runs between its own static DBOperator.open and DBOperator.close call, rather
        // than one open around all six drops.
        for (DBOperator operator : operators) {
            DBOperator.open();
            operator.drop();
            DBOperator.close();
        }
    }
}
