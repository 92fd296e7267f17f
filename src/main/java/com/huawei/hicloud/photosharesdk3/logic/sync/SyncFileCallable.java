/*
 * Reconciles local shared-album photos with the cloud copies of each folder in the call parameter,
 * then applies the differences. call() first prunes local photos that lack a thumbnail, are past
 * the age limit or exceed the count limit. Then, per folder, fileCompare reads local rows and
 * pending task records, fetches the cloud listing and sorts mismatches into four lists, which
 * call() merges. The lists are applied in order: local deletes, batched cloud deletes, capped
 * thumbnail downloads, then uploads. Cloud uploads and deletes run on the parallel pool and report
 * through sendContentChangeNf, which uses the shared delOrAddCloudList to send one change
 * notification per share path once its last pending operation finishes.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.broadcast.sender.PushNotifySender;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.DateManager;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.bi.Report;
import com.huawei.hicloud.photosharesdk3.database.DBConstants;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk3.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk3.logic.call.HandleCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.SerialCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.request.BitmapRequest;
import com.huawei.hicloud.photosharesdk3.request.GetPhotoListRequest;
import com.huawei.hicloud.photosharesdk3.request.MultiResizeImageRequest;
import com.huawei.hicloud.photosharesdk3.request.ShareContentChangeNtfRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncFileCallable extends SerialCallable {

    /**
     * Batch size for cloud deletion: deleteCloudFileList hands at most this many files to each
     * PhotoDeleteCallable. It is static, so every instance shares it.
     */
    private static int mPhotoDeleteCallable = 100;
    
    public SyncFileCallable(Object param) {
        super(param);
    }
    
    /**
     * fileCompare puts a list under each of these four keys before any early return, so call() can
     * addAll from them without null checks.
     */
    private static final String COMPARE_DELETE_LOCAL_KEY = "cdl"; // 需要删除的本地的文件
    private static final String COMPARE_DELETE_CLOUD_KEY = "cdc"; // 需要删除的云端的文件
    private static final String COMPARE_ADD_LOCAL_KEY = "cal"; // 需要添加到本地的文件
    private static final String COMPARE_ADD_CLOUD_KEY = "cac"; // 需要添加到云端的文件
    private static final long TIME_ONE_THOUTHAND = 1000;
    /**
     * Milliseconds in a day (24*60*60*1000); the day count from photo_exp is multiplied by it.
     */
    private static final long TIME_ALL_DAY = 86400000;
    
    @Override
    public Object call() throws InterruptedException {
        
        long start = System.currentTimeMillis();
        log(getTagInfo(), "3", "SyncFileCallable call start...." + start);

        // 读取照片数量上限以及过期时间
        AuthInfo authInfo = SharedPreferenceUtil.AccountInfoUtil.readAuthInfoFromFile(ApplicationContext.getContext());

        // The limits are re-read from stored auth info on each call, and a missing value keeps the
        // field's current value. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException out of call().
        if (null != authInfo.getPhoto_num()) {
            mLimitFileCount = Integer.valueOf(authInfo.getPhoto_num());
        }
        // Example: photo_exp "7" gives 7 * 86400000 = 604800000 ms. The int is widened to long
        // before multiplying, so a day count such as 30 (2592000000 ms) does not overflow.
        if (null != authInfo.getPhoto_exp()) {
            // 配置的是天，转化为毫秒来进行比较
            mLimitFileTime = Integer.valueOf(authInfo.getPhoto_exp()) * TIME_ALL_DAY;
        }
        log(getTagInfo(), "3", "SyncFileCallable mLimitFileCount:" + mLimitFileCount);
        log(getTagInfo(), "3", "SyncFileCallable mLimitFileTime:" + mLimitFileTime);

        try {
            // Pruning runs before comparing, so the local rows read by fileCompare and the count
            // used by addLocalFileList already reflect the age and count limits.
            filterFilesByCreateTime();
        } catch (InterruptedException e) {
            throw e;
        }
        ArrayList deleteLocalList = new ArrayList();
        ArrayList deleteCloudList = new ArrayList();
        ArrayList addLocalList = new ArrayList();
        ArrayList addCloudList = new ArrayList();

        // Any other parameter type skips reconciliation entirely: only the pruning above has run,
        // and null is returned.
        if (getCallParam() instanceof ArrayList) {
         // List<SyncOperateFolder>
            List resultList = (List) this.getCallParam();

            if (!resultList.isEmpty()) {
                log(getTagInfo(), "3", "file module name:" + ((SyncOperateFolder) resultList.get(0)).getPhysicsPath());
            }
            log(getTagInfo(), "3", "file resultSyncOperateList :" + resultList.size());

            // 根据同步框架传过来的同步列表，一一处理
            for (Iterator iterator = resultList.iterator(); iterator.hasNext();) {
                SyncOperateFolder syncOperateFolder = (SyncOperateFolder) iterator.next();
                
                // Stops at the first folder whose operation types lack "3". That folder and every
                // later one are skipped, while lists gathered from earlier folders are still
                // applied below.
                if (!checkOperateType(syncOperateFolder)) {
                    log(getTagInfo(), "3", "checkOperateType exit true!");
                    break;
                } else {
                    log(getTagInfo(), "3", "checkOperateType exit false!");
                }

                Map files = null;
                try {
                    files = fileCompare(syncOperateFolder);
                } catch (JSONException e) {
                    log(getTagInfo(), "query cloud file fail", e);
                    continue;
                }
                deleteLocalList.addAll((List) files.get(COMPARE_DELETE_LOCAL_KEY)); // 待删除的本地文件列表
                deleteCloudList.addAll((List) files.get(COMPARE_DELETE_CLOUD_KEY)); // 待删除的云端文件列表
                addLocalList.addAll((List) files.get(COMPARE_ADD_LOCAL_KEY)); // 待添加的本地文件列表
                addCloudList.addAll((List) files.get(COMPARE_ADD_CLOUD_KEY)); // 待添加的云端的文件列表
            }
            log(getTagInfo(), "3", ";deletelocal" + deleteLocalList.size() + ";deletecloud"
                    + deleteCloudList.size() + "addlocal:" + addLocalList.size() + ";addcloud" + addCloudList.size());

            // These entries are registered before any upload or delete is submitted, so completion
            // handlers find every pending cloud operation here when deciding whether a folder is
            // finished.
            delOrAddCloudList.addAll(deleteCloudList);
            delOrAddCloudList.addAll(addCloudList);
            
            // Counts are taken before the download cap and thumbnail filtering, so they report
            // planned transfers, not completed ones.
            statisticForBI(addCloudList.size(), addLocalList.size());

            // Local deletes come first, so getTotalFileNum in the download step already sees the
            // freed rows when it enforces mLimitFileCount.
            if (!deleteLocalList.isEmpty()) {
                try {
                    deleteLocalFileList(deleteLocalList);
                } catch (InterruptedException e) {
                    throw e;
                }
            }

            if (!deleteCloudList.isEmpty()) {
                try {
                    deleteCloudFileList(deleteCloudList);
                } catch (InterruptedException e) {
                    throw e;
                }
            }

            // 添加到本地的时候如果配置表限制了就不同步到本地
            if (getTotalFileNum() > -1 && !addLocalList.isEmpty()) {
                // 先检查本地的是否够额度,check 如果够了去下载缩略图，下载缩略图get rul 添加到本地
                try {
                    addLocalFileList(addLocalList);
                } catch (InterruptedException e) {
                    throw e;
                }
            }

            if (!addCloudList.isEmpty()) {
                try {
                    addCloudFileList(addCloudList);
                } catch (InterruptedException e) {
                    throw e;
                }
            }

            log(getTagInfo(), "3", "SyncFileCallable call end...." + start);
        }
        return null;
    }

    /**
     * Prunes local photos in one database transaction. Rows are sorted oldest first; those with no
     * thumbnail file or past the age limit are selected, then any beyond mLimitFileCount among the
     * rest. Selected rows, their task records and their original and thumbnail files are removed,
     * and the UI is told about each affected folder after the transaction closes.
     */
    private void filterFilesByCreateTime() throws InterruptedException {

        log(getTagInfo(), "3", "come into filterFilesByCreateTime");
        
        List needDeletePhotos = new ArrayList();
        ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
        collector.openFolderPhoto(ApplicationContext.getContext());
        collector.openTaskInfoOperator(ApplicationContext.getContext());
        List localPhotos;
        try {
            // Everything up to setTransactionSuccessful shares one transaction. Any exception,
            // including an InterruptedException, skips the success mark before endTransaction runs
            // in finally.
            collector.getDatabase().beginTransaction();
            localPhotos = collector.queryAllData(DBConstants.TableName.FolderPhoto); 
            // quickCheckOverTime depends on this oldest-first order to stop at the first photo
            // that is still within the age limit.
            Collections.sort(localPhotos, new FolderPhotoCompararatorByTimeAndName());

            quickCheckOverTime(localPhotos, needDeletePhotos);
            log(getTagInfo(), "3",
                    "filterFilesByCreateTime localPhotos size:" + localPhotos.size()
                            + " ## needDeletePhotos:" + needDeletePhotos.size());
            // check file cnt
            localPhotos.removeAll(needDeletePhotos);
            int localSize = localPhotos.size();
            // Keeps the first mLimitFileCount rows in oldest-first order and selects the rest,
            // which are the most recent. Example: 2050 remaining rows with a limit of 2000 selects
            // indices 2000 to 2049. A limit of 0 or less disables this check.
            if(localSize > mLimitFileCount && mLimitFileCount > 0) {
                needDeletePhotos.addAll(localPhotos.subList(mLimitFileCount, localSize));
            }

            log(getTagInfo(), "3", "needDeletePhotos sendContentChange ="
                    + needDeletePhotos.size());
            if (!needDeletePhotos.isEmpty()) {
                // Rows are deleted in bulk before the loop below removes the task records and
                // files for the same photos.
                collector.delPhoto(needDeletePhotos);
            }
            
            for (Iterator iterator = needDeletePhotos.iterator(); iterator
                    .hasNext();) {
                FolderPhoto object = (FolderPhoto) iterator.next();
                onPause();
                collector.deleteTaskInfo(object.getPhotoPathRemote());
                String deleteOriginalPath = DirHelper.getDirInfo(
                        ApplicationContext.getContext()).getBaseDir();
                // When either the base directory or the remote path starts with "..", the files
                // stay on disk; the row and the task record are still removed.
                if(deleteOriginalPath.startsWith("..") || 
                        object.getPhotoPathRemote().startsWith("..")) {
                    continue;
                }
                deleteOriginalPath = deleteOriginalPath
                        + object.getPhotoPathRemote();
                File originalFile = new File(deleteOriginalPath);
                Boolean deleteOriginal = FileHelper.deleteFile(originalFile);

                // "a/b/p.jpg" becomes "a/b/p_thumb.jpg"; a path without a dot gets "_thumb" at
                // its end.
                int index = object.getPhotoPathRemote().lastIndexOf(".");
                if (index < 0) {
                    index = object.getPhotoPathRemote().length();
                }
                String deleteThumbPath = DirHelper.getDirInfo(
                        ApplicationContext.getContext()).getBaseDir();
                deleteThumbPath = deleteThumbPath
                        + object.getPhotoPathRemote().substring(0, index)
                        + "_thumb"
                        + object.getPhotoPathRemote().substring(index);
                File thumbFile = new File(deleteThumbPath);
                Boolean deleteThumb = FileHelper.deleteFile(thumbFile);

                log(getTagInfo(), "3", "delete name" + ":"
                        + deleteThumbPath + "deleteThumb :" + deleteOriginal
                        + "###deleteOriginal:" + deleteThumb);
            }
            
            collector.getDatabase().setTransactionSuccessful();
        } catch (RuntimeException e) {
            log(getTagInfo(), "nothing", e);
            throw e;
        } finally {
            // Runs on every path, so the transaction is always closed. Close failures are only
            // logged, so one failed close cannot prevent the other.
            collector.getDatabase().endTransaction();

            try {
                collector.closeFolderPhoto();
            } catch (Exception e) {
                log(getTagInfo(), "syncfile", e);
            }
            try {
                collector.closeTaskInfoOperator();
            } catch (Exception e) {
                log(getTagInfo(), "syncfile", e);
            }
        }
        
        // The UI is notified after the transaction ends. Each entry carries only the parent
        // directory of the remote path, so "a/b/p.jpg" gives "a/b". Every remote path must contain
        // "/", because lastIndexOf returning -1 would make substring throw.
        if (!needDeletePhotos.isEmpty()) {
            ArrayList localDelList = new ArrayList();
            for (Iterator iterator = needDeletePhotos.iterator(); iterator
                    .hasNext();) {
                FolderPhoto picInforFromLocal = (FolderPhoto) iterator.next();
                SyncOperateFile syncFile = new SyncOperateFile();
                int index = picInforFromLocal.getPhotoPathRemote()
                        .lastIndexOf("/");
                syncFile.setPhysicsPath(picInforFromLocal.getPhotoPathRemote()
                        .substring(0, index));
                localDelList.add(syncFile);
            }
            notifyUIDelete(localDelList);
        }
    }

    /**
     * Maps file entries to their shared-folder records. Physics paths are deduplicated in
     * first-seen order, and each is looked up in the SharedFolder table by FolderPathR. The first
     * returned row fills a ShareFolder, and paths with no row are dropped. A RuntimeException
     * stops the lookup but still returns the folders found so far.
     */
    private ArrayList getFolderSharePathsByFolderDbankPaths(List list) {

        List pathList = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            SyncOperateFile syncFile = (SyncOperateFile) iterator.next();
            if (!pathList.contains(syncFile.getPhysicsPath())) {
                pathList.add(syncFile.getPhysicsPath());
            }
        }

        ArrayList<ShareFolder> shareFolders1 = new ArrayList<ShareFolder>();
        ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
        collector.openSharedFolderOperator(ApplicationContext.getContext());
        try {
            for (Iterator iterator = pathList.iterator(); iterator.hasNext();) {
                String dbankPath = (String) iterator.next();
                ShareFolder shareFolder = new ShareFolder();

                // The order matters: indexes 0 to 5 of each returned row are read by position
                // below.
                String[] columns = new String[]{"SharePath", "FolderType", "FolderName",
                        "FolderPathR", "SharerAccount", "SharerName"};

                List vos = collector.query(DBConstants.TableName.SharedFolder, "FolderPathR", dbankPath,
                        columns);
                if(!vos.isEmpty() && ((Object[]) vos.get(0)).length!=0) {
                    log(getTagInfo(), "3", "sharePath of " + dbankPath + "=" + vos.get(0));
                    shareFolder.setSharePath((String) ((Object[]) vos.get(0))[0]);
                    shareFolder.setFolderType((Integer) ((Object[]) vos.get(0))[1]);
                    shareFolder.setDisplayName((String) ((Object[]) vos.get(0))[2]);
                    shareFolder.setDbankPath((String) ((Object[]) vos.get(0))[3]);
                    shareFolder.setSharedAccount((String) ((Object[]) vos.get(0))[4]);
                    shareFolder.setSharedName((String) ((Object[]) vos.get(0))[5]);
                    shareFolders1.add(shareFolder);
                } else {
                    log(getTagInfo(), "3", "only save data whose sharePath is not empty");
                }
            }
        } catch (RuntimeException e) {
            log(getTagInfo(), "syncfile", e);
        } finally {
            try {
                collector.closeSharedFolderOperator();
            } catch (Exception e) {
                log(getTagInfo(), "syncfile", e);
            }
        }

        return shareFolders1;
    }

    /**
     * Builds the four difference lists for one folder. A failed execute check or a database error
     * returns them empty, and a cloud listing error throws JSONException. Local rows for this
     * share path come sorted ascending. Task records split into add and delete lists, which decide
     * the action when a photo exists on only one side.
     */
    private Map fileCompare(SyncOperateFolder syncOperateFolder)
            throws InterruptedException, JSONException {
        Map compareResultMap = new HashMap();
        ArrayList deleteLocalList = new ArrayList();
        ArrayList deleteCludList = new ArrayList();
        List addLocalList = new ArrayList();
        ArrayList addCludList = new ArrayList();
        compareResultMap.put(COMPARE_DELETE_LOCAL_KEY, deleteLocalList);
        compareResultMap.put(COMPARE_DELETE_CLOUD_KEY, deleteCludList);
        compareResultMap.put(COMPARE_ADD_LOCAL_KEY, addLocalList);
        compareResultMap.put(COMPARE_ADD_CLOUD_KEY, addCludList);
        // Folder type "0" and types "1" or "2" pass different first arguments to canExecute; any
        // other type skips the check.
        if ("0".equals(syncOperateFolder.getFolderType())) {
            if (ExecuteCheckManager.getInstance().canExecute(true, true) == false) {
                return compareResultMap;
            }
        } else if ("2".equals(syncOperateFolder.getFolderType())
                || "1".equals(syncOperateFolder.getFolderType())) {
            if (ExecuteCheckManager.getInstance().canExecute(false, true) == false) {
                return compareResultMap;
            }
        }

        ControllableDBFuncCollector collector = new ControllableDBFuncCollector();
        collector.openFolderPhoto(ApplicationContext.getContext());
        collector.openTaskInfoOperator(ApplicationContext.getContext());
        List localPhoto = null;
        List addTaskList = null;
        List deleteTaskList = null;
        try {
            localPhoto = collector.getPhotoInfo(syncOperateFolder.getSharePath(), " ASC");
            Map map = collector.getTaskInfo();
            // The keys are autoboxed Integers: 1 holds delete tasks and 0 holds add tasks.
            deleteTaskList = (List) map.get(1);
            addTaskList = (List) map.get(0);
        } catch (Exception e) {
            log(getTagInfo(), "fileCompare DBException:", e);
            return compareResultMap;
        } finally {
            try {
                collector.closeFolderPhoto();
            } catch (Exception e) {
                log(getTagInfo(), "fileCompare DBException:", e);
            }
            try {
                collector.closeTaskInfoOperator();
            } catch (Exception e) {
                log(getTagInfo(), "fileCompare DBException:", e);
            }
        }

        // 查询云端文件
        List cloudPhoto = queryPhotoListOfOneFolder(syncOperateFolder);

        log(getTagInfo(), "3", "cloud size:" + cloudPhoto.size() + "##local size:" + localPhoto.size());

        // A local-only photo is uploaded if an add task exists for it, otherwise it is deleted
        // locally. A cloud-only photo is deleted from the cloud if a delete task exists, otherwise
        // it is downloaded.
        checkCloudByLocal(syncOperateFolder, deleteLocalList, addCludList, cloudPhoto,
                localPhoto, addTaskList);
        checkLocalByCloud(deleteCludList, addLocalList, cloudPhoto, localPhoto, deleteTaskList);

        // getThumbUrl may remove entries from addLocalList in place. Since this is the same list
        // stored in the map, dropped photos never reach call().
        if (!addLocalList.isEmpty()) {
            getThumbUrl(addLocalList);
            log(getTagInfo(), "3", "getThumbUrl end.");
        }

        return compareResultMap;
    }

    /**
     * Returns true when a timestamp is older than now minus mLimitFileTime; a limit of 0 disables
     * expiry. Example: with a 7-day limit, a photo created 8 days before the current UTC time is
     * over time, and one created 6 days before is not.
     */
    private Boolean checkIsOverTime(String fileTime) throws InterruptedException {
        onPause();

        Boolean flag = false;
        if (mLimitFileTime != 0) {
            DateManager dateManager = DateManager.getInstance();
            Long utc = dateManager.LT2UTC_2();
            Long timeLimit = utc - mLimitFileTime;
            // The stored time string is turned into a long that is compared against the UTC
            // cutoff.
            long utcTime = Util.formatTimeAsDefault(fileTime);
            if (utcTime < timeLimit) {
                flag = true;
            }
            if (LogHelper.IS_LOG_OPEN) {
                log(getTagInfo(), "3", "checkIsOverTime,timeLimit:" + timeLimit
                        + ",fileTime:" + utcTime);
            }
        }

        return flag;
    }

    /**
     * For each local row, looks for a cloud entry with the same physicsPath/fileName; the nested
     * linear scans cost local times cloud comparisons. Only photos missing from the cloud are
     * classified. The new SyncOperateFile takes its folder fields from the folder and its name
     * from the text after the last "/".
     */
    private void checkCloudByLocal(SyncOperateFolder syncOperateFolder, List deleteLocalList,
            List addCludList, List cloudPhoto, List localPhoto, List inAddOrDelTaskInfo)
            throws InterruptedException {
        for (Iterator iterator = localPhoto.iterator(); iterator.hasNext();) {
            FolderPhoto picInforFromLocal = (FolderPhoto) iterator.next();
            log(getTagInfo(), "3",
                    picInforFromLocal.getCreateTime() + "##" + picInforFromLocal.getPhotoPathRemote());
            onPause();
            Boolean isExit = false;
            // 以云端照片的文件名和本地照片的文件名进行比较，找到云端不存在的本地照片文件
            for (Iterator ite = cloudPhoto.iterator(); ite.hasNext();) {
                SyncOperateFile picInforFromCloud = (SyncOperateFile) ite.next();
                String photoPathRemoteInCloud = picInforFromCloud.getPhysicsPath() + "/"
                        + picInforFromCloud.getFileName();
                isExit = picInforFromLocal.getPhotoPathRemote().equals(photoPathRemoteInCloud);
                if (isExit) {
                    // 找到相同文件名后跳出
                    break;
                }
            }

            Boolean isInAddInTaskInfo = false;
            if (!isExit) {
                // Only the add-task list is consulted here: a match sends the photo to
                // addCludList, otherwise it goes to deleteLocalList.
                for (TaskInfo taskInfo : (List<TaskInfo>) inAddOrDelTaskInfo) {
                    isInAddInTaskInfo = picInforFromLocal.getPhotoPathRemote()
                            .equals(taskInfo.getPhotoPathRemote());
                    if (isInAddInTaskInfo) {
                        break;
                    }
                }
                SyncOperateFile nsyncFile = new SyncOperateFile();
                nsyncFile.setFolderType(syncOperateFolder.getFolderType());
                nsyncFile.setPhysicsPath(syncOperateFolder.getPhysicsPath());
                String fileName = picInforFromLocal.getPhotoPathRemote();
                nsyncFile
                        .setFileName(fileName.substring(fileName.lastIndexOf("/") + 1));
                nsyncFile.setCreateTime(picInforFromLocal.getCreateTime());
                nsyncFile.setSharePath(syncOperateFolder.getSharePath());
                if (isInAddInTaskInfo) {
                    // 存放需要添加到云端的文件
                    addCludList.add(nsyncFile);
                } else {
                    // 存放需要删除的本地文件
                    deleteLocalList.add(nsyncFile);
                }
            }
            log(getTagInfo(), "3", "local file##" + " name:"
                    + picInforFromLocal.getPhotoPathRemote() + "## " + "isExitInServer:" + isExit
                    + "## isInAddInTaskInfo:" + isInAddInTaskInfo);
        }
    }

    /**
     * Mirrors checkCloudByLocal. For each cloud entry not found among local rows by remote path, a
     * matching delete task queues a cloud delete, otherwise a download. The same SyncOperateFile
     * objects from the cloud listing are passed on.
     */
    private void checkLocalByCloud(List deleteCloudList, List addLocalList, List cloudPhoto,
            List localPhoto, List inDeleteTaskInfo) throws InterruptedException {
        for (Iterator iterator = cloudPhoto.iterator(); iterator.hasNext();) {
            SyncOperateFile picInforFromCloud = (SyncOperateFile) iterator.next();
            onPause();
            String photoPathRemote = picInforFromCloud.getPhysicsPath() + "/"
                    + picInforFromCloud.getFileName();
            Boolean isExit = false;
            for (Iterator i = localPhoto.iterator(); i.hasNext();) {
                FolderPhoto picInforFromLocal = (FolderPhoto) i.next();
                isExit = photoPathRemote.equals(picInforFromLocal.getPhotoPathRemote());
                if (isExit) {
                    break;
                }
            }
            Boolean isExitInDeleteTaskInfo = false;
            if (!isExit) {
                for (TaskInfo taskInfo : (List<TaskInfo>) inDeleteTaskInfo) {
                    isExitInDeleteTaskInfo = photoPathRemote.equals(taskInfo.getPhotoPathRemote());
                    if (isExitInDeleteTaskInfo) {
                        break;
                    }
                }
                if (isExitInDeleteTaskInfo) {
                    // 存放需要删除的云端文件
                    deleteCloudList.add(picInforFromCloud);
                } else {
                    // 存放需要添加到本地的文件
                    addLocalList.add(picInforFromCloud);
                }
            }
            log(getTagInfo(), "3", "server file##" + " name:"
                    + picInforFromCloud.getPhysicsPath() + "/" + picInforFromCloud.getFileName()
                    + "## " + "isExitInLocal:" + isExit + "## isExitInDeleteTaskInfo:"
                    + isExitInDeleteTaskInfo);
        }
    }

    /**
     * Fetches the folder's cloud listing and turns each usable "File" child into a
     * SyncOperateFile. Entries past the age limit, or whose names are not plain file names, are
     * left out, so the comparisons treat them as absent from the cloud. The org.json getString and
     * getLong calls throw JSONException when a field is missing, which aborts this folder.
     */
    private List queryPhotoListOfOneFolder(SyncOperateFolder syncOperateFolder)
            throws InterruptedException, JSONException {
        ArrayList cloudPhoto = new ArrayList();

        GetPhotoListRequest getPhotoListRequest = new GetPhotoListRequest(
                ApplicationContext.getContext());
        log(getTagInfo(), "3", "queryPhotoListOfOneFolder" + syncOperateFolder.getSharePath());
        getPhotoListRequest.setFolderPath(syncOperateFolder.getSharePath());

        getPhotoListRequest.getJSONResponse();

        JSONObject jsonObject = getPhotoListRequest.getJsonBody();
        // A null body or an "error" key is raised as a JSONException, so call() skips just this
        // folder.
        if (jsonObject == null || jsonObject.has("error")) {
            log(getTagInfo(), "3", "not premission no need sync this dir");
            throw new JSONException("not premission no need sync this dir");
        }
        JSONArray childListJSONArray = jsonObject.getJSONArray("childList");

        for (int i = 0, len = childListJSONArray.length(); i < len; i++) {
            SyncOperateFile syncOperateFile = new SyncOperateFile();
            JSONObject pictureJsonObj = childListJSONArray.getJSONObject(i);
            if (pictureJsonObj != null && "File".equals(pictureJsonObj.getString("type"))) {
                // 判断图片是否已经过期
                if (!checkIsOverTime(pictureJsonObj.getString("createTime"))) {

                    log(getTagInfo(), "3", pictureJsonObj.toString());
                    String photoName = pictureJsonObj.getString("name");
                    // Names that are not a single path component are skipped, because the name is
                    // later joined into local file paths.
                    if (!isPlainFileName(photoName)) {
                        log(getTagInfo(), "3", "skip file with invalid name:" + photoName);
                        continue;
                    }
                    // 得到当前图片所属的专辑目录信息
                    syncOperateFile.setPhysicsPath(syncOperateFolder.getPhysicsPath());

                    // 文件夹类型
                    syncOperateFile.setFolderType(syncOperateFolder.getFolderType());

                    // 获取当前图片的下载地址
                    syncOperateFile.setDownOriginalUrl(pictureJsonObj.getString("url"));

                    // common folder photo table field
                    syncOperateFile.setSharePath(syncOperateFolder.getSharePath());
                    
                    String time_str = pictureJsonObj.getString("createTime");
                    syncOperateFile.setCreateTime(time_str);
                    log(getTagInfo(), "3", "query create time:" + pictureJsonObj.getString("createTime")
                                    + "### modify time:" + pictureJsonObj.getString("modifyTime"));

                    // 获取当前图片的文件名
                    syncOperateFile.setFileName(photoName);

                    // MD5
                    syncOperateFile.setMd5(pictureJsonObj.getString("md5"));

                    // Photo Size
                    syncOperateFile.setSize(new Long(pictureJsonObj.getLong("size"))); // size

                    cloudPhoto.add(syncOperateFile);
                }
            }
        }
        log(getTagInfo(), "3", "" + cloudPhoto.size());
        return cloudPhoto;
    }

    /**
     * Accepts only a single path component. File.getName returns the last component, so "a/b.jpg"
     * yields "b.jpg" and fails the equals check; empty, "." and ".." are rejected directly.
     */
    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * Resolves the affected shared folders and queues one serial UI refresh per folder with
     * broadType 1; notifyUiAddLocal does the same with broadType 0.
     */
    private void notifyUIDelete(List localList) {
        List sharedFolders = getFolderSharePathsByFolderDbankPaths(localList);
        for (Iterator i = sharedFolders.iterator(); i.hasNext();) {
            ShareFolder parentPhotoFolder = (ShareFolder) i.next();
            SyncMessageCallable syncMessageCallable = new SyncMessageCallableInnerForFindbug(
                    parentPhotoFolder, 1);
            ThreadPoolManager.getInstance().submitCallableSerial(syncMessageCallable, false);
        }
    }

    private void notifyUiAddLocal(List localList) {
        List sharedFolders = getFolderSharePathsByFolderDbankPaths(localList);
        log(getTagInfo(), "3", "notify dir" + sharedFolders.size());

        for (Iterator i = sharedFolders.iterator(); i.hasNext();) {
            ShareFolder parentPhotoFolder = (ShareFolder) i.next();
            SyncMessageCallable syncMessageCallable = new SyncMessageCallableInnerForFindbug(
                    parentPhotoFolder, 0);
            ThreadPoolManager.getInstance().submitCallableSerial(syncMessageCallable, false);
        }

    }

    /**
     * Submits one upload per file to the parallel pool. The handler reports through
     * sendContentChangeNf, passing the returned file, or the original entry when the result is not
     * a SyncOperateFile. A rejected submission removes the entry from delOrAddCloudList, so it
     * does not keep its folder counted as pending.
     */
    private void addCloudFileList(List addCludList) throws InterruptedException {
        log(getTagInfo(), "3", "come into addCloudFileList");

        if (!addCludList.isEmpty()) {
            for (Iterator iterator = addCludList.iterator(); iterator.hasNext();) {
                // Declared final so the anonymous handler below can capture it.
                final SyncOperateFile addCloudPhoto = (SyncOperateFile) iterator.next();
                this.onPause();
                PhotoUploadCallable uploadCallable = new PhotoUploadCallable(addCloudPhoto, -1,
                        2);
                HandleCallable callable = new HandleCallable("") {
                    @Override
                    public void handle(Object result) {
                        SyncOperateFile uploadPhotoFile = null;
                        if (result instanceof SyncOperateFile) {
                            uploadPhotoFile = (SyncOperateFile) result;
                        }

                        log(getTagInfo(), "3", "upload result:" + uploadPhotoFile);

                        List list = new ArrayList();
                        list.add(uploadPhotoFile != null ? uploadPhotoFile : addCloudPhoto);
                        sendContentChangeNf(list);
                    }
                };

                boolean sumitResult = ThreadPoolManager.getInstance().submitCallableParallel(
                        uploadCallable, callable, isPriority());
                log(getTagInfo(), "3",
                        "sendContentChangeNf sumitResult:" + sumitResult + "** name:"
                                + addCloudPhoto.getFileName() + " this.isPriority:"
                                + isPriority());

                if (!sumitResult) {
                    synchronized (delOrAddCloudList) {
                        delOrAddCloudList.remove(addCloudPhoto);
                    }
                }
            }

        }
    }

    /**
     * Splits the list into consecutive batches of mPhotoDeleteCallable files, each deleted by its
     * own PhotoDeleteCallable on the parallel pool. A List result is passed to
     * sendContentChangeNf. Example with 250 files: ceil(2.5) = 3 batches, [0,100), [100,200) and
     * [200,250).
     */
    private void deleteCloudFileList(List deleteCloudList) throws InterruptedException {

        log(getTagInfo(), "3", "come into deleteCloudFileList");
        int deleteCallableSize = (int) Math.ceil(deleteCloudList.size()
                / (double) mPhotoDeleteCallable);
        int start = 0;
        int end;
        if (deleteCallableSize > 1) {
            end = mPhotoDeleteCallable;
        } else {
            end = deleteCloudList.size();
        }
        String name;
        for (int i = 0; i < deleteCallableSize; i++) {
            this.onPause();
            // subList is a view of deleteCloudList, so that list must not be structurally changed
            // while the batches are still running.
            List subDelList = deleteCloudList.subList(start, end);

            PhotoDeleteCallable callable = new PhotoDeleteCallable(subDelList, -1,
                    2);

            name = "delete " + (i) + " files";
            HandleCallable deleteHandle = new HandleCallable(name) {
                @Override
                public void handle(Object result) {
                    log(getTagInfo(), "3", "deleteCloudFileList callback");
                    if (result != null) {
                        if ((result instanceof List)) {
                            List list = (List) result;
                            sendContentChangeNf(list);
                        }
                    }
                }
            };

            // call parallel...
            ThreadPoolManager.getInstance().submitCallableParallel(callable, deleteHandle, false);
            start = end;
            // end grows by one batch only when the next batch is not the last; otherwise it jumps
            // to the list size, so the last batch takes the remainder.
            if (deleteCallableSize > i + 1 + 1) {
                end = end + mPhotoDeleteCallable;
            } else {
                end = deleteCloudList.size();
            }
        }
    }

    /**
     * For each entry, deletes the original file and its "_thumb" file under the base directory. It
     * then removes the matching FolderPhoto rows in one call, keyed by physicsPath/fileName, and
     * finally notifies the UI per folder. File deletion results do not stop the row deletion.
     */
    private void deleteLocalFileList(List deleteLocalList) throws InterruptedException {
        log(getTagInfo(), "3", "come into deleteLocalFileList");
        String localBaseDir = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir();
        List folderPhotos = new ArrayList();
        for (Iterator iterator = deleteLocalList.iterator(); iterator.hasNext();) {
            SyncOperateFile deleteLocalPhoto = (SyncOperateFile) iterator.next();
            onPause();
            String originalFile = localBaseDir + deleteLocalPhoto.getPhysicsPath() + "/"
                    + deleteLocalPhoto.getFileName();
            FileHelper.deleteFile(new File(originalFile));

            int index = deleteLocalPhoto.getFileName().lastIndexOf(".");
            if (index < 0) {
                index = deleteLocalPhoto.getFileName().length();
            }
            String thumbFile = localBaseDir + deleteLocalPhoto.getPhysicsPath() + "/"
                    + deleteLocalPhoto.getFileName().substring(0, index) + "_thumb"
                    + deleteLocalPhoto.getFileName().substring(index);
            boolean returnValue = FileHelper.deleteFile(new File(thumbFile));
            log(getTagInfo(), "3", "FileHelper.deleteFile " + thumbFile + ",result:"
                    + returnValue);
            FolderPhoto photoFile = new FolderPhoto();
            photoFile.setPhotoPathRemote(deleteLocalPhoto.getPhysicsPath() + "/"
                    + deleteLocalPhoto.getFileName());
            folderPhotos.add(photoFile);
        }
        if (!folderPhotos.isEmpty()) {
            ControllableDBFuncCollector dao = new ControllableDBFuncCollector();
            dao.openFolderPhoto(ApplicationContext.getContext());
            try {
                dao.delPhoto(folderPhotos);
            } catch (Exception e) {
                log(getTagInfo(), "deleteLocalFileList DBException", e);
            } finally {
                try {
                    dao.closeFolderPhoto();
                } catch (Exception e) {
                    log(getTagInfo(), "deleteLocalFileList DBException", e);
                }
            }
        }
        notifyUIDelete(deleteLocalList);
    }

    /**
     * Downloads thumbnails for new cloud photos within the count limit, records each success in
     * the database and notifies the UI. Originals follow when the big-photo switch is on.
     */
    private void addLocalFileList(List addLocalList) throws InterruptedException {

        log(getTagInfo(), "3", "come into addLocalFileList");
        
        List realAddLocalList = null;
        int totalFileNumOfLocal = getTotalFileNum();
        // Example: 1990 rows locally, 30 to add and a limit of 2000: the list is sorted newest
        // first and only the first 10 are kept. With 2000 or more rows already present, nothing is
        // downloaded. A limit of 0 or less disables the cap.
        if(totalFileNumOfLocal + addLocalList.size() > mLimitFileCount && mLimitFileCount > 0) {
            Collections.sort(addLocalList, new SyncOperateFileCompararatorByCreateAndName());
            int sizeToDownload = mLimitFileCount - getTotalFileNum();
            if(sizeToDownload > 0) {
                realAddLocalList = new ArrayList();
                realAddLocalList.addAll(addLocalList.subList(0, mLimitFileCount - getTotalFileNum()));
            } else {
                log(getTagInfo(), "3", "#######over size return#######");
                return ;
            }
        } else {
            realAddLocalList = addLocalList;
        }
        log(getTagInfo(), "3", "wait for download size:" + addLocalList.size()
                + "##real dowmload size:" + realAddLocalList.size());
        
        // 一旦有缩略图下载成功即保持为true
        Boolean thumbDownload = false;
        for (Iterator iterator = realAddLocalList.iterator(); iterator.hasNext();) {
            SyncOperateFile addLocalPhoto = (SyncOperateFile) iterator.next();
            onPause();
            if (getThumbFile(addLocalPhoto)) {
                thumbDownload = true;
                List list = new ArrayList();
                list.add(addLocalPhoto);
                notifyUiAddLocal(list);
                
                if (SwitcherSetting.getSwitcher(ApplicationContext.getContext(),
                        "isBigPhotoAutoDownload")) {
                    getOriginalFile(addLocalPhoto);
                }
            }

            // thumbDownload stays true after the first success, so later files whose own thumbnail
            // failed still reach this check.
            if (thumbDownload) {
                // Applies only when the first entry's folder type is "2". After the last entry of
                // each physics path in the list, a share-folder change push (broadType 3) is
                // queued for that folder.
                if ("2".equals(((SyncOperateFile) realAddLocalList.get(0)).getFolderType())) {
                    if (isLastAddLocal(addLocalPhoto, (List<SyncOperateFile>) realAddLocalList)) {
                        log(getTagInfo(), "3", "isLastAddLocal is true");
                        List list = new ArrayList();
                        list.add(addLocalPhoto);
                        List shareFolders = getFolderSharePathsByFolderDbankPaths(list);
                        if (shareFolders.size() > 0) {
                            SyncMessageCallable syncMessageCallable = new SyncMessageCallableInnerForFindbug(
                                    shareFolders.get(0), 3);
                            ThreadPoolManager.getInstance().submitCallableSerial(
                                    syncMessageCallable, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the thumbnail download succeeded, even if recording the FolderPhoto row
     * then fails, because that error is only logged. Returns false when the execute check fails or
     * the download flag is not set.
     */
    private boolean getThumbFile(SyncOperateFile localPhotoFile) {
        if ("0".equals(localPhotoFile.getFolderType())) {
            if (ExecuteCheckManager.getInstance().canExecute(true, true) == false) {
                return false;
            }
        } else if ("2".equals(localPhotoFile.getFolderType())
                || "1".equals(localPhotoFile.getFolderType())) {
            if (ExecuteCheckManager.getInstance().canExecute(false, true) == false) {
                return false;
            }
        }
        int index = localPhotoFile.getFileName().lastIndexOf(".");
        if (index < 0) {
            index = localPhotoFile.getFileName().length();
        }
        String thumbPhotoName = localPhotoFile.getFileName().substring(0, index) + "_thumb"
                + localPhotoFile.getFileName().substring(index);
        log(getTagInfo(), "3", "thumbName:" + thumbPhotoName);
        String LocalFileName = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                + localPhotoFile.getPhysicsPath() + "/" + localPhotoFile.getFileName();
        // 说明当前图片的缩略图在服务器上已经生成过了.可以执行下载操作
        log(getTagInfo(), "3", "thumb url:" + localPhotoFile.getDownThumbUrl());
        // Given the URL filled by getThumbUrl and a local path built from the original file name.
        BitmapRequest bitmapRequest = new BitmapRequest(ApplicationContext.getContext(),
                localPhotoFile.getDownThumbUrl(), LocalFileName);
        bitmapRequest.getJSONResponse();
        log(getTagInfo(), "3", "thumb finish:" + bitmapRequest.isDownloadFlag());
        // 下载成功
        if (bitmapRequest.isDownloadFlag()) {
            ControllableDBFuncCollector dao = new ControllableDBFuncCollector();
            dao.openFolderPhoto(ApplicationContext.getContext());
            try {
                FolderPhoto pictureEntity = new FolderPhoto();
                pictureEntity.setCreateTime(localPhotoFile.getCreateTime());
                log(getTagInfo(), "3", "download create time:" + pictureEntity.getCreateTime());
                // 设置图片的云端文件名（含路径）
                pictureEntity.setPhotoPathRemote(localPhotoFile.getPhysicsPath() + "/"
                        + localPhotoFile.getFileName());

                // common folder photo table field
                pictureEntity.setSharedPath(localPhotoFile.getSharePath());

                pictureEntity.setNew(true);
                dao.addPhoto(pictureEntity);
            } catch (Exception e) {
                log(getTagInfo(), "download thumb", e);
            } finally {
                try {
                    dao.closeFolderPhoto();
                } catch (Exception e) {
                    log(getTagInfo(), "download thumb", e);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Queues the original download on the parallel pool. OriginalFileDownHandle only logs the
     * callback, so a failure is not acted on here.
     */
    private void getOriginalFile(SyncOperateFile localPhotoFile) {
        PhotoDownloadCallable downloadCallable = new PhotoDownloadCallable(localPhotoFile,
                5 * 60 * 1000, 2);
        HandleCallable callable = new OriginalFileDownHandle("");
        ThreadPoolManager.getInstance().submitCallableParallel(downloadCallable, callable, false);
    }

    /**
     * Asks the server for resized thumbnail URLs for all files in one request, keyed by
     * sharePath/fileName, at the width and height from the directory settings. In each returned
     * URL, spaces and "|" are percent-encoded, so "a b|c" becomes "a%20b%7Cc". An empty URL
     * removes that file from addLocalList; files absent from the response are left unchanged.
     */
    private void getThumbUrl(List addLocalList) throws InterruptedException, JSONException {

        MultiResizeImageRequest multiThumbRequest = new MultiResizeImageRequest(
                ApplicationContext.getContext());

        // 将要get的url转化为jsonArray
        JSONArray urlArray = new JSONArray();
        for (Iterator iterator = addLocalList.iterator(); iterator.hasNext();) {
            SyncOperateFile addLocalPhoto = (SyncOperateFile) iterator.next();
            onPause();
            urlArray.put(addLocalPhoto.getSharePath() + "/" + addLocalPhoto.getFileName());
        }
        multiThumbRequest.setFileInfo(urlArray.toString());
        multiThumbRequest.setWidth(DirHelper.getDirInfo(ApplicationContext.getContext())
                .getAbbr_size().getWidth());
        multiThumbRequest.setHeight(DirHelper.getDirInfo(ApplicationContext.getContext())
                .getAbbr_size().getHeight());
        multiThumbRequest.getJSONResponse();
        log(getTagInfo(), "3", multiThumbRequest.getJsonBodyStr());
        JSONObject jsonObject = multiThumbRequest.getJsonBody();
        if (jsonObject == null) {
            throw new JSONException("thumb url response is empty");
        }

        for (Iterator it = jsonObject.keys(); it.hasNext();) {
            Object key = it.next();
            String value = String.valueOf(jsonObject.get(key.toString()));
            value = value.replaceAll(" ", "%20").replace("|", "%7C");
            for (Iterator iterator = addLocalList.iterator(); iterator.hasNext();) {
                this.onPause();
                SyncOperateFile addLocalPhoto = (SyncOperateFile) iterator.next();
                String uri = addLocalPhoto.getSharePath() + "/" + addLocalPhoto.getFileName();
                if (key.equals(uri)) {
                    if (!"".equals(value.trim())) {
                        addLocalPhoto.setDownThumbUrl(value);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Counts every row of the FolderPhoto table, across all folders; a database error yields 0.
     */
    private int getTotalFileNum() {
        int totalAlbumNumOfLocal = 0;
        ControllableDBFuncCollector dao = new ControllableDBFuncCollector();
        dao.openFolderPhoto(ApplicationContext.getContext());
        try {
            totalAlbumNumOfLocal = dao.queryTableSize(DBConstants.TableName.FolderPhoto);
        } catch (Exception e) {
            log(getTagInfo(), "syncfile", e);
        } finally {
            try {
                dao.closeFolderPhoto();
            } catch (Exception e) {
                log(getTagInfo(), "syncfile", e);
            }
        }

        return totalAlbumNumOfLocal;
    }

    /**
     * Checks only for the thumbnail file: the base directory plus the remote path, with "_thumb"
     * before the extension. A base directory or path starting with ".." reports false, which makes
     * quickCheckOverTime select that photo.
     */
    private Boolean checkLocalFileExit(FolderPhoto photoFile) {
        // 检查本地是否存在缩略图文件，存在返回true，不存在返回false
        String localBaseDir = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir();
        Boolean returnValue = false;
        if(!localBaseDir.startsWith("..") && 
                !photoFile.getPhotoPathRemote().startsWith("..")) {
            int index = photoFile.getPhotoPathRemote().lastIndexOf(".");
            if (index < 0) {
                index = photoFile.getPhotoPathRemote().length();
            }
            String localThumbPath = localBaseDir
                    + photoFile.getPhotoPathRemote().substring(0, index) + "_thumb"
                    + photoFile.getPhotoPathRemote().substring(index);
            
            returnValue = new File(localThumbPath).exists();
        }
        
        return returnValue;
    }

    /**
     * Makes two passes over the oldest-first list. The first selects every photo without a
     * thumbnail file. The second selects expired photos from the start until it reaches the first
     * one within the age limit. A photo can be selected by both passes.
     */
    private void quickCheckOverTime(List localPhotos, List needDeletePhotos) throws InterruptedException {
        log(getTagInfo(), "3", "come into quickCheckOverTime");
        for (Iterator iterator = localPhotos.iterator(); iterator.hasNext();) {
            FolderPhoto photo = (FolderPhoto) iterator.next();
            onPause();
            if (!checkLocalFileExit(photo)) {
                log(getTagInfo(), "3", "quickCheckOverTime thumb not exit");
                needDeletePhotos.add(photo);
            }
        }
        // 列表已按创建时间升序排列，遇到第一个未过期的即停止
        for (Iterator iterator = localPhotos.iterator(); iterator.hasNext();) {
            FolderPhoto photo = (FolderPhoto) iterator.next();
            onPause();
            if (!checkIsOverTime(photo.getCreateTime())) {
                break;
            }
            log(getTagInfo(), "3", "quickCheckOverTime overtime");
            needDeletePhotos.add(photo);
        }
    }

    /**
     * Completion handler for original downloads; it only logs.
     */
    private static class OriginalFileDownHandle extends HandleCallable {

        public OriginalFileDownHandle(Object vo) {
            super(vo);
        }

        @Override
        public void handle(Object result) {
            log(getTagInfo(), "3", "callback");
        }

    }

    /**
     * Called from upload and delete handlers on pool threads. Each file is removed from
     * delOrAddCloudList under its lock; if no other pending entry has the same share path, one
     * ShareContentChangeNtfRequest is sent for that folder. Example: three uploads to one folder
     * send a single notification, from whichever handler runs last.
     */
    public void sendContentChangeNf(List list) {
        log(getTagInfo(), "3", "come into sendContentChangeNf");

        for (Iterator i = list.iterator(); i.hasNext();) {
            Boolean existSameDir = false;
            SyncOperateFile addFile = (SyncOperateFile) i.next();
            log(getTagInfo(), "3", "sendContentChangeNf current name:" + addFile.getSharePath() + "."
                    + addFile.getFileName());
            synchronized (delOrAddCloudList) {
                log(getTagInfo(), "3", "before sendContentChangeNf size = "
                        + delOrAddCloudList.size());
                delOrAddCloudList.remove(addFile);
                log(getTagInfo(), "3", "after sendContentChangeNf size = "
                        + delOrAddCloudList.size());
                for (Iterator iterator = delOrAddCloudList.iterator(); iterator.hasNext();) {
                    SyncOperateFile syncOperateFile = (SyncOperateFile) iterator.next();
                    if (syncOperateFile.getSharePath().equals(addFile.getSharePath())) {
                        existSameDir = true;
                        break;
                    }
                }
            }

            ShareFolder folder = new ShareFolder();
            // Integer.valueOf throws NumberFormatException for a non-numeric folder type.
            if (!existSameDir) {
                // 同步的是指定某一目录
                folder.setFolderType(Integer.valueOf(addFile.getFolderType()));

                folder.setSharePath(addFile.getSharePath());
                log(getTagInfo(), "3", "ok sendContentChangeNf");
                ShareContentChangeNtfRequest request = new ShareContentChangeNtfRequest(
                        ApplicationContext.getContext());
                // Folder type 0 is reported under the share path "myphoto"; other types use their
                // own share path.
                if (folder.getFolderType() == Integer.valueOf("0").intValue()) {
                    request.setSharePath("myphoto");
                }else {
                    request.setSharePath(folder.getSharePath());
                }
                
                request.getJSONResponse();
            }
        }
    }

    /**
     * Returns false if any entry after this file in the list has the same physics path, so it is
     * true only for the last entry of each path. Example: for [A(x), B(y), C(x)] it gives false
     * for A and true for B and C. A file not in the list gets index -1, so the whole list is
     * scanned.
     */
    public Boolean isLastAddLocal(SyncOperateFile addLocalPhotoFile, List fileList) {
        Boolean isEqual = true;
        int currentIndex = fileList.indexOf(addLocalPhotoFile);
        int size = fileList.size();
        if (currentIndex < (size - 1)) {
            for (int i = currentIndex + 1; i < size; i++) {
                SyncOperateFile tempFile = (SyncOperateFile) fileList.get(i);
                if (addLocalPhotoFile.getPhysicsPath().equals(tempFile.getPhysicsPath())) {
                    return false;
                }
            }
        }
        return isEqual;
    }

    /**
     * Returns true as soon as any operation type equals "3"; an empty array gives false.
     */
    private Boolean checkOperateType(SyncOperateFolder syncOperateFolder) {
        Boolean checkResult = false;
        String[] oprateTypeArray = syncOperateFolder.getOprateTypes();
        for (int i = 0, length = oprateTypeArray.length; i < length; i++) {
            checkResult = "3".equals(oprateTypeArray[i]);
            if (checkResult) {
                return checkResult;
            }
        }
        return checkResult;
    }
    
    /**
     * Holds the cloud uploads and deletes still pending across all folders of this call. call()
     * fills it before submission and sendContentChangeNf drains it. Handlers run on other threads,
     * so access after submission is synchronized on the list itself.
     */
    private ArrayList delOrAddCloudList = new ArrayList();

    // 通知界面刷新，或发送共享目录变更通知
    private static class SyncMessageCallableInnerForFindbug extends SyncMessageCallable {
        /**
         * Selects the action in call(). Values 1 and 0 send a UI content-change broadcast for the
         * base directory plus the folder's dbank path, passing the type along. Value 3 sends a
         * share-folder-change push with the sharer's account, the sharer's name and the folder's
         * display name. Other values do nothing.
         */
        private int broadType = 0;

        public SyncMessageCallableInnerForFindbug(Object object, int broadType) {
            super(object);
            this.broadType = broadType;

        }

        @Override
        public Object call() {
            if (broadType == 1) {
                log(getTagInfo(), "3", "deleteLocalFileList sendContentChange");
                UIRefreshSender.sendContentChange(ApplicationContext.getContext(),
                        DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                                + ((ShareFolder) this.getCallParam()).getDbankPath(),
                        ((ShareFolder) this.getCallParam()).getFolderType(), broadType);
            } else if (broadType == 0) {
                log(getTagInfo(), "3", "addLocalFileList sendContentChange");
                UIRefreshSender.sendContentChange(ApplicationContext.getContext(),
                        DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                                + ((ShareFolder) this.getCallParam()).getDbankPath(),
                        ((ShareFolder) this.getCallParam()).getFolderType(), broadType);
            } else if (broadType == 3) {
                log(getTagInfo(), "3", "add received sendContentChange");
                ShareFolder shareFolder = (ShareFolder) this.getCallParam();
                log(getTagInfo(), "3", "addLocalFileList sendContentChange"
                        + shareFolder.getFolderType());
                PushNotifySender.sendShareFolderChange(ApplicationContext.getContext(),
                        shareFolder.getSharedAccount(), shareFolder.getSharedName(),
                        shareFolder.getDisplayName(),
                        DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                                + ((ShareFolder) this.getCallParam()).getDbankPath());
            }

            return null;
        }
    }
    
    /**
     * Records the upload and download counts and sends the report at once, on each call that has
     * folders to process.
     */
    private void statisticForBI(int uploadNum, int downNum) {
        log(getTagInfo(), "3", "BI statisticForBI. uploadNum=" + uploadNum + ",downNum=" + downNum);
        Report.getInstance().addSyncUploadData(ApplicationContext.getContext(), uploadNum);
        Report.getInstance().addSyncDownloadData(ApplicationContext.getContext(), downNum);
        Report.getInstance().sendReportData(ApplicationContext.getContext());
    }
    
    /**
     * Default until auth info supplies photo_num; 0 or less disables the count limits in pruning
     * and download.
     */
    private int mLimitFileCount = 2000;
    /**
     * Default of 100 days in ms. The (long) cast makes the product 8640000000, which would
     * overflow int arithmetic. A value of 0 disables the age checks.
     */
    private long mLimitFileTime = (long) 100 * 24 * 60 * 60 * 1000;
}
