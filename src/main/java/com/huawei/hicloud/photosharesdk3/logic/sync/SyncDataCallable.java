/*
 * Synchronises shared-folder data after an earlier step in the chain, whose result it takes as a
 * list of SyncOperateFolder. call() checks the first folder's operate types and does nothing
 * further unless one is "2". It then drops folders that fail ExecuteCheckManager or are local, and
 * writes name and receiver changes into the SharedFolder, FolderReceiver and ReceiverInfo tables
 * in one transaction. Next it fetches the friend list from the server and updates stored nicknames
 * in a second transaction. Last it queues a SyncFileCallable with the filtered list. UI refresh
 * broadcasts go out through the nested SyncMessageCallable subclass, each carrying its broadcast
 * type.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendRsp;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;
import com.huawei.hicloud.photosharesdk.request.msg.ReceiveStatus;
import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderReceiver;
import com.huawei.hicloud.photosharesdk3.database.dao.ReceiverInfo;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.request.QueryFriendRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * folder info data sync
 */
public class SyncDataCallable extends BaseCallable {
    
    /**
     * Replaced in call() by the previous callable's result, filtered in place, then handed to
     * SyncFileCallable; the initial empty list is never read.
     */
    private List resultSyncOperateList = new ArrayList();
    
    public SyncDataCallable(final Object obj, final long threadTime,
            final int priority, final boolean isRemoveWhenPriorityFull) {
        super(obj, threadTime, priority, isRemoveWhenPriorityFull);
    }
    
    /**
     * Returns the list unchanged when checkOperateType rejects it and null after a sync;
     * getPreCallResult must yield an ArrayList, or the cast throws ClassCastException.
     */
    @Override
    public Object call() {
        
        log(getTagInfo(), "3", "come into SyncDataCallable call");
        // enter the folder tree list
        resultSyncOperateList =
                (ArrayList) getPreCallResult();
        
        // Only the first folder's operate types decide for the whole batch; an empty list gives
        // false and takes the early return.
        if (checkOperateType(resultSyncOperateList)) {
            
            log(getTagInfo(),
                    "3",
                    "data resultSyncOperateList :"
                            + resultSyncOperateList.size());
            // Logging only; it does not alter the list.
            for (SyncOperateFolder folder : (List<SyncOperateFolder>) resultSyncOperateList) {
                log(getTagInfo(),
                        "3",
                        "data module name :" + folder.getShareName());
            }
            // sync folder data
            Iterator it = resultSyncOperateList.iterator();
            // Removal goes through the iterator so the list can shrink while it is walked without
            // a ConcurrentModificationException.
            while (it.hasNext()) {
                SyncOperateFolder folder = (SyncOperateFolder) it.next();
                // Type "0" is checked with canExecute(true, true) and types "1" and "2" with
                // canExecute(false, true); any other type skips the check and meets only the
                // isLocal filter.
                if ("0".equals(folder.getFolderType())) {
                    if (!ExecuteCheckManager.getInstance().canExecute(true,
                            true)) {
                        log(getTagInfo(), "3", "remove kaiguan");
                        it.remove();
                        continue;
                    }
                } else if ("2".equals(folder.getFolderType())
                        || "1".equals(folder.getFolderType())) {
                    if (!ExecuteCheckManager.getInstance().canExecute(false,
                            true)) {
                        log(getTagInfo(), "3", "remove kaiguan");
                        it.remove();
                        continue;
                    }
                }
                // Reached only by folders that passed the check; a local folder is still dropped,
                // so only remote folders reach the database sync.
                if (folder.isLocal()) {
                    log(getTagInfo(),
                            "3",
                            "remove isLocal no need sync data");
                    it.remove();
                }
            }
            // entrance of the tree file list
            if (!resultSyncOperateList.isEmpty()) {
                // Runs synchronously on this thread; if it throws, the RuntimeException leaves
                // call(), so neither receiverInfoSync nor the file sync runs.
                folderDataSync(resultSyncOperateList);
            }
            
            // sync share server info
            receiverInfoSync();
            // sync file data
            SyncFileCallable s =  new SyncFileCallable(resultSyncOperateList);
            // The file sync inherits this callable's priority flag.
            s.setPriority(isPriority());
            // Queued after both database steps have finished, even when every folder was filtered
            // out, so SyncFileCallable may receive an empty list.
            ThreadPoolManager.getInstance().submitCallableSerial(s);
            
        } else {
            // No operate type "2" on the first folder: the unfiltered list is handed back as the
            // result.
            log(getTagInfo(), "3", "no need sync data");
            return resultSyncOperateList;
        }
        // A completed sync yields null; its work continues through the queued SyncFileCallable.
        return null;
    }
    
