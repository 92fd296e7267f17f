/*
 * Exposes the DBFuncInterface table operations, with each call handling its own operator's
 * lifetime. Most methods build a new operator for their table from the constructor's Context, call
 * open, delegate to the matching static DBFuncImplementation method, and call close in a finally
 * block, so the operator is closed whether the delegate returns or throws. The generic delete,
 * query, update and updateOrInsert first pick the operator class from a table name or from the
 * entity's runtime type. When nothing matches, they fall back to false, an empty list or an empty
 * string. No operator object is kept between calls, so callers have no open or close step.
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

/**
 * 能够满足 DBFuncInterface 接口的实现类(这里是一个装饰器类)。
 * 在 DBFuncImplementation 实现类中功能的基础上 对 数据库操作的增加了
 * DBOperator 的打开和关闭 ，
 * 主要方法为 open 和 close
 * @see DBFuncImplementation DBOperator
 *
 */
public final class DBFuncCollector implements DBFuncInterface {

    /**
     * Context used to construct every operator built by this object. It is fixed at construction
     * and shared by all calls.
     */
    Context mContext;

    /**
     * Stores the Context without checks, so a null here reaches each operator constructor on later
     * calls.
     */
    public DBFuncCollector(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 根据 tableName 实例化的不同的 DBOperator 子类 。
     */
    private DBOperator chooseOperator(DBConstants.TableName tableName, Context context) {
        // Builds a fresh, unopened operator on every call, and the caller opens and closes it. A
        // null tableName throws NullPointerException at the switch, and a constant with no case
        // returns null.
        DBOperator dbOperator = null;
        switch (tableName) {
            case MyPhotoInfo: {
                dbOperator = new MyPhotoInfoOperator(context);
                break;
            }
            case SharedFolder: {
                dbOperator = new SharedFolderOperator(context);
                break;
            }
            case FolderPhoto: {
                dbOperator = new FolderPhotoOperator(context);
                break;
            }
            case ReceiverInfo: {
                dbOperator = new ReceiverInfoOperator(context);
                break;
            }
            case FolderReceiver: {
                dbOperator = new FolderReceiverOperator(context);
                break;
            }
            case TaskInfo: {
                dbOperator = new TaskInfoOperator(context);
                break;
            }
        }
        return dbOperator;
    }

    /**
     * Chooses the operator class by testing o against the six entity types in order. A null o or
     * any other type returns null, which updateOrInsert turns into an empty string.
     */
    private DBOperator chooseOperator(Object o, Context context) {
        DBOperator dbOperator = null;
        if (o instanceof MyPhotoInfo) {
            dbOperator = new MyPhotoInfoOperator(context);
        } else if (o instanceof SharedFolder) {
            dbOperator = new SharedFolderOperator(context);
        } else if (o instanceof FolderPhoto) {
            dbOperator = new FolderPhotoOperator(context);
        } else if (o instanceof ReceiverInfo) {
            dbOperator = new ReceiverInfoOperator(context);
        } else if (o instanceof FolderReceiver) {
            dbOperator = new FolderReceiverOperator(context);
        } else if (o instanceof TaskInfo) {
            dbOperator = new TaskInfoOperator(context);
        }
        return dbOperator;
    }


    @Override
    public boolean addMyPhotoInfo(final List list) {
        MyPhotoInfoOperator myPhotoInfoOperator = new MyPhotoInfoOperator(mContext);
        // open runs before the try block, so if open throws, close is skipped and the exception
        // reaches the caller. Once open succeeds, the finally block closes the operator even when
        // the delegate throws.
        myPhotoInfoOperator.open();
        try {
            return DBFuncImplementation.addMyPhotoInfo(myPhotoInfoOperator, list);
        } finally {
            myPhotoInfoOperator.close();
        }
    }

    @Override
    public boolean addNickName(final ReceiverInfo receiverInfo) {
        // Throws on every call regardless of the argument, and no operator is created.
        throw new UnsupportedOperationException("Haven't supported nickName yet");
    }

    /***
     * Add Photo locally.
     * @return Return true if add photo successfully. Otherwise return false.
     */
    @Override
    public boolean addPhoto(final List folderPhotoList) {
        // Nothing is cached: two calls in a row each construct, open and close their own
        // FolderPhotoOperator.
        FolderPhotoOperator folderPhotoOperator = new FolderPhotoOperator(mContext);
        folderPhotoOperator.open();
        try {
            return DBFuncImplementation.addPhoto(folderPhotoList, folderPhotoOperator);
        } finally {
            folderPhotoOperator.close();
        }
    }

    @Override
    public boolean addReceiver(final List list) {
        ReceiverInfoOperator receiverInfoOperator = new ReceiverInfoOperator(mContext);
        receiverInfoOperator.open();
        try {
            return DBFuncImplementation.addReceiver(list, receiverInfoOperator);
        } finally {
            receiverInfoOperator.close();
        }
    }

    @Override
    public boolean addShareFolder(SharedFolder sharedFolder) {
        SharedFolderOperator sharedFolderOperator = new SharedFolderOperator(mContext);
        sharedFolderOperator.open();
        try {
            return DBFuncImplementation.addShareFolder(sharedFolder, sharedFolderOperator);
        } finally {
            sharedFolderOperator.close();
        }
    }

    @Override
    public boolean addTaskInfo(TaskInfo taskInfo) {
        TaskInfoOperator taskInfoOperator = new TaskInfoOperator(mContext);
        taskInfoOperator.open();
        try {
            return DBFuncImplementation.addTaskInfo(taskInfo, taskInfoOperator);
        } finally {
            taskInfoOperator.close();
        }
    }

    @Override
    public boolean bindReciver2Folder(FolderReceiver folderReceiver) {
        FolderReceiverOperator folderReceiverOperator = new FolderReceiverOperator(mContext);
        folderReceiverOperator.open();
        try {
            return DBFuncImplementation.bindReciver2Folder(folderReceiver, folderReceiverOperator);
        } finally {
            folderReceiverOperator.close();
        }
    }

    @Override
    public boolean delPhoto(final List folderPhotoList) {
        FolderPhotoOperator folderPhotoOperator = new FolderPhotoOperator(mContext);
        folderPhotoOperator.open();
        try {
            return DBFuncImplementation.delPhoto(folderPhotoList, folderPhotoOperator);
        } finally {
            folderPhotoOperator.close();
        }
    }

    @Override
    public boolean delShareFolder(SharedFolder sharedFolder) {
        SharedFolderOperator sharedFolderOperator = new SharedFolderOperator(mContext);
        sharedFolderOperator.open();
        try {
            return DBFuncImplementation.delShareFolder(sharedFolder, sharedFolderOperator);
        } finally {
            sharedFolderOperator.close();
        }
    }

    @Override
    public boolean delTaskInfo(TaskInfo taskInfo) {
        TaskInfoOperator taskInfoOperator = new TaskInfoOperator(mContext);
        taskInfoOperator.open();
        try {
            return DBFuncImplementation.delTaskInfo(taskInfo, taskInfoOperator);
        } finally {
            taskInfoOperator.close();
        }
    }

    @Override
    public boolean delete(DBConstants.TableName tableName, final String strWhere, final String column) {
        // The operator is opened only when chooseOperator returns one. An unmatched table returns
        // false with nothing opened or closed.
        DBOperator operator = chooseOperator(tableName, mContext);
        if (operator != null) {
            operator.open();
            try {
                return DBFuncImplementation.delete(operator, strWhere, column);
            } finally {
                operator.close();
            }
        }
        return false;
    }

    @Override
    public void deleteDatabase() {
        // Goes through DBFuncImplementation and creates no operator, so it does not use mContext.
        DBFuncImplementation.deleteDatabase();
    }

    @Override
    public boolean deleteTaskInfo(final String changeID) {
        // Removes by a changeID string rather than by a TaskInfo object, with the same open,
        // delegate, close pattern as delTaskInfo.
        TaskInfoOperator taskInfoOperator = new TaskInfoOperator(mContext);
        taskInfoOperator.open();
        try {
            return DBFuncImplementation.deleteTaskInfo(taskInfoOperator, changeID);
        } finally {
            taskInfoOperator.close();
        }
    }

    @Override
    public List<FriendsInfo> getFriendsInfo(final String fuid) {
        FolderReceiverOperator folderReceiverOperator = new FolderReceiverOperator(mContext);
        folderReceiverOperator.open();
        try {
            return DBFuncImplementation.getFriendsInfo(fuid, folderReceiverOperator);
        } finally {
            folderReceiverOperator.close();
        }
    }

    @Override
    public List<MyPhotoInfo> getMyPhotoInfo(final String uid, final String changeID) {
        MyPhotoInfoOperator myPhotoInfoOperator = new MyPhotoInfoOperator(mContext);
        myPhotoInfoOperator.open();
        try {
            return DBFuncImplementation.getMyPhotoInfo(myPhotoInfoOperator, uid, changeID);
        } finally {
            myPhotoInfoOperator.close();
        }
    }

    @Override
    public List<SharePhoto> getPhotoInfo(final String changeID, final String photoID) {
        FolderPhotoOperator folderPhotoOperator = new FolderPhotoOperator(mContext);
        folderPhotoOperator.open();
        try {
            return DBFuncImplementation.getPhotoInfo(changeID, folderPhotoOperator, photoID);
        } finally {
            folderPhotoOperator.close();
        }
    }

    @Override
    public List<ReceiverInfo> getReceiverInfo() {
        ReceiverInfoOperator receiverInfoOperator = new ReceiverInfoOperator(mContext);
        receiverInfoOperator.open();
        try {
            return DBFuncImplementation.getReceiverInfo(receiverInfoOperator);
        } finally {
            receiverInfoOperator.close();
        }
    }

    @Override
    public List<ShareFolder> getShareFolderInfo(final int cloudType, final Context context) {
        // Both operators are built from mContext, while the context argument is passed through to
        // DBFuncImplementation unchanged. Only folderPhotoOperator is opened here and closed in
        // the finally block; sharedFolderOperator is handed over as constructed.
        SharedFolderOperator sharedFolderOperator = new SharedFolderOperator(mContext);
        FolderPhotoOperator folderPhotoOperator = new FolderPhotoOperator(mContext);
        folderPhotoOperator.open();
        try {
            return DBFuncImplementation.getShareFolderInfo(cloudType, sharedFolderOperator, folderPhotoOperator, context);
        } finally {
            folderPhotoOperator.close();
        }
    }

    @Override
    public Map<Integer, List<TaskInfo>> getTaskInfo() {
        TaskInfoOperator taskInfoOperator = new TaskInfoOperator(mContext);
        taskInfoOperator.open();
        try {
            return DBFuncImplementation.getTaskInfo(taskInfoOperator);
        } finally {
            taskInfoOperator.close();
        }
    }

    @Override
    public List query(DBConstants.TableName tableName, String strWhere, String fieldHead, final String... column) {
        DBOperator operator = chooseOperator(tableName, mContext);
        // Starting from an empty list means an unmatched table returns an empty, non-null list.
        // The result is assigned inside try and returned only after close has run.
        List list = new ArrayList(0);
        if (operator != null) {
            operator.open();
            try {
                list = DBFuncImplementation.query(operator, strWhere, fieldHead, column);
            } finally {
                operator.close();
            }
        }
        return list;
    }

    @Override
    public boolean unbindReciver2Folder(FolderReceiver folderReceiver) {
        FolderReceiverOperator folderReceiverOperator = new FolderReceiverOperator(mContext);
        folderReceiverOperator.open();
        try {
            return DBFuncImplementation.unbindReciver2Folder(folderReceiver, folderReceiverOperator);
        } finally {
            folderReceiverOperator.close();
        }
    }

    @Override
    public boolean update(DBConstants.TableName tableName, String tableUpdateItem, final String selection, final String... selectionArgs) {
        // Same shape as delete: false with nothing opened when the table has no operator class;
        // selectionArgs is passed on as the varargs array.
        DBOperator operator = chooseOperator(tableName, mContext);
        if (operator != null) {
            operator.open();
            try {
                return DBFuncImplementation.update(operator, tableUpdateItem, selection, selectionArgs);
            } finally {
                operator.close();
            }
        }
        return false;
    }

    @Override
    public boolean updateFolderReceiver(final FolderReceiver receiver) {
        FolderReceiverOperator folderReceiverOperator = new FolderReceiverOperator(mContext);
        folderReceiverOperator.open();
        try {
            return DBFuncImplementation.updateFolderReceiver(folderReceiverOperator, receiver);
        } finally {
            folderReceiverOperator.close();
        }
    }

    @Override
    public String updateOrInsert(Object o, final String[] tableNames, final String[] values) {
        // The operator class follows the runtime type of o, while tableNames and values are handed
        // on untouched.
        DBOperator operator = chooseOperator(o, mContext);
        if (operator != null) {
            operator.open();
            try {
                return DBFuncImplementation.updateOrInsert(operator, o, tableNames, values);
            } finally {
                operator.close();
            }
        }
        // Reached only when o matched none of the six entity types, which includes a null o.
        return "";
    }

    @Override
    public boolean updateShareFolder(SharedFolder sharedFolder) {
        SharedFolderOperator sharedFolderOperator = new SharedFolderOperator(mContext);
        sharedFolderOperator.open();
        try {
            return DBFuncImplementation.updateShareFolder(sharedFolder, sharedFolderOperator);
        } finally {
            sharedFolderOperator.close();
        }
    }

    @Override
    public boolean updateTaskInfo(final TaskInfo taskInfo) {
        // Each TaskInfo method opens its own operator, so a sequence such as addTaskInfo then
        // updateTaskInfo opens and closes the table twice. ControllableDBFuncCollector instead
        // lets a caller keep one operator open across such calls.
        TaskInfoOperator taskInfoOperator = new TaskInfoOperator(mContext);
        taskInfoOperator.open();
        try {
            return DBFuncImplementation.updateTaskInfo(taskInfo, taskInfoOperator);
        } finally {
            taskInfoOperator.close();
        }
    }
}
