/*
 * Exposes the DBFuncInterface table operations while leaving the opening and closing of each
 * table's operator to the caller. Six fields hold one operator per table. An openXXX call builds
 * the matching operator from a Context the first time and then calls that operator class's static
 * open. The matching closeXXX calls the static close and clears the field. Every data method hands
 * the current field to a static DBFuncImplementation method, and the generic delete, query, update
 * and updateOrInsert first pick the field by table name or by the entity's runtime type. A caller
 * must open the operators a method uses before calling it.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk.database.dao.MyPhotoInfo;
import com.huawei.hicloud.photosharesdk.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 能够满足 DBFuncInterface 接口的实现类(这里是一个装饰器类)。
 * 这里 open 和 close 操作由调用者自己控制，
 * 主要方法为： openXXXOperator 和 closeXXXOperator
 * @see DBFuncImplementation DBOperator
 *
 */
public final class ControllableDBFuncCollector implements DBFuncInterface, Controllnable {

    /*** handle to the class {@link FolderPhotoOperator} */
    FolderPhotoOperator folderPhotoOperator = null;

    /*** handle to the class {@link FolderReceiverOperator} */
    FolderReceiverOperator folderReceiverOperator = null;

    /*** handle to the class {@link MyPhotoInfoOperator} */
    MyPhotoInfoOperator myPhotoInfoOperator = null;

    /*** handle to the class {@link ReceiverInfoOperator} */
    ReceiverInfoOperator receiverInfoOperator = null;

    /*** handle to the class {@link SharedFolderOperator} */
    SharedFolderOperator sharedFolderOperator = null;

    /*** handle to the class {@link TaskInfoOperator} */
    TaskInfoOperator taskInfoOperator = null;

    /***
     * 根据 tableName 选择对应的 DBOperator 子类 。
     */
    private DBOperator chooseOperator(DBConstants.TableName tableName) {
        // Returns the field as it currently stands, so a table whose operator was never opened, or
        // has been closed, yields null. The generic methods treat null as a failed operation.
        DBOperator dbOperator = null;
        // Switching on a null tableName throws NullPointerException, and a constant with no case
        // below leaves dbOperator null.
        switch (tableName) {
            case MyPhotoInfo: {
                dbOperator = this.myPhotoInfoOperator;
                break;
            }
            case SharedFolder: {
                dbOperator = this.sharedFolderOperator;
                break;
            }
            case FolderPhoto: {
                dbOperator = this.folderPhotoOperator;
                break;
            }
            case ReceiverInfo: {
                dbOperator = this.receiverInfoOperator;
                break;
            }
            case FolderReceiver: {
                dbOperator = this.folderReceiverOperator;
                break;
            }
            case TaskInfo: {
                dbOperator = this.taskInfoOperator;
                break;
            }
        }
        return dbOperator;
    }

    /**
     * Picks the operator for updateOrInsert from the runtime class of o, testing the six entity
     * classes in turn. A null o, any other type, or a matching type whose operator is not open all
     * give null.
     */
    private DBOperator chooseOperator(Object o) {
        DBOperator dbOperator = null;
        if (o instanceof MyPhotoInfo) {
            dbOperator = this.myPhotoInfoOperator;
        } else if (o instanceof SharedFolder) {
            dbOperator = this.sharedFolderOperator;
        } else if (o instanceof FolderPhoto) {
            dbOperator = this.folderPhotoOperator;
        } else if (o instanceof ReceiverInfo) {
            dbOperator = this.receiverInfoOperator;
        } else if (o instanceof FolderReceiver) {
            dbOperator = this.folderReceiverOperator;
        } else if (o instanceof TaskInfo) {
            dbOperator = this.taskInfoOperator;
        }
        return dbOperator;
    }


    /**
     * Like the other table-specific methods, this forwards the field without checking it. If
     * openMyPhotoInfoOperator has not been called, the operator passed on is null.
     */
    @Override
    public boolean addMyPhotoInfo(final List list) {
        return DBFuncImplementation.addMyPhotoInfo(this.myPhotoInfoOperator, list);
    }

    @Override
    public boolean addNickName(final ReceiverInfo receiverInfo) {
        // Throws on every call, whatever the argument, so nickname storage is not available
        // through this class.
        throw new UnsupportedOperationException("Haven't supported nickName yet");
    }

