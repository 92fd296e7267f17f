/*
 * Reconciles the folder list handed over by the previous call in the chain between the local
 * database and disk on one side and the cloud on the other. call() checks the operate types,
 * groups the folders by folder type into local and cloud lists, and runs compareFolder on each
 * group. compareFolder takes set differences, uses pending task records to decide which side wins,
 * and then runs four steps in order: cloud deletes, local deletes, cloud creates and local
 * creates. Every folder that ends up in sync is collected in resultSyncOperateList, which call()
 * returns. Each step calls onPause() per folder, so an interrupt stops the loop between folders.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendRsp;
import com.huawei.hicloud.photosharesdk.request.msg.FriendUser;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.database.DBConstants.TableName;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.SharedFolder;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.request.CreateShareFolderRequest;
import com.huawei.hicloud.photosharesdk3.request.CreateShareReqToJPL;
import com.huawei.hicloud.photosharesdk3.request.DelShareFolderRequest;
import com.huawei.hicloud.photosharesdk3.request.MakeDirRequest;
import com.huawei.hicloud.photosharesdk3.request.QueryFriendRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncFolderCallable extends BaseCallable {
    /**
     * Upper bound on the total number of shared folders; local creation only fills the room left
     * below it.
     */
    private static final int LIMIT_FOLDER_COUNT = 9999;
    /**
     * Shared, stateless comparators. Descending puts the newest folders first for local creation;
     * ascending puts the oldest first for cloud creation and for the final result.
     */
    private static Comparator descComparator = new SyncFolderDescComparator();
    private static Comparator ascComparator = new SyncFolderAscComparator();
    /**
     * Reset at the start of each call() and filled by the add steps and compareFolder across all
     * partitions; it becomes the return value.
     */
    private ArrayList resultSyncOperateList;
    /**
     * The input list taken from the previous call's result.
     */
    private ArrayList syncOperateList;

    public SyncFolderCallable(Object obj, long timeout, int retryCount, boolean ignoreFinalResult) {
        super(obj, timeout, retryCount, ignoreFinalResult);
        log(getTagInfo(), "3", "come into SyncFolderCallable construct");
    }

    /**
     * Creates each folder in the cloud in the given order. The first failing request stops the
     * whole loop, so later folders wait for the next sync.
     */
    private void addCloudFolder(ArrayList addCloudArrayList) throws InterruptedException {
        log(getTagInfo(), "3", "Enter addCloudFolder.");

        for (SyncOperateFolder operateFolder : (ArrayList<SyncOperateFolder>) addCloudArrayList) {
            onPause();
            int type = 1;

            // Folders of type "0" get only the directory and the database update. All other types
            // also need a share created and reported.
            if ("0".equals(operateFolder.getFolderType())) {
                type = 0;
            }
            try {
                // makeDirRequest returns null when the response is missing or its successList is
                // absent or empty, and that counts as failure.
                if (makeDirRequest(operateFolder) != null) { //执行makedir请求
                    if (type != 0) {
                        //请求在云端创建共享文件夹
                        String sharePath = createShareFolderRequest(
                                operateFolder.getShareName(), operateFolder.getPhysicsPath());
                        // A null share path means the response had no "sharepath" field.
                        if (sharePath == null) {
                            log(getTagInfo(), "6",
                                    "addCloudFolder createShareFolderRequest Error FolderName:" +
                                            operateFolder.getPhysicsPath());
                            break;
                        } else {
                            operateFolder.setSharePath(sharePath);
                        }

                        //上报共享文件夹创建成功信息
                        boolean reported;
                        try {
                            // A non-numeric "code" in the report response throws
                            // NumberFormatException, which is caught here and also stops the loop.
                            reported = createShareToJPL(operateFolder);
                        } catch (NumberFormatException e) {
                            log(getTagInfo(), "addCloudFolder NumberFormatException:", e);
                            break;
                        }
                        if (!reported) {
                            log(getTagInfo(), "6",
                                    "addCloudFolder createShareToJPL Error FolderName:" + operateFolder
                                            .getPhysicsPath());
                            break;
                        }
                    }

                    //更新DB
                    boolean success = false;
                    // Both operators are opened because one transaction covers the SharedFolder
                    // update and the TaskInfo delete.
                    ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
                    collector.openSharedFolderOperator(ApplicationContext.getContext());
                    collector.openTaskInfoOperator(ApplicationContext.getContext());
                    collector.getDatabase().beginTransaction();
                    SharedFolder sharedFolder = new SharedFolder();
                    sharedFolder.setFolderPathRemote(operateFolder.getPhysicsPath());
                    sharedFolder.setSharePath(operateFolder.getSharePath());
                    TaskInfo taskInfo = new TaskInfo();
                    taskInfo.setPhotoPathRemote(operateFolder.getPhysicsPath());
                    // Writes the new share path into the row whose FolderPathR matches. The
                    // pending task for that path is removed only when the update succeeds, and the
                    // transaction commits only if both steps succeed.
                    if (collector
                            .update(TableName.SharedFolder, "FolderPathR",
                                    operateFolder.getPhysicsPath(), "SharePath",
                                    operateFolder.getSharePath())) {
                        success = collector.delTaskInfo(taskInfo);
                    }

                    if (success) {
                        collector.getDatabase().setTransactionSuccessful();
                        // Only committed folders count as synced. The transaction is then ended
                        // and both operators are closed, whatever the outcome.
                        resultSyncOperateList.add(operateFolder);
                    }
                    collector.getDatabase().endTransaction();
                    collector.closeSharedFolderOperator();
                    collector.closeTaskInfoOperator();
                    log(getTagInfo(), "3",
                            "addCloudFolder." + operateFolder.getPhysicsPath() + "success=" + success);

                } else {
                    log(getTagInfo(), "6",
                            "addCloudFolder makeDir Error FolderName:" + operateFolder.getPhysicsPath());
                    break;
                }

            } catch (JSONException e) {
                log(getTagInfo(), "addCloudFolder JSONException:", e);
                break;
            }
        }

        log(getTagInfo(), "3", "Exit addCloudFolder.");
    }

    /**
     * Creates cloud-only folders on disk and in the SharedFolder table, in the caller's order.
     * Because i counts every entry it tries, including skipped ones, numLimit caps the attempts. A
     * zero or negative limit creates nothing.
     */
    private void addLocalFolder(ArrayList addLocalArrayList, int numLimit) throws InterruptedException {
        log(getTagInfo(), "3", "Enter addLocalFolder.");
        // Fetched once per call, so each folder's sharer account can be resolved to a display name
        // without another request.
        List<FriendUser> serverFriendsList = getServerFriends();

        for (int i = 0; i < addLocalArrayList.size() && i < numLimit; i++) {
            onPause();
            SyncOperateFolder operateFolder = (SyncOperateFolder) addLocalArrayList.get(i);

            String shareName = operateFolder.getShareName();
            String sharePath = operateFolder.getSharePath();
            String physicsPath = operateFolder.getPhysicsPath();
            String folderType = operateFolder.getFolderType();
            String createTime = operateFolder.getCreateTime();
            // Rejects any path with a ".." segment, so the joined local path cannot escape the
            // base directory.
            if (hasParentReference(physicsPath)) {
                log(getTagInfo(), "6", "addLocalFolder. invalid folder path:" + physicsPath);
                continue;
            }
            // The local path is the base directory joined directly with the remote physics path,
            // with no separator added.
            String localPath =
                    DirSetting.getDir(ApplicationContext.getContext()).getBaseDir() +
                            physicsPath;
            boolean createNewFolder;
            try {
                createNewFolder = FileHelper.createNewFolder(ApplicationContext.getContext(), new File(localPath));
                log(getTagInfo(), "3", "addLocalFolder. createNewFolder=" + localPath);
            } catch (NoEnoughSpaceException e) {
                log(getTagInfo(), "addLocalFolder." + localPath + ",NoEnoughSpaceException:", e);
                // A full disk skips only this folder, and the loop carries on with the next one.
                continue;
            }

            if (createNewFolder) {
                ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
                collector.openSharedFolderOperator(ApplicationContext.getContext());
                SharedFolder sharedFolder = new SharedFolder();
                sharedFolder.setCreateTime(createTime);
                sharedFolder.setFolderName(shareName);
                sharedFolder.setFolderPathRemote(physicsPath);
                sharedFolder.setFolderType(Integer.parseInt(folderType));
                sharedFolder.setSharePath(sharePath);
                sharedFolder.setSharerAccount(operateFolder.getSharer());
                // The name defaults to the raw sharer account. Accounts are compared without
                // regard to case, and if several friends match, the last match wins.
                String sharerName = operateFolder.getSharer();
                for (FriendUser friendUser : serverFriendsList) {
                    if (operateFolder.getSharer().toLowerCase(Locale.US).equals(
                            friendUser.getAccount().toLowerCase(Locale.US))) {
                        sharerName = friendUser.getName();
                    }
                }
                sharedFolder.setSharerName(sharerName);
                // Only a successful insert counts as synced and sends a create broadcast (type 0).
                // Broadcasts are queued serially on the thread pool.
                boolean success = collector.addShareFolder(sharedFolder);
                collector.closeSharedFolderOperator();
                if (success) {
                    log(getTagInfo(), "3", "addLocalFolder." + physicsPath);
                    resultSyncOperateList.add(operateFolder);
                    SyncFolderMessageCallable broad = new SyncFolderMessageCallable(operateFolder, 0);
                    ThreadPoolManager.getInstance().submitCallableSerial(broad, false);
                }
            } else {
                log(getTagInfo(), "3", "addLocalFolder.createNewFolder Failed. createNewFolder=" + localPath);
            }
        }

        log(getTagInfo(), "3", "Exit addLocalFolder.");
    }

    /**
     * Returns true if any entry equals "1"; an empty array gives false.
     */
    private boolean checkOprateType(String[] oprateType) {
        boolean syncFolderSwitch = false;
        for (int i = 0; i < oprateType.length; i++) {
            log(getTagInfo(), "3",
                    "checkOprateType oprateType:" + oprateType[i]);
            if (oprateType[i].equals("1")) {
                syncFolderSwitch = true;
            }
        }
        log(getTagInfo(), "3", "checkOprateType result:" + syncFolderSwitch);
        return syncFolderSwitch;
    }

    /**
     * Reconciles one folder-type partition. Membership tests in removeAll and retainAll rely on
     * SyncOperateFolder.equals.
     */
    private void compareFolder(ArrayList localFolderList, ArrayList serverFolderList) throws InterruptedException {
        log(getTagInfo(), "3",
                "Enter compareFolder.  localFolderList.size=" + localFolderList.size()
                        + ",serverFolderList.size=" + serverFolderList.size() + ",resultSyncOperateList.size="
                        + resultSyncOperateList.size());
        ArrayList deleteLocalArrayList = new ArrayList();
        ArrayList deleteCloudArrayList = new ArrayList();
        ArrayList addLocalArrayList = new ArrayList();
        ArrayList addCloudArrayList = new ArrayList();
        List<TaskInfo> taskDelList = new ArrayList<TaskInfo>();
        List<TaskInfo> taskAddList = null;

        ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
        collector.openTaskInfoOperator(ApplicationContext.getContext());
        try {
            // The map holds task lists by key. The list under key 4 is used as pending deletions
            // and the one under key 3 as pending additions.
            Map taskInfoMap = collector.getTaskInfo();
            taskDelList = (List<TaskInfo>) taskInfoMap.get(4);
            taskAddList = (List<TaskInfo>) taskInfoMap.get(3);
        } catch (Exception e) {
            log(getTagInfo(), "compareFolder DBException:", e);
            collector.closeTaskInfoOperator();
            // If the task lookup fails, nothing in this partition is changed or added to the
            // results.
            return;
        }
        collector.closeTaskInfoOperator();
        log(getTagInfo(), "3",
                "compareFolder. taskDelInfos.size=" + taskDelList.size() + ",compareFolder. taskAddInfos.size="
                        + taskAddList.size());

        // Local-only folders are local minus server. For example, local {A,B} and server {B} leave
        // {A}.
        ArrayList tempArrayList = new ArrayList();
        tempArrayList.addAll(localFolderList);
        tempArrayList.removeAll(serverFolderList);
        // With no pending add tasks, every local-only folder is deleted locally. The loop below
        // then adds nothing, because hasTask stays false and the else branch needs a non-empty
        // task list.
        if (taskAddList.isEmpty()) {
            deleteLocalArrayList.addAll(tempArrayList); //待删除的文件夹
        }
        // With pending add tasks, a local-only folder whose physics path matches a task's remote
        // path is uploaded, and every other one is deleted locally. In the example, an add task
        // for A uploads A; with none, A is removed locally.
        for (int i = 0; i < tempArrayList.size(); i++) {
            SyncOperateFolder syncOperateFolder = (SyncOperateFolder) tempArrayList.get(i);
            boolean hasTask = false;
            for (int n = 0; n < taskAddList.size(); n++) {
                TaskInfo taskInfo = taskAddList.get(n);
                if (syncOperateFolder.getPhysicsPath().equals(taskInfo.getPhotoPathRemote())) {
                    hasTask = true;
                }
            }
            if (hasTask) {
                addCloudArrayList.add(syncOperateFolder);  //待上传的文件夹
            } else if (!taskAddList.isEmpty()) {
                deleteLocalArrayList.add(syncOperateFolder);
            }
        }  //在应用端删除或生成，而云端还没来得及同步

        // Server-only folders are server minus local. The pending delete tasks decide them the
        // same way: a match is deleted in the cloud, and everything else is created locally.
        tempArrayList.clear();
        tempArrayList.addAll(serverFolderList);
        tempArrayList.removeAll(localFolderList);
        if (taskDelList.isEmpty()) {
            addLocalArrayList.addAll(tempArrayList); // 本地应该创建的文件夹
        }
        for (int i = 0; i < tempArrayList.size(); i++) {
            SyncOperateFolder syncOperateFolder = (SyncOperateFolder) tempArrayList.get(i);
            boolean hasTask = false;
            for (int n = 0; n < taskDelList.size(); n++) {
                TaskInfo taskInfo = taskDelList.get(n);
                if (syncOperateFolder.getPhysicsPath().equals(taskInfo.getPhotoPathRemote())) {
                    hasTask = true;
                }
            }
            if (hasTask) {
                deleteCloudArrayList.add(syncOperateFolder); // 待删除的文件夹
            } else if (!taskDelList.isEmpty()) {
                addLocalArrayList.add(syncOperateFolder);
            }
        } //在应用端删除或生成，而云端还没来得及同步

        // Deletions run before creations, so the folder count read for the local limit already
        // reflects them.
        deleteCloudFolder(deleteCloudArrayList); //待删除文件夹

        deleteLocalFolder(deleteLocalArrayList);

        // Ascending order creates the oldest folders in the cloud first.
        Collections.sort(addCloudArrayList, ascComparator);
        addCloudFolder(addCloudArrayList); //待创建的文件夹

        // Counted after the other three steps have changed the table. For example, with 9990
        // folders and 20 candidates, only the first 9 are tried.
        int addLocalNum = LIMIT_FOLDER_COUNT - getTotlaFolderNum();
        // Descending order makes the limit keep the newest server folders.
        Collections.sort(addLocalArrayList, descComparator);  //最近创建的排在前边
        addLocalFolder(addLocalArrayList, addLocalNum);

        log(getTagInfo(), "3",
                "compareFolder. addCloudArrayList.size=" + addCloudArrayList.size()
                        + ",compareFolder. addLocalArrayList.size=" + addLocalArrayList.size()
                        + ",compareFolder. deleteCloudArrayList.size=" + deleteCloudArrayList.size()
                        + ",compareFolder. deleteLocalArrayList.size=" + deleteLocalArrayList.size()
                        + ",compareFolder. resultSyncOperateList.size=" + resultSyncOperateList.size());
        // Folders present on both sides are already in sync and join the result as they are. The
        // whole result is then sorted oldest first.
        tempArrayList = new ArrayList();
        tempArrayList.addAll(serverFolderList);
        tempArrayList.retainAll(localFolderList);
        resultSyncOperateList.addAll(tempArrayList);
        Collections.sort(resultSyncOperateList, ascComparator);
        log(getTagInfo(), "3",
                "Exit compareFolder. resultSyncOperateList.size=" + resultSyncOperateList.size());
    }

    /**
     * Asks the server to create a share for the folder and returns the "sharepath" field of the
     * response body, or null when there is no body or no such field.
     */
    private String createShareFolderRequest(String shareName, String physicsPath) throws JSONException {
        CreateShareFolderRequest createShareFolderRequest = new CreateShareFolderRequest(ApplicationContext.getContext(),
                shareName, physicsPath);
        createShareFolderRequest.getJSONResponse();
        JSONObject jsObj = createShareFolderRequest.getJsonBody();
        log(getTagInfo(), "3",
                "CreateShareFolderRequest result:" + jsObj);
        String sharePath = null;
        if (jsObj != null && jsObj.has("sharepath")) {
            sharePath = jsObj.getString("sharepath");
        }
        return sharePath;
    }

    /**
     * Reports the created share and returns true only when the response "code" parses to 0. A
     * missing body leaves the code at -1, which gives false.
     */
    private boolean createShareToJPL(SyncOperateFolder operateFolder) throws JSONException {
        CreateShareReqToJPL createShareReqToJPL = new CreateShareReqToJPL(operateFolder);
        createShareReqToJPL.setFusionCode(253);
        createShareReqToJPL.getJSONResponse();
        JSONObject jsObj = createShareReqToJPL.getJsonBody();
        log(getTagInfo(), "3", "CreateShareReqToJPL result:" + jsObj);
        int code = -1;

        if (jsObj != null) {
            // getString throws JSONException if "code" is missing; a non-numeric value throws
            // NumberFormatException. Both go to the caller.
            code = Integer.parseInt(jsObj.getString("code"));
        }
        if (code == 0) {
            return true;
        }
        return false;
    }

    /**
     * Deletes each folder's share in the cloud. A failed request does not stop the loop. Only a
     * response with code 0 removes the folder's pending task.
     */
    private void deleteCloudFolder(ArrayList deleteCloudArrayList) throws InterruptedException {
        log(getTagInfo(), "3", "Enter deleteCloudFolder.");

        for (int i = 0; i < deleteCloudArrayList.size(); i++) {
            onPause();
            SyncOperateFolder syncOperateFolder = (SyncOperateFolder) deleteCloudArrayList.get(i);
            DelShareFolderRequest delShareFolderRequest = new DelShareFolderRequest(ApplicationContext.getContext(),
                    syncOperateFolder.getSharePath());
            delShareFolderRequest.setFusionCode(254);
            delShareFolderRequest.getJSONResponse();
            JSONObject jsObj = delShareFolderRequest.getJsonBody();
            log(getTagInfo(), "3", "deleteCloudFolder result:" + jsObj);
            int code = -1;
            if (jsObj != null) {
                try {
                    // A parse failure is logged and leaves the code at -1, so that folder's task
                    // stays in place.
                    code = Integer.parseInt(jsObj.getString("code"));
                } catch (NumberFormatException e) {
                    log(getTagInfo(), "deleteCloudFolder NumberFormatException:", e);
                } catch (JSONException e) {
                    log(getTagInfo(), "deleteCloudFolder JSONException:", e);
                }
            }
            if (code == 0) {
                ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
                collector.openTaskInfoOperator(ApplicationContext.getContext());
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setPhotoPathRemote(syncOperateFolder.getPhysicsPath());
                collector.delTaskInfo(taskInfo);
                collector.closeTaskInfoOperator();
                log(getTagInfo(), "3", "deleteCloudFolder success:" + syncOperateFolder.getPhysicsPath());
            }
        }

        log(getTagInfo(), "3", "Exit deleteCloudFolder.");
    }

    /**
     * Removes each local-only folder's SharedFolder row and its files on disk, and tells
     * listeners.
     */
    private void deleteLocalFolder(ArrayList deleteLocalArrayList) throws InterruptedException {
        log(getTagInfo(), "3", "Enter deleteLocalFolder.");

        for (int i = 0; i < deleteLocalArrayList.size(); i++) {
            onPause();
            SyncOperateFolder syncOperateFolder = (SyncOperateFolder) deleteLocalArrayList.get(i);
            if (hasParentReference(syncOperateFolder.getPhysicsPath())) {
                log(getTagInfo(), "6",
                        "deleteLocalFolder. invalid folder path:" + syncOperateFolder.getPhysicsPath());
                continue;
            }
            // The base directory comes from DirHelper here, while addLocalFolder uses DirSetting.
            String localPath = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir() +
                    syncOperateFolder.getPhysicsPath();
            log(getTagInfo(), "3", "deleteLocalFolder. " + localPath);
            SharedFolder folder = new SharedFolder();
            folder.setSharePath(syncOperateFolder.getSharePath());
            folder.setFolderType(Integer.parseInt(syncOperateFolder.getFolderType()));
            folder.setFolderPathRemote(syncOperateFolder.getPhysicsPath());
            boolean delSharedFolderFlag = false;
            boolean delFileFlag = false;
            ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
            collector.openSharedFolderOperator(ApplicationContext.getContext());
            collector.getDatabase().beginTransaction();
            // The row must be deleted before the files are touched. If the row delete fails, the
            // disk and listeners are left alone.
            delSharedFolderFlag = collector.delShareFolder(folder);
            if (delSharedFolderFlag) {
                log(getTagInfo(), "3",
                        "deleteLocalFolder. delSharedFolderFlag:" + delSharedFolderFlag);
                log(getTagInfo(), "3", "deleteLocalFolder. delSharedFolder localPath:" + localPath);
                delFileFlag = FileHelper.deleteFile(new File(localPath));
                log(getTagInfo(), "3", "deleteLocalFolder. delFileFlag:" + delFileFlag);
            }

            // The delete broadcast (type 1) is queued whenever the row was removed, even if
            // deleting the files failed; delFileFlag is only logged.
            if (delSharedFolderFlag) {
                log(getTagInfo(), "3", "deleteLocalFolder. delFileFlag:" + delFileFlag);
                SyncFolderMessageCallable broad = new SyncFolderMessageCallable(syncOperateFolder, 1);
                ThreadPoolManager.getInstance().submitCallableSerial(broad, false);
            }
            collector.getDatabase().setTransactionSuccessful();
            collector.getDatabase().endTransaction();
            collector.closeSharedFolderOperator();
        }

        log(getTagInfo(), "3", "Exit deleteLocalFolder.");
    }

    /**
     * Splits on both '/' and '\\' and matches only whole ".." segments. For example, "a/../b"
     * gives true, "a..b" gives false, and null gives false.
     */
    private static boolean hasParentReference(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits folders into partitions for types "0", "1" and "2", always in that order. Folders of
     * any other type are dropped, and empty partitions are left out.
     */
    private List getPartition(ArrayList syncOperateList) {
        List<SyncFolderPartition> partitionList = new ArrayList<SyncFolderPartition>();
        SyncFolderPartition partitionType0 = new SyncFolderPartition();
        SyncFolderPartition partitionType1 = new SyncFolderPartition();
        SyncFolderPartition partitionType2 = new SyncFolderPartition();

        for (Iterator it = syncOperateList.iterator(); it.hasNext(); ) {
            SyncOperateFolder folder = (SyncOperateFolder) it.next();
            log(getTagInfo(), "3", "getPartition.SyncOperateFolder=" + folder.toString());
            if ("0".equals(folder.getFolderType())) {
                partitionLocal(folder, partitionType0);
            } else if ("1".equals(folder.getFolderType())) {
                partitionLocal(folder, partitionType1);
            } else if ("2".equals(folder.getFolderType())) {
                partitionLocal(folder, partitionType2);
            }
        }

        // The type is set only on partitions that are kept.
        if (partitionType0.getSize() != 0) {
            partitionType0.setFolderType("0");
            partitionList.add(partitionType0);
        }
        if (partitionType1.getSize() != 0) {
            partitionType1.setFolderType("1");
            partitionList.add(partitionType1);
        }
        if (partitionType2.getSize() != 0) {
            partitionType2.setFolderType("2");
            partitionList.add(partitionType2);
        }

        log(getTagInfo(), "3", "Exit getPartition.");
        return partitionList;
    }

    /**
     * Returns the server's friend list parsed with Gson, or an empty list when the response has no
     * body.
     */
    private List getServerFriends() {
        QueryFriendRequest queryFriendRequest = new QueryFriendRequest(ApplicationContext.getContext());
        queryFriendRequest.getJSONResponse();
        log(getTagInfo(), "3",
                "getServerFriends result:" + queryFriendRequest.getJsonBody());
        Gson gson = new Gson();
        List<FriendUser> friendList = new ArrayList();
        if (queryFriendRequest.getJsonBody() != null) {
            ClientQueryFriendRsp rsp = gson
                    .fromJson(queryFriendRequest.getJsonBody().toString(), ClientQueryFriendRsp.class);
            friendList = rsp.getFriendList();
        }
        return friendList;
    }

    /**
     * Counts the rows that getShareFolderInfo returns for argument 3. This count is used against
     * LIMIT_FOLDER_COUNT.
     */
    private int getTotlaFolderNum() {
        ControllableDBFuncCollector folderCollector = new ControllableDBFuncCollector();
        folderCollector.openSharedFolderOperator(ApplicationContext.getContext());
        int totalNum = folderCollector
                .getShareFolderInfo(Integer.parseInt("3"), ApplicationContext.getContext()).size();
        folderCollector.closeSharedFolderOperator();
        log(getTagInfo(), "3", "getTotlaFolderNum=" + totalNum);

        return totalNum;
    }

    /**
     * Sends a one-entry request of type "Directory" named after the folder's physics path. It
     * returns the non-empty successList, or null.
     */
    private JSONArray makeDirRequest(SyncOperateFolder syncOperateFolder) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        JSONArray successList = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.putOpt("type", "Directory");
            jsonObj.putOpt("name", syncOperateFolder.getPhysicsPath());
            jsonArr.put(jsonObj);
        } catch (JSONException e) {
            log(getTagInfo(), "makeDirRequest JSONException:", e);
        }

        MakeDirRequest makeDirRequest = new MakeDirRequest(ApplicationContext.getContext());

        makeDirRequest.setFileInfo(jsonArr.toString());
        makeDirRequest.getJSONResponse();
        JSONObject jsObj = makeDirRequest.getJsonBody();
        log(getTagInfo(), "3", "mkDirRequest result:" + jsObj);
        // An empty successList is treated the same as a missing one, so the caller sees failure.
        if (jsObj != null &&
                jsObj.has("successList") &&
                jsObj.getJSONArray("successList").length() != 0) {
            successList = jsObj.getJSONArray("successList");
        }
        return successList;
    }

    /**
     * Adds the folder to the local or the cloud list depending on isLocal(). The partition size
     * counts both lists.
     */
    private void partitionLocal(SyncOperateFolder folder, SyncFolderPartition partition) {
        if (folder.isLocal()) {
            ArrayList localFolderList = partition.getLocalList();
            localFolderList.add(folder);
            partition.setLocalList(localFolderList);
            partition.setSize(partition.getSize() + 1);
        } else {
            ArrayList cloudFolderList = partition.getCloudList();
            cloudFolderList.add(folder);
            partition.setCloudList(cloudFolderList);
            partition.setSize(partition.getSize() + 1);
        }
    }

    /**
     * Runs the sync and returns resultSyncOperateList. With no input folders it shuts down and
     * returns null. If sync is not enabled, it returns the input list unchanged.
     */
    @Override
    public Object call() throws InterruptedException {
        log(getTagInfo(), "3", "Enter syncFolder. ");
        syncOperateList = (ArrayList) getPreCallResult();
        resultSyncOperateList = new ArrayList();

        if (syncOperateList == null || syncOperateList.isEmpty()) {
            shutdown();
            return null;
        }

        // Only the first folder's operate types are checked; they decide for the whole list.
        SyncOperateFolder operateFolder = (SyncOperateFolder) syncOperateList.get(0);
        String[] oprateType = operateFolder.getOprateTypes();
        boolean isExecute = checkOprateType(oprateType);
        if (!isExecute) {
            log(getTagInfo(), "3", " syncFolder. not execute folder");
            return syncOperateList;
        }

        // Each partition is compared on its own, and results from all of them build up in the
        // shared result list.
        List<SyncFolderPartition> syncPartitionList = getPartition(syncOperateList);
        for (SyncFolderPartition syncFolderPartition : syncPartitionList) {
            compareFolder(syncFolderPartition.getLocalList(), syncFolderPartition.getCloudList());
        }
        log(getTagInfo(), "3", "Exit syncFolder. ");
        return resultSyncOperateList;
    }
}
