/*
 * Uploads one local photo to the cloud and, on success, removes its pending task record and
 * updates its folder-photo row. call() runs its checks in order: enough cloud space for the file,
 * the file not already on the cloud, a shared-folder record for its share path in the local
 * database, and permission from ExecuteCheckManager for its folder type. Only after all of these
 * pass does uploadFile send the file. Every path returns the SyncOperateFile held by the instance,
 * and uploads are matched to each other by their cloud path.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk.broadcast.sender.ErrorSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;
import com.huawei.hicloud.photosharesdk3.bi.Report;
import com.huawei.hicloud.photosharesdk3.database.DBConstants;
import com.huawei.hicloud.photosharesdk3.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.request.CheckFileExistRequest;
import com.huawei.hicloud.photosharesdk3.request.GetUserInfoRequest;
import com.huawei.hicloud.photosharesdk3.request.UploadUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadCallable extends BaseCallable {

    /**
     * Cloud path "physicsPath/fileName", fixed at construction and used as the identity in
     * baseEquals.
     */
    private String photoDbankPath = "";

    private SyncOperateFile syncOperateFile= new SyncOperateFile();

    /**
     * The argument must be a SyncOperateFile; anything else fails the cast with
     * ClassCastException.
     */
    public PhotoUploadCallable(Object obj, long key, int sign) {
        super(obj, key, sign);
        syncOperateFile = (SyncOperateFile) obj;
        StringBuilder sb = new StringBuilder();
        sb.append(syncOperateFile.getPhysicsPath()).append("/").append(syncOperateFile.getFileName());
        photoDbankPath = sb.toString();
    }

    /**
     * check cloud file exist
     */
    private boolean checkCloudFile() throws JSONException {
        // Returns false, meaning the file must be uploaded, only when the response has a failList
        // whose first entry has errCode "103". A null body, no failList, an empty failList or any
        // other error code all return true, and call() then skips the upload. Example:
        // {"failList":[{"errCode":"103"}]} gives false.
        boolean result = false;
        CheckFileExistRequest checkFileInfo = new CheckFileExistRequest(ApplicationContext.getContext());
        StringBuilder fileInfo = new StringBuilder();
        fileInfo.append("[\"").append(syncOperateFile.getPhysicsPath() + "/" + syncOperateFile.getFileName()).append("\"]");
        checkFileInfo.setFileInfo(fileInfo.toString());
        checkFileInfo.getJSONResponse();
        log(getTagInfo(), "3", "before upload check cloud exist, name:" + fileInfo.toString());
        JSONObject jsonObj = checkFileInfo.getJsonBody();
        if (jsonObj != null && jsonObj.has("failList")) {
            JSONArray failArray = jsonObj.getJSONArray("failList");
            if (failArray.length() > 0) {
                String errorCode = failArray.getJSONObject(0).getString("errCode");
                if (!"103".equals(errorCode)) {
                    result = true;
                } else {
                    log(getTagInfo(), "3", "no need upload file, cloud not exist");
                }
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Allows the upload only when total space (spacecapacity plus spaceextcapacity) is strictly
     * greater than used space plus the local file size; a missing local file counts as 0 bytes.
     * Example: 100 + 20 = 120 against 110 + 15 = 125 refuses and broadcasts a no-space error. A
     * null body or any missing key also returns false, but broadcasts nothing. The three values
     * must parse as long integers, or NumberFormatException escapes.
     */
    private boolean checkCloudSpaceIsEnough() throws JSONException {
        boolean result = false;
        GetUserInfoRequest userInfoRequest = new GetUserInfoRequest(
            ApplicationContext.getContext());
        userInfoRequest.getJSONResponse();
        log(getTagInfo(), "3", "dbank space data:" + userInfoRequest.getJsonBodyStr());
        if (userInfoRequest.getJsonBody() != null) {
            if (userInfoRequest.getJsonBody().has("product.spacecapacity")
                && userInfoRequest.getJsonBody().has("profile.spaceextcapacity")
                && userInfoRequest.getJsonBody().has("profile.usedspacecapacity")) {
                String spaceCapacity = userInfoRequest.getJsonBody().getString("product.spacecapacity");
                String spaceExtCapacity = userInfoRequest.getJsonBody().getString("profile.spaceextcapacity");
                String usedSpaceCapacity = userInfoRequest.getJsonBody().getString("profile.usedspacecapacity");
                String originalPath = DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()
                        + syncOperateFile.getPhysicsPath() + "/" + syncOperateFile.getFileName();
                File originalFile = new File(originalPath);
                long originalSize = 0;
                if (originalFile.exists()) {
                    originalSize = originalFile.length();
                }
                log(getTagInfo(), "3", "before upload, local file size:" + originalSize);
                long cloud = Long.parseLong(spaceCapacity) + Long.parseLong(spaceExtCapacity);
                long local = originalSize + Long.parseLong(usedSpaceCapacity);
                if (cloud > local) {
                    result = true;
                } else {
                    log(getTagInfo(), "3", "cloud space not enough stop upload:" + originalPath);
                    ErrorSender.sendServerNoSpaceError(ApplicationContext.getContext());
                }
            }
        }
        return result;
    }

    /**
     * Same shared-folder lookup as the download task: true only when a row exists for the share
     * path, and false on any database exception.
     */
    private boolean checkFolderDataExit(SyncOperateFile jsonData) {
        boolean result = false;
        ControllableDBFuncCollector m_collector = new ControllableDBFuncCollector();
        m_collector.openSharedFolderOperator(ApplicationContext.getContext());

        try {
            m_collector.getDatabase().beginTransaction();
            result = !m_collector.getShareFolderBySharePath(jsonData.getSharePath(), ApplicationContext.getContext()).isEmpty();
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
     * upload file to cloud and update the local database
     */
    private SyncOperateFile uploadFile(SyncOperateFile jsonData) throws JSONException {
        // Repeats the folder-type permission test from call(); on refusal the file is returned
        // unchanged and nothing is uploaded.
        if (("0".equals(jsonData.getFolderType()) && !ExecuteCheckManager.getInstance().canExecute(true, true))
                || (("2".equals(jsonData.getFolderType()) || "1".equals(jsonData
                        .getFolderType())) && !ExecuteCheckManager.getInstance().canExecute(false, true))) {
            return jsonData;
        }
        
        log(getTagInfo(), "3", "come into upload original");
        UploadUtil uploadManager = new UploadUtil();
        StringBuilder local = new StringBuilder();
        local.append(DirHelper.getDirInfo(ApplicationContext.getContext()).getBaseDir()).append(jsonData.getPhysicsPath()).append("/")
                .append(jsonData.getFileName());
        // A null response or a non-empty failList counts as failure and leaves the database
        // untouched.
        JSONObject responseJson = uploadManager.upload(ApplicationContext.getContext(), local.toString(), jsonData.getFileName(), jsonData.getPhysicsPath(),
            jsonData.getCreateTime());
        if (null == responseJson) {
            log(getTagInfo(), "3", "upload fail no need insert db");
        } else {
            JSONArray failList = responseJson.getJSONArray("failList");
            if (null != failList && failList.length() > 0) {
                log(getTagInfo(), "3", "upload fail no need insert db");
            } else {
                log(getTagInfo(), "3", "upload this file im" + jsonData.getFileName() + "result:" + responseJson.toString());
                ControllableDBFuncCollector m_collector = new ControllableDBFuncCollector();
                m_collector.openTaskInfoOperator(ApplicationContext.getContext());
                m_collector.openFolderPhoto(ApplicationContext.getContext());

                // Deleting the task record for the photo path, updating the FolderPhoto row with
                // the photo path and share path, and recording the BI count share one transaction.
                // If any step throws, the transaction is ended without being marked successful.
                try {
                    m_collector.getDatabase().beginTransaction();
                    m_collector.deleteTaskInfo(new StringBuilder(String.valueOf(jsonData.getPhysicsPath())).append("/").append(jsonData.getFileName()).toString());
                    m_collector.update(DBConstants.TableName.FolderPhoto, "PhotoPathR", new StringBuilder(String.valueOf(jsonData.getPhysicsPath())).append("/")
                            .append(jsonData.getFileName()).toString(), "SharedPath", jsonData.getSharePath());
                    statisticForBI(jsonData.getFolderType());
                    m_collector.getDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    log(getTagInfo(), "upload", e);
                } finally {
                    // The transaction is ended and both operators are closed even after an
                    // exception. Each close failure is logged on its own, so one failure cannot
                    // stop the other close.
                    m_collector.getDatabase().endTransaction();
                    try {
                        m_collector.closeTaskInfoOperator();
                    } catch (Exception e) {
                        log(getTagInfo(), "upload", e);
                    }
                    try {
                        m_collector.closeFolderPhoto();
                    } catch (Exception e) {
                        log(getTagInfo(), "upload", e);
                    }
                }
            }
        }

        return jsonData;
    }

    /**
     * Counts one photo: folder type "0" toward sync photos, and any other type toward shared
     * photos.
     */
    private void statisticForBI(String folderType) {
        log(getTagInfo(), "3", "BI statisticForBI. folderType=" + folderType);
        if ("0".equals(folderType)) {
            Report.getInstance().addSyncPhotoData(ApplicationContext.getContext(), 1);
        } else {
            Report.getInstance().addSyncSharePhotoData(ApplicationContext.getContext(), 1);
        }
    }

	@Override
	public boolean baseEquals(Object obj) {
		boolean same = false;
		if (obj instanceof PhotoUploadCallable) {
			PhotoUploadCallable another = (PhotoUploadCallable)obj;
			same = photoDbankPath.equals(another.photoDbankPath);
		}
		return same;
	}
    
	
	@Override
	public Object call() throws JSONException {
		log(getTagInfo(), "3", "come into");
    	if (!checkCloudSpaceIsEnough()) {
            log(getTagInfo(), "3", "before upload cloud space not enough");
        } else {
            log(getTagInfo(), "3", "cloud space enough");
            // 1.check cloud file info exist or not
            if (checkCloudFile()) {
                log(getTagInfo(), "3", "no need upload file, cloud exist");
            } else if (!checkFolderDataExit(syncOperateFile)) {
                log(getTagInfo(), "3", "up checkFolderDataExit db not exit");
            } else {
                log(getTagInfo(), "3", "up checkFolderDataExit db exit");
                // Permission is checked here and again inside uploadFile; a refusal at either
                // point returns the file without uploading.
                if (("0".equals(syncOperateFile.getFolderType()) && !ExecuteCheckManager.getInstance().canExecute(
                        true, true))
                        || (("2".equals(syncOperateFile.getFolderType()) || "1"
                                .equals(syncOperateFile.getFolderType())) && !ExecuteCheckManager.getInstance().canExecute(false, true))) {
                	return syncOperateFile;
                }
                try {
                	// uploadFile returns the same object it was given, so the field keeps
                	// referring to that object.
                	syncOperateFile =  uploadFile(syncOperateFile);
                } catch (Exception e) {
                	log(getTagInfo(), "", e);
                }
            }
        }
        
        return syncOperateFile;
	}
}