    /***
     * Add Photo locally.
     * @return Return true if add photo successfully. Otherwise return false.
     */
    @Override
    public boolean addPhoto(final List folderPhotoList) {
        return DBFuncImplementation.addPhoto(folderPhotoList, this.folderPhotoOperator);
    }

    @Override
    public boolean addReceiver(final List list) {
        return DBFuncImplementation.addReceiver(list, this.receiverInfoOperator);
    }

    @Override
    public boolean addShareFolder(SharedFolder sharedFolder) {
        return DBFuncImplementation.addShareFolder(sharedFolder, this.sharedFolderOperator);
    }

    @Override
    public boolean addTaskInfo(TaskInfo taskInfo) {
        return DBFuncImplementation.addTaskInfo(taskInfo, this.taskInfoOperator);
    }

    @Override
    public boolean bindReciver2Folder(FolderReceiver folderReceiver) {
        return DBFuncImplementation.bindReciver2Folder(folderReceiver, this.folderReceiverOperator);
    }

    /**
     * close is called through the operator class, not through the field's instance. Clearing the
     * field afterwards makes the next openFolderPhoto build a new operator from the Context it is
     * given.
     */
    @Override
    public void closeFolderPhoto() {
        FolderPhotoOperator.close();
        this.folderPhotoOperator = null;
    }

    @Override
    public void closeFolderReceiver() {
        FolderReceiverOperator.close();
        this.folderReceiverOperator = null;
    }

    /**
     * Closing while other code on this object still uses the table leaves that code with a null
     * operator. Each table needs the order open, use, close.
     */
    @Override
    public void closeMyPhotoInfoOperator() {
        MyPhotoInfoOperator.close();
        this.myPhotoInfoOperator = null;
    }

    @Override
    public void closeReceiverInfoOperator() {
        ReceiverInfoOperator.close();
        this.receiverInfoOperator = null;
    }

    @Override
    public void closeSharedFolderOperator() {
        SharedFolderOperator.close();
        this.sharedFolderOperator = null;
    }

    @Override
    public void closeTaskInfoOperator() {
        TaskInfoOperator.close();
        this.taskInfoOperator = null;
    }

    @Override
    public boolean delPhoto(final List folderPhotoList) {
        return DBFuncImplementation.delPhoto(folderPhotoList, this.folderPhotoOperator);
    }

    @Override
    public boolean delShareFolder(SharedFolder sharedFolder) {
        return DBFuncImplementation.delShareFolder(sharedFolder, this.sharedFolderOperator);
    }

    @Override
    public boolean delTaskInfo(TaskInfo taskInfo) {
        return DBFuncImplementation.delTaskInfo(taskInfo, this.taskInfoOperator);
    }

    /**
     * Returns false without touching the database when the table's operator is not currently open,
     * so a missing open call shows up only as a false result.
     */
    @Override
    public boolean delete(DBConstants.TableName tableName, final String strWhere, final String column) {
        DBOperator operator = this.chooseOperator(tableName);
        if (operator != null) {
            return DBFuncImplementation.delete(operator, strWhere, column);
        }
        return false;
    }

    @Override
    public void deleteDatabase() {
        // Needs no opened operator: the call goes straight to DBOperator.
        DBOperator.deleteDatabase();
    }

    @Override
    public boolean deleteTaskInfo(final String changeID) {
        return DBFuncImplementation.deleteTaskInfo(this.taskInfoOperator, changeID);
    }

    @Override
    public List<FriendsInfo> getFriendsInfo(final String fuid) {
        return DBFuncImplementation.getFriendsInfo(fuid, this.folderReceiverOperator);
    }

    @Override
    public List<MyPhotoInfo> getMyPhotoInfo(final String uid, final String changeID) {
        return DBFuncImplementation.getMyPhotoInfo(this.myPhotoInfoOperator, uid, changeID);
    }

    @Override
    public List<SharePhoto> getPhotoInfo(final String changeID, final String photoID) {
        return DBFuncImplementation.getPhotoInfo(changeID, this.folderPhotoOperator, photoID);
    }

    @Override
    public List<ReceiverInfo> getReceiverInfo() {
        return DBFuncImplementation.getReceiverInfo(this.receiverInfoOperator);
    }

    /**
     * Reads two tables, so both openSharedFolderOperator and openFolderPhoto must have been called
     * first.
     */
    @Override
    public List<ShareFolder> getShareFolderInfo(final int cloudType, final Context context) {
        return DBFuncImplementation.getShareFolderInfo(cloudType,
                this.sharedFolderOperator,
                this.folderPhotoOperator, context);
    }

