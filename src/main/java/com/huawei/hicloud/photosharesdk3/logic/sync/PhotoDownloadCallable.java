/*
 * Downloads one cloud photo to its local path under the base directory and reports the result
 * through UI download notifications. call() first requires a local shared-folder record for the
 * file's share path. In sync mode it then downloads at once; otherwise it first refreshes the
 * file's URL, MD5 and size from the cloud, using the share-folder photo list for folder type "2"
 * and file info for types "0" and "1". downloadFile skips the transfer when a local copy already
 * matches the cloud MD5, asks ExecuteCheckManager whether the folder type may run, downloads, then
 * checks the MD5 again. Every step reads and updates the one SyncOperateFile held by the instance.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.request.DownloadFileRequest;
import com.huawei.hicloud.photosharesdk3.request.GetFileInfoRequest;
import com.huawei.hicloud.photosharesdk3.request.GetPhotoListRequest;
import com.huawei.hicloud.photosharesdk3.request.connection.Util;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDownloadCallable extends BaseCallable {

    /**
     * Map key whose Boolean value sets sync mode when the constructor receives a Map.
     */
    public static final String IS_FROM_SYNC = "IS_FROM_SYNC";

    /**
     * Map key holding the SyncOperateFile to download when the constructor receives a Map.
     */
    public static final String FILE_DATA = "FILE_DATA";

    /**
     * Status codes passed to UIRefreshSender.sendDownloadNotify.
     */
    private static final int DOWN_SUCCESS = 0;

    private static final int DOWN_FAIL = 1;

    /**
     * True for sync downloads, which skip the cloud lookup, use download type 0 and send no
     * notification after a transfer or after a refused run.
     */
    private boolean isFromSync = false;

    private SyncOperateFile syncOperateFile = new SyncOperateFile();

    /**
     * Accepts either a SyncOperateFile, which means sync mode, or a Map carrying IS_FROM_SYNC and
     * FILE_DATA. For any other argument the defaults stay: an empty SyncOperateFile and non-sync
     * mode. In the Map case IS_FROM_SYNC must be present, because unboxing a missing Boolean
     * throws NullPointerException.
     */
    public PhotoDownloadCallable(Object obj, long key, int sign) {
        super(obj, key, sign);
        if (obj instanceof SyncOperateFile) {
            log(getTagInfo(), "3", "download isSync");
            syncOperateFile = (SyncOperateFile) obj;
            isFromSync = true;
        } else if (obj instanceof Map) {
            log(getTagInfo(), "3", "download is not sync");
            Map<String, Object> map = (Map) obj;
            isFromSync = (Boolean) map.get(IS_FROM_SYNC);
            syncOperateFile = (SyncOperateFile) map.get(FILE_DATA);
        }
    }

    /**
     * Returns true only when the shared-folder table holds at least one row for the file's share
     * path; any database exception is logged and yields false. The finally block ends the
     * transaction and closes the operator, so a failed lookup leaves no transaction open.
     */
    private boolean checkFolderDataExit(SyncOperateFile jsonData) {
        boolean result = false;
        ControllableDBFuncCollector m_collector = new ControllableDBFuncCollector();
        m_collector.openSharedFolderOperator(ApplicationContext.getContext());

        try {
            m_collector.getDatabase().beginTransaction();
            result = !m_collector.getShareFolderBySharePath(jsonData.getSharePath(), ApplicationContext.getContext())
                    .isEmpty();
            m_collector.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            log(getTagInfo(), "checkFolderDataExit db", e);
        } finally {
            m_collector.getDatabase().endTransaction();
            try {
                m_collector.closeSharedFolderOperator();
            } catch (Exception e) {
                log(getTagInfo(), "checkFolderDataExit db", e);
            }
        }
        return result;
    }

    /**
     * Returns true only when the file at localPath exists and its MD5 equals the cloud value. An
     * existing file whose MD5 differs or cannot be computed is deleted. This clears a stale copy
     * before a download and removes a bad result after one. A missing file returns false and
     * nothing is touched.
     */
    private boolean checkMd5Same(String localPath, String cloud) {
        File localFile = new File(localPath);
        log(getTagInfo(), "3", "local file exit result:" + localFile.exists() + " ### path:" + localPath);
        if (localFile.exists()) {
            String localMd5 = FileHelper.getMD5(localFile);
            log(getTagInfo(), "3", "local file md5:" + localMd5 + " ### cloud md5 :" + cloud);
            if (localMd5 != null && localMd5.equals(cloud)) {
                log(getTagInfo(), "3", "checkMd5Same cloud and local same md5");
                return true;
            } else {
                boolean result = FileHelper.deleteFile(new File(localPath));
                log(getTagInfo(), "3", "md5 not same delete result:" + result);
                return false;
            }
        }
        return false;
    }

    /**
     * Two downloads match when physics path plus file name are equal, joined with no separator. If
     * this task is priority and the other is not priority, or is a priority task not yet executed,
     * the other is removed from the pool list and false is returned. A non-priority task that
     * matches always returns true, as does a priority task meeting an executed priority one. For
     * example, a priority request for album/a.jpg meeting a queued non-priority download of
     * album/a.jpg removes the queued one.
     */
    @Override
    public boolean baseEquals(Object obj) {
        boolean same = false;
        if (obj instanceof PhotoDownloadCallable) {
            PhotoDownloadCallable another = (PhotoDownloadCallable)obj;
            String mineId = syncOperateFile.getPhysicsPath() + syncOperateFile.getFileName();
            String otherId = another.syncOperateFile.getPhysicsPath() + another.syncOperateFile.getFileName();
            same = mineId.equals(otherId);
            if (same) {
                if (this.isPriority() && another.isPriority()) {
                    if (!another.isExecuted()) {
                        removeFromPoolList(another);
                        same = false;
                    }
                } else if (this.isPriority() && !another.isPriority()) {
                     removeFromPoolList(another);
                    same = false;
                } else if (!this.isPriority() && another.isPriority()) {
                    same = true;
                }
                log(getTagInfo(), "3", ".....flag:" + same + ".....baseEquals:" + mineId + ", this.isPriority:" + this.isPriority() + ",other.isPriority():" + another.isPriority() + ",other.isExecuted:" + another.isExecuted());
            }
        }
        return same;
    }
    
    @Override
    public Object call() throws JSONException {
        log(getTagInfo(), "3", "come into");
        if (!checkFolderDataExit(syncOperateFile)) {
            log(getTagInfo(), "3", "down checkFolderDataExit db not exit");
            return null;
        }
        log(getTagInfo(), "3", "down checkFolderDataExit db exit");

        // Path used only for the failure notification below; downloadFile rebuilds the same form.
        String originalpath = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
            + syncOperateFile.getPhysicsPath() + "/" + syncOperateFile.getFileName();
        if (isFromSync) {
            downloadFile(syncOperateFile);
        } else {
            // In non-sync mode the cloud is queried first so the download uses a current URL, MD5
            // and size. A type "2" file whose lookup fails falls through to the failure branch,
            // because the "0"/"1" test then fails as well; any other folder type does the same.
            if ("2".equals(syncOperateFile.getFolderType())
                && queryReceivedPhotoInfo(syncOperateFile)) {
                downloadFile(syncOperateFile);
            } else if (("0".equals(syncOperateFile.getFolderType()) || "1"
                .equals(syncOperateFile.getFolderType()))
                && queryPhotoInfo(syncOperateFile)) {
                downloadFile(syncOperateFile);
            } else {
                log(getTagInfo(), "3", "download queryPhotoInfo is null");
                UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_FAIL, originalpath,
                    syncOperateFile.getPhysicsPath() + "/" + syncOperateFile.getFileName());
            }
        }
        log(getTagInfo(), "3", "download file finish over ok");
        return null;
    }

    /**
     * Every call here passes the instance's own syncOperateFile, so reads through the parameter
     * and through this refer to the same object.
     */
    private void downloadFile(SyncOperateFile syncOperateFile) {
        log(getTagInfo(), "3", "come into downloadFile original");

        // download original
        DownloadItem item = new DownloadItem();
        item.fileSize = syncOperateFile.getSize();
        item.savePath = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                + syncOperateFile.getPhysicsPath() + "/" + syncOperateFile.getFileName();
        // If the local copy already matches, success is reported, even in sync mode, and the
        // transfer is skipped. A mismatching copy has just been deleted by checkMd5Same.
        if (checkMd5Same(item.savePath, syncOperateFile.getMd5())) {
            log(getTagInfo(), "3", "downloadFile cloud and local same md5");
            UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_SUCCESS, item.savePath, syncOperateFile.getPhysicsPath() + "/"
                    + syncOperateFile.getFileName());
            return;
        }

        String originalpath = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir() + this.syncOperateFile.getPhysicsPath() + "/"
            + this.syncOperateFile.getFileName();
        // Type "0" is checked with canExecute(true, true) and types "1" and "2" with
        // canExecute(false, true). On refusal the download stops, with a failure notification only
        // outside sync mode; other folder types are not checked.
        if ("0".equals(this.syncOperateFile.getFolderType())
                && !ExecuteCheckManager.getInstance().canExecute(true, true)) {
            if (!isFromSync) {
                log(getTagInfo(), "3", "download canExecute is false");
                UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_FAIL, originalpath, this.syncOperateFile.getPhysicsPath()
                        + "/" + this.syncOperateFile.getFileName());
            }
            return;
        }

        if (("2".equals(this.syncOperateFile.getFolderType()) || "1".equals(this.syncOperateFile
                .getFolderType()))
                && !ExecuteCheckManager.getInstance().canExecute(false, true)) {
            log(getTagInfo(), "3", "download canExecute is false");
            if (!isFromSync) {
                UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_FAIL, originalpath, this.syncOperateFile.getPhysicsPath() + "/"
                        + this.syncOperateFile.getFileName());
            }
            return;
        }
        log(getTagInfo(), "3", "download start , " + item.savePath);
        // original save path
        DownloadFileRequest downloadFileRequest = new DownloadFileRequest(
            ApplicationContext.getContext(), item, syncOperateFile.getDownOriginalUrl());
        // Download type 0 marks a sync download and 1 a non-sync one.
        if (isFromSync) {
            downloadFileRequest.setDownloadType(0);
        } else {
            downloadFileRequest.setDownloadType(1);
        }
        downloadFileRequest.getJSONResponse();
        // Success is judged by the MD5 of the written file, not by the response. A mismatching
        // file is deleted here, so a failed download leaves nothing at savePath.
        boolean downloadFlag = checkMd5Same(item.savePath, syncOperateFile.getMd5());
        Util.scanFile(false, item.savePath);
        log(getTagInfo(), "3", "download end flag:" + downloadFlag + ", " + item.savePath);

        // In sync mode no result notification is sent.
        if (downloadFlag && !isFromSync) {
            log(getTagInfo(), "3", "downloadFile success over ui:" + item.savePath);
            UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_SUCCESS, item.savePath, syncOperateFile.getPhysicsPath() + "/"
                    + syncOperateFile.getFileName());
        } else if (!isFromSync) {
            log(getTagInfo(), "3", "downloadFile fail over ui:" + item.savePath);
            UIRefreshSender.sendDownloadNotify(ApplicationContext.getContext(), DOWN_FAIL, item.savePath, syncOperateFile.getPhysicsPath() + "/"
                    + syncOperateFile.getFileName());
        }
    }

    /**
     * look up a received photo in its share folder's photo list
     */
    private boolean queryReceivedPhotoInfo(SyncOperateFile jsonData) throws JSONException {
        // Requests the photo list of the share path and takes the first entry whose name equals
        // the file name exactly. Its URL, creation time, MD5 and size are copied into the
        // instance's syncOperateFile. A null body or one with an "error" key returns false. A
        // JSONException from a missing childList or field propagates to call().
        boolean result = false;
        log(getTagInfo(), "3", "down load file path:" + jsonData.getPhysicsPath() + "/" + jsonData.getFileName());
        GetPhotoListRequest getPhotoListRequest = new GetPhotoListRequest(ApplicationContext.getContext());
        getPhotoListRequest.setFolderPath(jsonData.getSharePath());
        getPhotoListRequest.getJSONResponse();
        JSONObject jsonBody = getPhotoListRequest.getJsonBody();
        if (jsonBody == null || jsonBody.has("error")) {
            log(getTagInfo(), "3", "not premission no need sync this dir");
            return result;
        }
        JSONArray childList = jsonBody.getJSONArray("childList");
        int count = childList.length();
        for (int i = 0; i < count; i++) {
            JSONObject itemJson = childList.getJSONObject(i);
            if (itemJson == null) {
                continue;
            }
            log(getTagInfo(), "3", itemJson.toString());
            if (itemJson.get("name") != null
                && itemJson.get("name").toString().equals(jsonData.getFileName())) {
                syncOperateFile.setPhysicsPath(jsonData.getPhysicsPath());
                syncOperateFile.setFolderType(jsonData.getFolderType());
                syncOperateFile.setSharePath(jsonData.getSharePath());
                syncOperateFile.setDownOriginalUrl(itemJson.getString("url"));
                syncOperateFile.setCreateTime(itemJson.getString("createTime"));
                syncOperateFile.setFileName(itemJson.getString("name"));
                syncOperateFile.setMd5(itemJson.getString("md5"));
                syncOperateFile.setSize(itemJson.getLong("size"));
                return true;
            }
        }
        log(getTagInfo(), "3", "cloud no file match");
        return result;
    }

    /**
     * Requests file info for a one-element JSON array of paths; for example, physics path "album"
     * and name "a.jpg" give ["album/a.jpg"]. Only the first successList entry is used. Its name is
     * cut after the last slash, so "x/album/a.jpg" becomes "a.jpg", and it must equal the file
     * name before URL, creation time, MD5 and size are copied. An empty list, a name mismatch, a
     * null body or an "error" key return false.
     */
    private boolean queryPhotoInfo(SyncOperateFile jsonData) throws JSONException {
        boolean result = false;
        log(getTagInfo(), "3", "down load file path:" + jsonData.getPhysicsPath() + "/" + jsonData.getFileName());
        GetFileInfoRequest getFileInfo = new GetFileInfoRequest(ApplicationContext.getContext());
        StringBuilder sb = new StringBuilder();
        sb.append("[\"").append(jsonData.getPhysicsPath() + "/" + jsonData.getFileName()).append("\"]");
        getFileInfo.setFileInfo(sb.toString());
        getFileInfo.getJSONResponse();
        JSONObject jsonBody = getFileInfo.getJsonBody();
        if (jsonBody == null || jsonBody.has("error")) {
            log(getTagInfo(), "3", "not premission no need sync this dir");
            return result;
        }
        JSONArray jsonArray = jsonBody.getJSONArray("successList");
        if (jsonArray != null) {
            if (jsonArray.length() != 0) {
                JSONObject itemJson = jsonArray.getJSONObject(0);
                if (itemJson != null) {
                    log(getTagInfo(), "3", itemJson.toString());
                    String name = itemJson.get("name").toString();
                    String jsonFileName = name.substring(name.lastIndexOf("/") + 1);
                    String fileName = jsonFileName;
                    if (!fileName.equals(jsonData.getFileName())) {
                        log(getTagInfo(), "3", "cloud no file match");
                        return result;
                    }
                    syncOperateFile.setPhysicsPath(jsonData.getPhysicsPath());
                    syncOperateFile.setFolderType(jsonData.getFolderType());
                    syncOperateFile.setSharePath(jsonData.getSharePath());
                    syncOperateFile.setDownOriginalUrl(itemJson.getString("url"));
                    syncOperateFile.setCreateTime(itemJson.getString("createTime"));
                    syncOperateFile.setFileName(fileName);
                    syncOperateFile.setMd5(itemJson.getString("md5"));
                    syncOperateFile.setSize(itemJson.getLong("size"));
                    return true;
                }
                log(getTagInfo(), "3", "cloud no file match");
            }
        }
        return result;
    }
}
