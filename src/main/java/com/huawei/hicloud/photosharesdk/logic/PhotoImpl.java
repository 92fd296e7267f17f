/*
 * Runs the photo operations of the share SDK: it queues photo additions to a shared folder,
 * deletes photos locally and remotely, lists a folder's photos that have a local thumbnail, and
 * starts downloads. Remote results come back as Messages to photoHandler, which runs on
 * CloudHandlerThread's looper. Each remote deletion is tracked by a TaskInfo row: the row is
 * created at stage 1, moved to stage 2 when a remove result with arg1 0 arrives (code 262), and
 * deleted when the content-change notification sent next returns arg1 0 (code 263). Upload results
 * (311) follow the same stage-2-then-notify path.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.database.DBConstants;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk.helper.CloudHandlerThread;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.request.RemoveFilesRequest;
import com.huawei.hicloud.photosharesdk.request.ShareContentChangeNtfRequest;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.HandleCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;
import com.huawei.hicloud.photosharesdk3.logic.sync.PhotoDownloadCallable;
import com.huawei.hicloud.photosharesdk3.logic.sync.SyncOperateFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoImpl implements PhotoInterface {
    final String TAG = PhotoImpl.class.getName();
    /**
     * Context kept for the handler and the updateTaskInfo methods, which have no caller-supplied
     * context.
     */
    Context mContext;

    public PhotoImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int addPhotoToShared(Context context, String localPath, String[] orgPhotoPaths) {
        // A null or empty array queues nothing, yet the method still returns 0.
        if (orgPhotoPaths != null && orgPhotoPaths.length > 0) {
            // The arguments travel to AddShareCallable through this map; the array is stored under
            // the singular key "orgPhotoPath".
            HashMap<Object, Object> input = new HashMap<Object, Object>();
            input.put("context", context);
            input.put("localPath", localPath);
            input.put("orgPhotoPath", orgPhotoPaths);
            AddShareCallable addShareCallable = new AddShareCallable(input);
            ThreadPoolManager.getInstance().submitCallableSerial(addShareCallable, -1L);
        }
        return 0;
    }

    /**
     * Messages are handled on CloudHandlerThread's looper, so the database updates and follow-up
     * requests below run there rather than on the thread that made the request.
     */
    Handler photoHandler = new Handler(CloudHandlerThread.getInstance().getLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Object o = msg.obj;

            switch (msg.what) {
                case 255:

                    DownloadItem item = (DownloadItem) o;
                    // arg1 is passed on unchanged as the status value of the UI notification.
                    if (msg.arg1 == 1) {
                        if (item.dbankPath.startsWith("nsp://")) {
                            String baseDir = DirHelper.getDirInfo(mContext).getBaseDir();
                            String path = item.savePath.substring(baseDir.length());
                            UIRefreshSender.sendDownloadNotify(mContext, 1, item.savePath, path);
                        } else {
                            UIRefreshSender.sendDownloadNotify(mContext, 1, item.savePath, item.dbankPath);
                        }

                    } else if (msg.arg1 == 0) {
                        if (item.dbankPath.startsWith("nsp://")) {
                            String baseDir = DirHelper.getDirInfo(mContext).getBaseDir();
                            String path = item.savePath.substring(baseDir.length());
                            UIRefreshSender.sendDownloadNotify(mContext, 0, item.savePath, path);
                        } else {
                            UIRefreshSender.sendDownloadNotify(mContext, 0, item.savePath, item.dbankPath);
                        }

                    }

                    LogHelper.i("DownloadOrigPhoto", item.savePath + "--" + item.dbankPath);

                    break;
                case 262:
                    if (msg.arg1 == 1) {
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(TAG, "照片云端删除失败");
                        }
                    } else if (msg.arg1 == 0) {
                        // The type check guards the cast; the element type is unchecked and the
                        // elements are assumed to be SharePhoto.
                        if (o instanceof ArrayList<?>) {
                            // This marks the rows stage 2 and sends a notification with code 263,
                            // whose reply lands in the next case.
                            afterRemoveFilesSuccess((ArrayList<SharePhoto>) o);
                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片云端删除成功");
                            }
                        } else {
                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片云端删除成功后返回值类型错误");
                            }
                        }
                    }
                    break;
                case 263:
                    if (msg.arg1 == 1) {
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(TAG, "照片云端操作结束后通知业务服务器失败");
                        }
                    }

                    else if (msg.arg1 == 0) {
                        if (o instanceof ArrayList<?>) {
                            // Stage 0 deletes the TaskInfo rows, which ends tracking for these
                            // photos.
                            updateTaskInfo((ArrayList<SharePhoto>) o, 0);

                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片云端操作结束后通知业务服务器成功");
                            }
                        } else {
                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片云端操作结束后通知业务服务器成功后返回值类型错误");
                            }
                        }
                    }
                    break;

                case 311:
                    if (msg.arg1 == 1) {
                        if (LogHelper.IS_LOG_OPEN) {
                            LogHelper.i(TAG, "照片上传云端失败");
                        }
                    } else if (msg.arg1 == 0) {
                        if (o instanceof String[]) {
                            // Only the second element, the photo path, is used by the follow-up.
                            afterUploadEntitySuccess((String[]) o);
                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片上传云端成功");
                            }
                        } else {
                            if (LogHelper.IS_LOG_OPEN) {
                                LogHelper.i(TAG, "照片上传云端成功后返回值类型错误");
                            }
                        }
                    }
                    break;
                case 270:
                    DownloadItem downItem = (DownloadItem) o;
                    if (msg.arg1 == 0) {

                        // The folder is the part of savePath before the last "/". Example:
                        // "/sdcard/b/Photoshare/x/a.jpg" gives "/sdcard/b/Photoshare/x"; the share
                        // type is 0 for a photo stream path and 1 otherwise.
                        String sharePath = downItem.savePath.substring(0, downItem.savePath.lastIndexOf("/"));
                        boolean isMyPath = FileHelper.isMyPhotoStreamPath(downItem.dbankPath);
                        int shareType = isMyPath ? 0 : 1;
                        UIRefreshSender.sendContentChange(mContext, sharePath, shareType, 0);
                    }
                    break;

            }
        }

    };

    /**
     * Precondition: the list is not empty, because get(0) would throw. The folder of the first
     * photo stands for the whole list.
     */
    final void afterRemoveFilesSuccess(ArrayList<SharePhoto> photoList) {

        // Stage 2 is written before the lookup, so if no share path is found below, the rows stay
        // at stage 2 and a later delPhotoFromShared sends them again.
        updateTaskInfo(photoList, 2);
        // Example: "/Photoshare/myphoto/a.jpg" gives "/Photoshare/myphoto".
        String path = photoList.get(0).getDbankPath().substring(0, photoList.get(0).getDbankPath().lastIndexOf("/"));

        ShareContentChangeNtfRequest csr = new ShareContentChangeNtfRequest(photoHandler, mContext);
        // The photo stream folder is its own share path; any other folder is mapped to its share
        // path through the SharedFolder table.
        if (path.startsWith("/Photoshare/myphoto")) {
            csr.setSharePath(path);
        } else {
            DBFuncCollector operation = new DBFuncCollector(mContext);
            List<Object[]> sharedPath = operation.query(DBConstants.TableName.SharedFolder, "FolderPathR", path,
                    "SharePath");
            // With no mapping, no notification is sent and the method returns quietly.
            if (sharedPath.size() == 0 || sharedPath.get(0).length == 0)
                return;

            csr.setSharePath((String) sharedPath.get(0)[0]);

        }
        csr.setFusionCode(263);

        csr.setPhotoList(photoList);

        csr.getJSONResponse();

    }

    /**
     * s must hold at least two elements; s[1] is the remote path of the photo.
     */
    final void afterUploadEntitySuccess(String[] s) {
        String photoPath = s[1];

        updateTaskInfo(photoPath, 2);
        String path = photoPath.substring(0, photoPath.lastIndexOf("/"));

        ShareContentChangeNtfRequest csr = new ShareContentChangeNtfRequest(photoHandler, mContext);
        DBFuncCollector operation = new DBFuncCollector(mContext);
        List<Object[]> sharedPath = operation.query(DBConstants.TableName.SharedFolder, "FolderPathR", path,
                "SharePath");
        if (sharedPath.size() == 0 || sharedPath.get(0).length == 0)
            return;

        csr.setSharePath((String) sharedPath.get(0)[0]);
        csr.setFusionCode(263);

        // The notification takes a list, so the single photo is wrapped in one with only its
        // remote path set.
        ArrayList<SharePhoto> photoList = new ArrayList<SharePhoto>();
        SharePhoto sharePhoto = new SharePhoto();
        sharePhoto.setDbankPath(photoPath);
        photoList.add(sharePhoto);
        csr.setPhotoList(photoList);
        csr.getJSONResponse();

    }

    @Override
    public int delPhotoFromMyPhoto(Context context, ArrayList<SharePhoto> fileList) {
        // delete local thumbnail and original photo
        DelPhotoThread delPhotoThread = new DelPhotoThread(context, fileList, true);
        // The local deletion thread runs concurrently with the remote request below.
        delPhotoThread.start();

        // Unlike delPhotoFromShared, a stage 1 row is added for every photo without checking for
        // an existing row.
        add2TaskInfo(context, fileList);

        // The reply arrives at photoHandler under code 262.
        RemoveFilesRequest rfr = new RemoveFilesRequest(photoHandler, context, false);
        rfr.setFusionCode(262);
        rfr.setFileInfo(fileList);
        rfr.getJSONResponse();
        return 0;
    }

    @Override
    public int delPhotoFromShared(Context context, ArrayList<SharePhoto> fileList) {
        // delete local thumbnail and original photo
        DelPhotoThread delPhotoThread = new DelPhotoThread(context, fileList, false);
        delPhotoThread.start();

        // A missing row or stage 2 leads to a (re)send. Stage 1 means a removal was already
        // requested and has not yet succeeded, so nothing is sent. One send covers all items
        // that need it, and rows are added only for items that have none.
        ArrayList<SharePhoto> newList = new ArrayList<SharePhoto>();
        ArrayList<SharePhoto> sendList = new ArrayList<SharePhoto>();
        for (SharePhoto item : fileList) {
            // A new collector is made for each photo, and each photo costs one TaskInfo query.
            DBFuncCollector operation = new DBFuncCollector(context);
            List<Object[]> queryList = operation.query(DBConstants.TableName.TaskInfo, "PhotoPathR", item.getDbankPath(),
                    "CurrentStage");
            if (queryList.size() == 0) {
                newList.add(item);
                sendList.add(item);
            } else if ((Integer) queryList.get(0)[0] == 1) {
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.i(TAG, "照片删除成功");
                }

            } else if ((Integer) queryList.get(0)[0] == 2) {
                sendList.add(item);
            }
        }
        if (!newList.isEmpty()) {
            add2TaskInfo(context, newList);
        }
        if (!sendList.isEmpty()) {
            RemoveFilesRequest rfr = new RemoveFilesRequest(photoHandler, context, false);
            rfr.setFusionCode(262);
            rfr.setFileInfo(sendList);
            rfr.getJSONResponse();
        }

        return 0;
    }

    /**
     * Opens the TaskInfo operator, adds one row per photo with stage 1, operation type 1, the
     * current UTC time, the name and the remote path, and then closes it. Open and close must
     * bracket the inserts.
     */
    private void add2TaskInfo(Context context, ArrayList<SharePhoto> list) {
        ControllableDBFuncCollector taskInfoOperation = new ControllableDBFuncCollector();
        taskInfoOperation.openTaskInfoOperator(context);
        for (SharePhoto item : list) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setCreateTime(Util.LT2UTC());
            taskInfo.setCurrentStage(1);
            taskInfo.setOperationType(1);
            taskInfo.setPhotoName(item.getpName());
            taskInfo.setPhotoPathRemote(item.getDbankPath());
            taskInfoOperation.addTaskInfo(taskInfo);
        }
        taskInfoOperation.closeTaskInfoOperator();
    }

    /**
     * Stage 2 updates CurrentStage through a plain DBFuncCollector, and stage 0 deletes the row by
     * remote path through the opened operator. Any other stage changes nothing.
     */
    private void updateTaskInfo(ArrayList<SharePhoto> list, int stage) {
        DBFuncCollector operation = new DBFuncCollector(mContext);
        ControllableDBFuncCollector taskInfoOperation = new ControllableDBFuncCollector();
        taskInfoOperation.openTaskInfoOperator(mContext);
        for (SharePhoto taskInfoPhoto : list) {
            if (stage == 2) {
                operation.update(DBConstants.TableName.TaskInfo, "PhotoPathR", taskInfoPhoto.getDbankPath(),
                        "CurrentStage", "2");
            } else if (stage == 0) {
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setPhotoPathRemote(taskInfoPhoto.getDbankPath());
                taskInfoOperation.delTaskInfo(taskInfo);
            }
        }
        taskInfoOperation.closeTaskInfoOperator();
    }

    /**
     * Single-path form of the list version above, with the same stage rules.
     */
    private void updateTaskInfo(String photoPath, int stage) {
        DBFuncCollector operation = new DBFuncCollector(mContext);
        ControllableDBFuncCollector taskInfoOperation = new ControllableDBFuncCollector();
        taskInfoOperation.openTaskInfoOperator(mContext);
        if (stage == 2) {
            operation.update(DBConstants.TableName.TaskInfo, "PhotoPathR", photoPath,
                    "CurrentStage", "2");
        } else if (stage == 0) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setPhotoPathRemote(photoPath);
            taskInfoOperation.delTaskInfo(taskInfo);
        }
        taskInfoOperation.closeTaskInfoOperator();
    }

    @Override
    public ArrayList getSharePhoto(Context context, String sharePath, int orderType, boolean clearTip) {
        // The local folder path is turned into a remote path. An empty result returns an empty
        // list.
        String pathType = FileHelper.localPath2DbankPath(sharePath);
        ArrayList<SharePhoto> shareList = new ArrayList<SharePhoto>(); // emptyList
        ArrayList<SharePhoto> retList = new ArrayList<SharePhoto>();
        if (!"".equals(pathType)) {
            DBFuncCollector operation = new DBFuncCollector(context);

            if (!FileHelper.isMyPhotoStreamPath(pathType)) {
                List<Object[]> sharedPath = operation.query(DBConstants.TableName.SharedFolder, "FolderPathR", pathType,
                        "SharePath");

                // A folder outside the photo stream with no SharedFolder mapping returns null
                // rather than an empty list.
                if (sharedPath.size() == 0 || sharedPath.get(0).length == 0)
                    return null;

                pathType = (String) sharedPath.get(0)[0];
            }

            // orderType 0 sorts ascending; any other value sorts descending.
            List<SharePhoto> list = operation.getPhotoInfo(pathType, orderType == 0 ? "ASC" : "DESC");
            // A result that is not an ArrayList is treated as empty.
            if (list instanceof ArrayList<?>) {
                shareList = (ArrayList<SharePhoto>) list;
            }

            // clear the "new" flag of the folder's photos
            if (clearTip) {
                // Clears IsNew for every photo of the folder, not only for the photos returned.
                operation.update(DBConstants.TableName.FolderPhoto, "SharedPath", pathType,
                        "IsNew", "0");
            }

            String baseDir = DirSetting.getDir(context).getBaseDir();

            for (SharePhoto item : shareList) {
                String dbankPath = item.getDbankPath();
                // Local paths are the base dir plus the remote path. Example:
                // "/Photoshare/myphoto/a.jpg" gives srcPath baseDir + "/Photoshare/myphoto/a.jpg"
                // and name "a.jpg".
                String thumbPath = baseDir + FileHelper.generateThumbLocalPath(dbankPath);
                String srcPath = baseDir + dbankPath;
                item.setLabbrPath(thumbPath);
                item.setLrealPath(srcPath);
                String photoName = dbankPath.substring(dbankPath.lastIndexOf("/") + 1);
                item.setpName(photoName);
                // Only photos whose thumbnail path does not start with ".." and whose thumbnail
                // file exists are returned.
                if (!thumbPath.startsWith("..")) {
                    if (new File(thumbPath).exists())
                        retList.add(item);
                }

            }
        }
        return retList;
    }

    /**
     * One shared callback for every original-file download; it only logs.
     */
    private static HandleCallable originalHandle = new HandleCallable("") {
        @Override
        public void handle(Object obj) {
            LogHelper.d("", "download finish");
        }
    };

    private void getOriginalFile(SyncOperateFile file) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("IS_FROM_SYNC", false);
        map.put("FILE_DATA", file);
        // The download runs as a parallel pool task that is marked as not coming from sync.
        PhotoDownloadCallable owCallable = new PhotoDownloadCallable(map, 300000L, 2);
        ThreadPoolManager.getInstance().submitCallableParallel(owCallable, originalHandle, true);
    }

    @Override
    public int photoDownload(Context context, SharePhoto[] params, int shareType) {
        // Only params[0] is used; if it is null, the method returns 1.
        if (params[0] != null) {
            DBFuncCollector folderOperation = new DBFuncCollector(context);
            List<Object[]> list = folderOperation.query(DBConstants.TableName.FolderPhoto, "PhotoPathR", params[0].getDbankPath(),
                    "SharedPath");
            // Assumes a FolderPhoto row exists for the photo, because get(0) throws on an empty
            // result. The lookup runs even when shareType is 0.
            String sharePath = list.get(0)[0].toString();

            SyncOperateFile entity = new SyncOperateFile();
            // The remote path is split at the last "/". Example: "/Photoshare/x/a.jpg" gives
            // physics path "/Photoshare/x" and file name "a.jpg".
            entity.setPhysicsPath(params[0].getDbankPath().substring(0, params[0].getDbankPath().lastIndexOf("/")));
            entity.setFileName(params[0].getDbankPath().substring(params[0].getDbankPath().lastIndexOf("/") + 1));
            if (shareType == 0) {
                entity.setSharePath("/Photoshare/myphoto");
            } else {
                entity.setSharePath(sharePath);
            }
            entity.setFolderType(String.valueOf(shareType));
            getOriginalFile(entity);
            return 0;
        }
        return 1;
    }

    @Override
    public int photoDownload(Context context, SharePhoto[] params, boolean isSingleShare) {
        // Null params queue nothing. The method returns 0 in every case.
        if (params != null) {
            ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
            boolean isUseShare = isSingleShare;

            if (isUseShare) {
                DBFuncCollector folderOperation = new DBFuncCollector(context);
                List<Object[]> folderPathList = folderOperation.query(DBConstants.TableName.FolderPhoto, "PhotoPathR",
                        params[0].getDbankPath(), "SharedPath");
                // In single-share mode every photo is taken to be in the shared folder of
                // params[0].
                String shareFolderPath = folderPathList.get(0)[0].toString();
                for (SharePhoto param : params) {
                    DownloadItem item = new DownloadItem();
                    String baseDir = DirSetting.getDir(context).getBaseDir();
                    item.savePath = baseDir + param.getDbankPath();
                    // A photo whose save path resolves outside the base dir is skipped.
                    if (!isInsideBaseDir(baseDir, item.savePath)) {
                        continue;
                    }
                    // The file name part keeps its leading "/". Example: folder "/S/f" and
                    // "/Photoshare/x/a.jpg" give "/S/f/a.jpg".
                    item.dbankPath = shareFolderPath + param.getDbankPath().substring(param.getDbankPath().lastIndexOf("/"));
                    list.add(item);
                }
                DownloadManager.getInstance().downloadFile(list, photoHandler, true, false, context);
            } else {
                boolean isMyPhoto = false;
                for (SharePhoto param : params) {
                    DownloadItem item = new DownloadItem();
                    item.dbankPath = param.getDbankPath();
                    String baseDir = DirSetting.getDir(context).getBaseDir();
                    item.savePath = baseDir + item.dbankPath;
                    if (!isInsideBaseDir(baseDir, item.savePath)) {
                        continue;
                    }

                    list.add(item);
                    // isMyPhoto becomes true if any accepted item is under "/Photoshare/myphoto/".
                    if (item.dbankPath.startsWith("/Photoshare/myphoto/"))
                        isMyPhoto = true;
                }

                // Download results come back to photoHandler.
                DownloadManager.getInstance().downloadFile(list, photoHandler, true, isMyPhoto, context);
            }

        }
        return 0;
    }

    /**
     * Canonical paths resolve "." and "..". The base gets a trailing separator so that
     * "/sdcard/b2" does not count as inside "/sdcard/b". Example: "/sdcard/b" + "/../x.jpg"
     * resolves to "/sdcard/x.jpg" and is rejected. An IOException also yields false.
     */
    private static boolean isInsideBaseDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
