/*
 * Creates the local SQLite database through SQLiteOpenHelper. When the database file does not yet
 * exist, onCreate builds five tables, two indexes and one seed row. onUpgrade refuses any version
 * change by throwing. dropAllTable removes every table through the table operator classes rather
 * than through this helper.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

import java.util.ArrayList;
import java.util.List;

class DBCreator extends SQLiteOpenHelper {
    private static final String TAG = "DBCreator";

    DBCreator(Context context) {
        super(context, DBConstants.DBInfo.DATABASE_NAME, null, DBConstants.DBInfo.DATABASE_VERSION);
    }

    static void dropAllTable(Context context) {
        List<TableOperator> operators = new ArrayList<>();
        TableOperator folderPhotoOperator = new FolderPhotoOperator(context);
        TableOperator folderReceiverOperator = new FolderReceiverOperator(context);
        TableOperator receiverInfoOperator = new ReceiverInfoOperator(context);
        TableOperator sharedFolderOperator = new SharedFolderOperator(context);
        TableOperator taskInfoOperator = new TaskInfoOperator(context);
        operators.add(folderPhotoOperator);
        operators.add(folderReceiverOperator);
        operators.add(receiverInfoOperator);
        operators.add(sharedFolderOperator);
        operators.add(taskInfoOperator);
        // TableOperator's static open and close bracket each drop, so every table is dropped in
        // its own open-close cycle.
        for (TableOperator dropTable : operators) {
            TableOperator.open();
            dropTable.drop();
            TableOperator.close();
        }
    }

    /**
     * Example: SharedFolder gives "create table T_SharedFolder(_id INTEGER primary key
     * autoincrement, ". Each operator's createTable text must therefore continue the column list
     * after the id column, before getCreateTBSufffix closes it with ");".
     */
    private String getCreateTBPrefix(DBConstants.TableName tableName) {
        return DBConstants.DBInfo.CREATE_TABLE_PREFIX + tableName.getName() + DBConstants.DBInfo.CREATE_TABLE_ID;
    }

    private String getCreateTBSufffix() {
        return DBConstants.DBInfo.CREATE_TABLE_SUFFIX;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (LogHelper.IS_LOG_OPEN) {
            LogHelper.d(TAG, "Create Table");
        }
        db.execSQL(getCreateTBPrefix(DBConstants.TableName.SharedFolder) + SharedFolderOperator.createTable() + getCreateTBSufffix());
        db.execSQL(getCreateTBPrefix(DBConstants.TableName.FolderPhoto) + FolderPhotoOperator.createTable() + getCreateTBSufffix());
        db.execSQL(getCreateTBPrefix(DBConstants.TableName.FolderReceiver) + FolderReceiverOperator.createTable() + getCreateTBSufffix());
        db.execSQL(getCreateTBPrefix(DBConstants.TableName.ReceiverInfo) + ReceiverInfoOperator.createTable() + getCreateTBSufffix());
        db.execSQL(getCreateTBPrefix(DBConstants.TableName.TaskInfo) + TaskInfoOperator.createTable() + getCreateTBSufffix());
        // Indexing and seeding follow table creation. All of it runs inside the transaction that
        // SQLiteOpenHelper holds for onCreate, so a failure here leaves no partly built database.
        db.execSQL(FolderPhotoOperator.createIndex());
        db.execSQL(FolderReceiverOperator.createIndex());
        db.insert(DBConstants.TableName.SharedFolder.getName(), null, SharedFolderOperator.insertInitData());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int versionNew) {
        // DATABASE_VERSION is 1 and this method always throws, so raising the version makes
        // opening an existing database fail instead of migrating it.
        throw new RuntimeException(DBConstants.DBInfo.UPGRADE_DB_EXCEPTION);
    }
}