    /**
     * Returns false as soon as a row has the same account as status, compared in lower case under
     * Locale.US, but a different state; returns true when no row has that account. Rows are
     * Object[] of {ReceiverAccount as String, ReceiverState as Integer}, the two columns
     * folderDataSync queries. Example: row ("A@x", 1) against status ("a@X", 0) gives false.
     */
    private boolean checkFriendSameStatus(List receiverRows,
            ReceiveStatus status) {
        for (Object[] objects : (List<Object[]>) receiverRows) {
            if (status.getAccount().toLowerCase(Locale.US)
                    .equals(((String) objects[0]).toLowerCase(Locale.US))
                    && status.getStatus() != ((Integer) objects[1]).intValue()) {
                return false;
            }
        }
        return true;
        
    }
    
    /**
     * Change codes from checkNameChangeOrFriendChange: 0 name only, 1 receivers only, 2 both; -1
     * means no change.
     */
    public static final int FOLDER_DATA_CHANGE_TYPE_NAME = 0;
    
    public static final int FOLDER_DATA_CHANGE_TYPE_FRIEND = 1;
    
    public static final int FOLDER_DATA_CHANGE_TYPE_ALL = 2;
    
    /**
     * Compares the first SharedFolder row for the path with the server folder's name, then adds
     * the receiver result by folder type. Type "1" compares receivers through
     * checkReceiversChange. Type "2" always reports a receiver change, so its receiver rows are
     * rewritten on every sync. Other types return only the name result. Example: type "2" with a
     * matching name gives 1; type "2" with a changed name gives 2.
     */
    private int checkNameChangeOrFriendChange(final SyncOperateFolder folder,
            final List folderList, final List receiverRows) {
        
        // Stays -1 when no database row exists for the path, so a folder with no row is never
        // reported as renamed.
        int folderStatus = -1;
        
        if (folderList != null && !folderList.isEmpty()) {
            folderStatus =
                    ((SharedFolder) folderList.get(0)).getFolderName().equals(
                            folder.getShareName()) ? -1 : FOLDER_DATA_CHANGE_TYPE_NAME;
        }
        
        if ("1".equals(folder.getFolderType())) {
            return checkReceiversChange(receiverRows,
                    folder.getRecevierList(),
                    folderStatus);
        }
        if ("2".equals(folder.getFolderType())) {
            return folderStatus == FOLDER_DATA_CHANGE_TYPE_NAME ? FOLDER_DATA_CHANGE_TYPE_ALL
                    : FOLDER_DATA_CHANGE_TYPE_FRIEND;
        }
        
        return folderStatus;
    }
    