    @Override
    public Map<Integer, List<TaskInfo>> getTaskInfo() {
        return DBFuncImplementation.getTaskInfo(this.taskInfoOperator);
    }

    /**
     * The Context is used only on the first open after construction or after closeFolderPhoto.
     * Later calls keep the existing operator and ignore the argument, but the static open still
     * runs on every call, including repeated ones.
     */
    @Override
    public void openFolderPhoto(Context mContext) {
        if (this.folderPhotoOperator == null) {
            this.folderPhotoOperator = new FolderPhotoOperator(mContext);
        }
        FolderPhotoOperator.open();
    }

    @Override
    public void openFolderReceiver(Context mContext) {
        if (this.folderReceiverOperator == null) {
            this.folderReceiverOperator = new FolderReceiverOperator(mContext);
        }
        FolderReceiverOperator.open();
    }

    @Override
    public void openMyPhotoInfoOperator(Context mContext) {
        if (this.myPhotoInfoOperator == null) {
            this.myPhotoInfoOperator = new MyPhotoInfoOperator(mContext);
        }
        MyPhotoInfoOperator.open();
    }

    @Override
    public void openReceiverInfoOperator(Context mContext) {
        if (this.receiverInfoOperator == null) {
            this.receiverInfoOperator = new ReceiverInfoOperator(mContext);
        }
        ReceiverInfoOperator.open();
    }

    @Override
    public void openSharedFolderOperator(Context mContext) {
        if (this.sharedFolderOperator == null) {
            this.sharedFolderOperator = new SharedFolderOperator(mContext);
        }
        SharedFolderOperator.open();
    }

    @Override
    public void openTaskInfoOperator(Context mContext) {
        if (this.taskInfoOperator == null) {
            this.taskInfoOperator = new TaskInfoOperator(mContext);
        }
        TaskInfoOperator.open();
    }

    @Override
    public List query(DBConstants.TableName tableName, String strWhere, String fieldHead, final String... column) {
        DBOperator operator = this.chooseOperator(tableName);
        if (operator != null) {
            return DBFuncImplementation.query(operator, strWhere, fieldHead, column);
        }
        // An unopened or unmatched table gives an empty, non-null list, so callers can iterate the
        // result without a null check.
        return new ArrayList(0);
    }

    @Override
    public boolean unbindReciver2Folder(FolderReceiver folderReceiver) {
        return DBFuncImplementation.unbindReciver2Folder(folderReceiver, this.folderReceiverOperator);
    }

    @Override
    public boolean update(DBConstants.TableName tableName, String tableUpdateItem, final String selection, final String... selectionArgs) {
        // Same rule as delete: false when chooseOperator finds no open operator; selectionArgs is
        // passed on as the varargs array.
        DBOperator operator = this.chooseOperator(tableName);
        if (operator != null) {
            return DBFuncImplementation.update(operator, tableUpdateItem, selection, selectionArgs);
        }
        return false;
    }

    @Override
    public boolean updateFolderReceiver(final FolderReceiver receiver) {
        return DBFuncImplementation.updateFolderReceiver(this.folderReceiverOperator, receiver);
    }

    @Override
    public String updateOrInsert(Object o, final String[] tableNames, final String[] values) {
        // The table comes from the runtime class of o, not from tableNames. The tableNames and
        // values arrays go to DBFuncImplementation unchanged.
        DBOperator operator = this.chooseOperator(o);
        if (operator != null) {
            return DBFuncImplementation.updateOrInsert(operator, o, tableNames, values);
        }
        // The empty string is returned when o is not one of the six entity types, is null, or its
        // type's operator is not open.
        return "";
    }

    @Override
    public boolean updateShareFolder(SharedFolder sharedFolder) {
        return DBFuncImplementation.updateShareFolder(sharedFolder, this.sharedFolderOperator);
    }

    @Override
    public boolean updateTaskInfo(final TaskInfo taskInfo) {
        // Needs openTaskInfoOperator first, as do addTaskInfo, delTaskInfo, deleteTaskInfo and
        // getTaskInfo, since all of them pass the same taskInfoOperator field.
        return DBFuncImplementation.updateTaskInfo(taskInfo, this.taskInfoOperator);
    }
}