    /**
     * Scans the first folder's operate types and stops at the first "2", so canNext stays true.
     * Example: {"1", "2", "3"} stops at index 1 and returns true; {"1", "3"} returns false.
     */
    private Boolean checkOperateType(final List resultSyncOperateList2) {
        Boolean canNext = false;
        if (!resultSyncOperateList2.isEmpty()) {
            String[] oprateTypes =
                    ((SyncOperateFolder) resultSyncOperateList2.get(0)).getOprateTypes();
            int length = oprateTypes.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    canNext = "2".equals(oprateTypes[i]);
                    if (canNext) {
                        break;
                    }
                }
            }
        }
        return canNext;
    }
    
    /**
     * Leaves folderStatus unchanged when either list is null. A size difference counts as a
     * change. With equal sizes, each server receiver must appear among the stored accounts (exact,
     * case-sensitive List.contains) and agree in state with any stored row for the same account
     * compared without case. A change raises 0 to 2 and -1 to 1. Example: stored ("a", 1), ("b",
     * 0) against server a:1, c:0 fails because "c" is not stored, giving 1.
     */
    private int checkReceiversChange(final List receiverRows,
            final List recevierList, int folderStatus) {
        
        if (receiverRows != null && recevierList != null) {
            if (receiverRows.size() == recevierList.size()) {
                // Collects the stored account column for the membership test; a stored account
                // that differs only in case therefore also counts as a change.
                List temp = new ArrayList();
                for (Object[] objects : (List<Object[]>) receiverRows) {
                    temp.add(objects[0]);
                }
                for (ReceiveStatus status : (List<ReceiveStatus>) recevierList) {
                    if (!temp.contains(status.getAccount())
                            || !checkFriendSameStatus(receiverRows, status)) {
                        folderStatus =
                                folderStatus == FOLDER_DATA_CHANGE_TYPE_NAME ? FOLDER_DATA_CHANGE_TYPE_ALL
                                        : FOLDER_DATA_CHANGE_TYPE_FRIEND;
                        break;
                    }
                }
            } else {
                folderStatus =
                        folderStatus == FOLDER_DATA_CHANGE_TYPE_NAME ? FOLDER_DATA_CHANGE_TYPE_ALL
                                : FOLDER_DATA_CHANGE_TYPE_FRIEND;
            }
        }
        
        return folderStatus;
    }
    
    /**
     * folder data sync<br/>
     * 
     * @param folderTreeList
     */
    public void folderDataSync(final List folderTreeList) {
        // Loads each folder's stored rows, classifies the change and rewrites rows inside one
        // transaction opened on the collector's database. The UI broadcasts are queued from inside
        // the loop.
        log(getTagInfo(), "3", " folderDataSync start...");
        // The three operators opened here are closed by closeDatabase in the finally block on
        // every exit path.
        ControllableDBFuncCollector dbUtil = new ControllableDBFuncCollector();
        dbUtil.openSharedFolderOperator(ApplicationContext.getContext());
        dbUtil.openFolderReceiver(ApplicationContext.getContext());
        dbUtil.openReceiverInfoOperator(ApplicationContext.getContext());
        try {
            // Every folder's writes are committed together; a RuntimeException skips
            // setTransactionSuccessful, so endTransaction ends the transaction without the success
            // mark.
            dbUtil.getDatabase().beginTransaction();
            List folderList;
            List receiverRows;
            // The rows are re-read for each folder, so each comparison sees the writes made for
            // earlier folders in this transaction.
            for (SyncOperateFolder folder : (List<SyncOperateFolder>) folderTreeList) {
                // 获取db中的shareFolder表中对应的文件夹数据
                folderList =
                        dbUtil.getShareFolderBySharePath(folder.getSharePath(),
                                ApplicationContext.getContext());
                // 获取db中的folderReceiver表中对应的文件夹数据
                receiverRows =
                        dbUtil.query(TableName.FolderReceiver,
                                "SharedPath",
                                folder.getSharePath(),
                                "ReceiverAccount",
                                "ReceiverState");
                
                // compare the name and tree folder name
                int checkNameChange =
                        checkNameChangeOrFriendChange(folder,
                                folderList,
                                receiverRows);
                
                if (FOLDER_DATA_CHANGE_TYPE_NAME == checkNameChange
                        || FOLDER_DATA_CHANGE_TYPE_ALL == checkNameChange) {
                    // 文件夹名称不一致，更新数据
                    log(getTagInfo(), "3", folder.getShareName());
                    // The rename targets the row whose FolderPathR equals the folder's physics
                    // path, while the lookup above used the share path.
                    dbUtil.update(TableName.SharedFolder,
                            "FolderPathR",
                            folder.getPhysicsPath(),
                            "FolderName",
                            folder.getShareName());
                    // Queues a type-2 broadcast for the renamed folder on the serial pool.
                    SyncMessageCallable sCallable = new SyncMessageCallableInnerForFindbug(folder,
                                    2);
                    ThreadPoolManager.getInstance()
                            .submitCallableSerial(sCallable, false);
                }
                // compare the friend status
                // more friends or less friend or friend status changed
                if (FOLDER_DATA_CHANGE_TYPE_FRIEND == checkNameChange
                        || FOLDER_DATA_CHANGE_TYPE_ALL == checkNameChange) {
                    
                    // All stored receivers for the path are removed first, so receivers missing
                    // from the server list are gone after the reinsert.
                    boolean delResult =
                            dbUtil.delete(TableName.FolderReceiver,
                                    "SharedPath",
                                    folder.getSharePath());
                    log(getTagInfo(), "3", " delResult:" + delResult);
                    
                    // add response friend status
                    List list = folder.getRecevierList();
                    log(getTagInfo(),
                            "3",
                            " folderDataSync list.size..."
                                    + (list == null ? "no data" : list.size()));
                    // With a null or empty server list the path is left with no receiver rows.
                    if (list != null && !list.isEmpty()) {
                        for (ReceiveStatus status : (List<ReceiveStatus>) list) {
                            FolderReceiver receiver = new FolderReceiver();
                            receiver.setReceiverAccount(status.getAccount());
                            receiver.setReceiverState(status.getStatus());
                            receiver.setSharedPath(folder.getSharePath());
                            // Upserts keyed on account plus path, matching the rows just deleted.
                            dbUtil.updateOrInsert(receiver,
                                    new String[] {
                                            "ReceiverAccount",
                                            "SharedPath"
                                    },
                                    new String[] {
                                            status.getAccount(),
                                            folder.getSharePath()
                                    });
                            // 2 好友接受或状态改变
                            ReceiverInfo receiverInfo = new ReceiverInfo();
                            // For type "1" each receiver's account is also stored as its name; for
                            // type "2" the sharer is upserted once per receiver status under the
                            // same key. receiverInfoSync later overwrites these names with server
                            // nicknames.
                            if ("1".equals(folder.getFolderType())) {
                                receiverInfo.setReceiverAccount(status.getAccount());
                                receiverInfo.setReceiverName(status.getAccount());
                                log(getTagInfo(),
                                        "3",
                                        " folderDataSync FOLDERTYPE_SHARE updateOrInsert..."
                                                + status.getAccount());
                                dbUtil.updateOrInsert(receiverInfo,
                                        new String[] {
                                            "ReceiverAccount"
                                        },
                                        new String[] {
                                            status.getAccount()
                                        });
                            } else if ("2".equals(folder.getFolderType())) {
                                receiverInfo.setReceiverAccount(folder.getSharer());
                                receiverInfo.setReceiverName(folder.getSharer());
                                log(getTagInfo(),
                                        "3",
                                        " folderDataSync FOLDERTYPE_RECEIVE updateOrInsert..."
                                                + folder.getSharer());
                                dbUtil.updateOrInsert(receiverInfo,
                                        new String[] {
                                            "ReceiverAccount"
                                        },
                                        new String[] {
                                            folder.getSharer()
                                        });
                            
                            }
                        }
                    }
                    // - 添加接收方给发送方刷新界面
                    if ("1".equals(folder.getFolderType())) {
                        // Only type "1" folders get a type-3 broadcast after their receivers are
                        // rewritten.
                        SyncMessageCallable sCallable = new SyncMessageCallableInnerForFindbug(folder,
                                        3);
                        ThreadPoolManager.getInstance()
                                .submitCallableSerial(sCallable, false);
                    }
                }
            }
            
            // Marked only after every folder has been processed without an exception.
            dbUtil.getDatabase().setTransactionSuccessful();
        } catch (RuntimeException e) {
            // Logged and rethrown, so call() stops after the transaction is ended and the
            // operators are closed.
            log(getTagInfo(), "folderDataSync DBException:", e);
            throw e;
        } finally {
            // Runs on success and failure; closing follows the end of the transaction.
            dbUtil.getDatabase().endTransaction();
            closeDatabase(dbUtil);
        }
        
        log(getTagInfo(), "3", "end...");
    }
    
    /**
     * Each close has its own try, so one failing close does not stop the others; failures are only
     * logged.
     */
    private void closeDatabase(ControllableDBFuncCollector dbFuncCollector) {
        try {
            dbFuncCollector.closeFolderReceiver();
        } catch (Exception e) {
            log(getTagInfo(), "syncData", e);
        }
        try {
            dbFuncCollector.closeSharedFolderOperator();
        } catch (Exception e) {
            log(getTagInfo(), "syncData", e);
        }
        try {
            dbFuncCollector.closeReceiverInfoOperator();
        } catch (Exception e) {
            log(getTagInfo(), "syncData", e);
        }
    }
    
    /**
     * receiver info sync<br/>
     * 
     * void
     */
    public void receiverInfoSync() {
        // Reads the server's friend list and aligns the stored sharer and receiver nicknames with
        // it. Unlike folderDataSync, it logs a RuntimeException and does not rethrow, so call()
        // still queues the file sync.
        log(getTagInfo(), "3", "come into receiverInfoSync");
        QueryFriendRequest getFriendsInfoRequest =
                new QueryFriendRequest(ApplicationContext.getContext());
        // The response body is read back through getJsonBody; a null body returns before any
        // database operator is opened.
        getFriendsInfoRequest.getJSONResponse();
        log(getTagInfo(),
                "3",
                "receiverInfoSync result:"
                        + getFriendsInfoRequest.getJsonBody());
        // Gson maps the body's toString() onto ClientQueryFriendRsp; the loops below throw inside
        // the try if getFriendList returns null, and the catch then logs it.
        Gson gson = new Gson();
        List friendsList;
        if (getFriendsInfoRequest.getJsonBody() == null) {
            return;
        } else {
            friendsList =
                    gson.fromJson(getFriendsInfoRequest.getJsonBody()
                            .toString(), ClientQueryFriendRsp.class).getFriendList();
        }
        
        ControllableDBFuncCollector util = new ControllableDBFuncCollector();
        util.openReceiverInfoOperator(ApplicationContext.getContext());
        util.openSharedFolderOperator(ApplicationContext.getContext());
        util.openFolderReceiver(ApplicationContext.getContext());
        try {
            // Everything up to setTransactionSuccessful shares this transaction; an exception
            // leaves it unmarked before endTransaction.
            util.getDatabase().beginTransaction();
            // received folders: sync the sharer's nickname
            List<SharedFolder> shareFolder =
                    util.getShareFolderInfo(Integer.valueOf("2"),
                            ApplicationContext.getContext());
            // Sharer accounts match friends without case, but nicknames are compared
            // case-sensitively, so a case-only rename is written and broadcast.
            for (SharedFolder folder : shareFolder) {
                for (FriendUser user : (List<FriendUser>) friendsList) {
                    if (folder.getSharerAccount()
                            .toLowerCase(Locale.US)
                            .equals(user.getAccount().toLowerCase(Locale.US))) {
                        if (!folder.getSharerName().equals(user.getName())) {
                            util.update(TableName.SharedFolder,
                                    "FolderPathR",
                                    folder.getFolderPathRemote(),
                                    "SharerName",
                                    user.getName());
                            // 发送广播以刷新界面
                            sendReceiverNickChangeBroad(folder.getFolderType(),
                                    folder.getSharePath());
                        }
                    }
                }
            }
            // shared folders: sync the receivers' nicknames
            shareFolder = util.getShareFolderInfo(Integer.valueOf("1"),
                                ApplicationContext.getContext());
            
            // For type "1" folders, each stored receiver's current ReceiverName is compared
            // without case to the server nickname. A mismatch updates the name and queues a type-5
            // broadcast for every path that account receives, all tagged with this folder's type.
            // An account with no ReceiverInfo row makes user.get(0) throw, and the catch ends the
            // transaction unmarked.
            for (SharedFolder folder : shareFolder) {
                List<FriendsInfo> friendsInfoList =
                        util.getFriendsInfo(folder.getSharePath());
                for (FriendsInfo info : friendsInfoList) {
                    List user = util.query(TableName.ReceiverInfo,
                            "ReceiverAccount",
                            info.getAccount(),
                            "ReceiverName",
                            "ReceiverAccount");
                    for (FriendUser user2 : (List<FriendUser>) friendsList) {
                        if (user2.getAccount()
                                .toLowerCase(Locale.US)
                                .equals(info.getAccount()
                                        .toLowerCase(Locale.US))) {
                            if (!user2.getName()
                                    .toLowerCase(Locale.US)
                                    .equals(((String) (((Object[]) user.get(0)))[0]).toLowerCase(Locale.US))) {
                                util.update(TableName.ReceiverInfo,
                                        "ReceiverAccount",
                                        user2.getAccount(),
                                        "ReceiverName",
                                        user2.getName());
                                List sharePathList = util.query(TableName.FolderReceiver,
                                        "ReceiverAccount",
                                        info.getAccount(),
                                        "SharedPath");
                                for (Object[] row : (List<Object[]>) sharePathList) {
                                    sendReceiverNickChangeBroad(folder.getFolderType(), (String) row[0]);
                                }
                            }
                        }
                    }
                }
            }
            // Upserts every friend after the comparisons, so the comparisons above still saw the
            // old names; afterwards every server friend has a ReceiverInfo row with the server
            // name.
            for (FriendUser user : (List<FriendUser>) friendsList) {
                ReceiverInfo receiverInfo = new ReceiverInfo();
                receiverInfo.setReceiverAccount(user.getAccount());
                receiverInfo.setReceiverName(user.getName());
                util.updateOrInsert(receiverInfo,
                        new String[] { "ReceiverAccount" },
                        new String[] { user.getAccount() });
            }
            // Reached only if all three passes ran without a RuntimeException.
            util.getDatabase().setTransactionSuccessful();
        } catch (RuntimeException e) {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
        } finally {
            util.getDatabase().endTransaction();
            closeDB(util);
        }
    }
    
    /**
     * Closes the operators opened by receiverInfoSync, each in its own try so one failure does not
     * skip the rest.
     */
    private void closeDB(ControllableDBFuncCollector util) {
        
        try {
            util.closeReceiverInfoOperator();
        } catch (Exception e) {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
        }
        try {
            util.closeSharedFolderOperator();
        } catch (Exception e) {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
        }
        try {
            util.closeFolderReceiver();
        } catch (Exception e) {
            log(getTagInfo(), "receiverInfoSync DBException:", e);
        }
    }
    
    // 给发送方和接收方发送广播刷新界面
    private void sendReceiverNickChangeBroad(int folderType,
            final String sharePath) {
        // The inner call reads only type and path for the broadcast; its log line reads the remote
        // path, which is not set here.
        SharedFolder folder = new SharedFolder();
        folder.setFolderType(folderType);
        folder.setSharePath(sharePath);
        SyncMessageCallable sCallable = new SyncMessageCallableInnerForFindbug(folder,
                        5);
        ThreadPoolManager.getInstance().submitCallableSerial(sCallable, false);
        
    }

    /**
     * Carries a broadcast type alongside the folder passed to SyncMessageCallable and sends one UI
     * refresh when run on the serial pool.
     */
    static class  SyncMessageCallableInnerForFindbug extends  SyncMessageCallable{

        /**
         * Passed unchanged to UIRefreshSender; this file uses 2, 3 and 5.
         */
        private int broadcastType = 0;
        
        public SyncMessageCallableInnerForFindbug(final Object obj, int broadcastType) {
            super(obj);
            
            this.broadcastType = broadcastType;
        }

        /**
         * Branches on the runtime class of the call parameter. A SyncOperateFolder type string is
         * parsed with Integer.valueOf, which throws NumberFormatException if it is not numeric.
         * Any other parameter type sends nothing.
         */
        @Override
        public Object call() {
            if (getCallParam() instanceof SyncOperateFolder) {
                log(getTagInfo(),
                        "3",
                        "sendFolderChange:"
                                + ((SyncOperateFolder) getCallParam()).getPhysicsPath());
                UIRefreshSender.sendFolderChange(ApplicationContext.getContext(),
                        ((SyncOperateFolder) getCallParam()).getSharePath(),
                        Integer.valueOf(((SyncOperateFolder) getCallParam()).getFolderType()),
                        broadcastType);
            } else if (getCallParam() instanceof SharedFolder) {
                log(getTagInfo(),
                        "3",
                        "sendFolderChange:"
                                + ((SharedFolder) getCallParam()).getFolderPathRemote());
                UIRefreshSender.sendFolderChange(ApplicationContext.getContext(),
                        ((SharedFolder) getCallParam()).getSharePath(),
                        Integer.valueOf(((SharedFolder) getCallParam()).getFolderType()),
                        broadcastType);
            }
            return null;
        }

    }
}
