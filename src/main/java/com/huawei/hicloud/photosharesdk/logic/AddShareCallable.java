/*
 * Runs one add-to-album request on the serial pool and returns null on every path, so a caller
 * learns nothing about the outcome. It first turns the album's local folder into a path relative
 * to the base dir and looks up that album's share path. It then copies each picture and stores one
 * task per picture while a task-table operator stays open. Finally it writes all photo rows in a
 * single batch, sends the refresh and starts a sync.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.database.DBConstants;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.ControllableDBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.database.dao.TaskInfo;
import com.huawei.hicloud.photosharesdk.exception.FileIncompleteException;
import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.Util;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk3.logic.call.SerialCallable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds local pictures to one of my shared albums: each picture is copied into the album's folder
 * under a new name, a thumbnail is made, and a photo row plus a pending upload task (operation 0)
 * are stored; a sync of the album then uploads them.
 */
class AddShareCallable extends SerialCallable
{
    /**
     * @param param HashMap with "context", "localPath" (the album's local folder, base dir +
     *            physics path) and "orgPhotoPath" (String[] of the pictures)
     */
    public AddShareCallable(HashMap<Object, Object> param)
    {
        // The map is kept by the parent class and read back in call through getCallParam.
        super(param);
    }
    
    @Override
    public Object call()
    {
        // Missing keys read as null. orgPhotoPath has no null check, so it must be present for the
        // loop below.
        HashMap<Object, Object> param = (HashMap<Object, Object>) getCallParam();
        Context context = (Context) param.get("context");
        String localPath = (String) param.get("localPath");
        String[] orgPhotoPaths = (String[]) param.get("orgPhotoPath");
        String baseDir = DirSetting.getDir(context).getBaseDir();
        // The album must lie under the base dir. For example, base "/sd/base" and localPath
        // "/sd/base/Albums/A" give the relative path "/Albums/A".
        if (localPath == null || baseDir == null || !localPath.startsWith(baseDir))
        {
            log(getTagInfo(), DEBUG, "addShare: album not under base dir " + localPath);
            return null;
        }
        String physicsPath = localPath.substring(baseDir.length());
        if (physicsPath.endsWith("/"))
        {
            // A trailing slash is removed, so "/sd/base/Albums/A/" gives the same "/Albums/A" used
            // to look up FolderPathR.
            physicsPath = physicsPath.substring(0, physicsPath.length() - 1);
        }
        DBFuncCollector collector = new DBFuncCollector(context);
        // Only the SharePath column of the first row found is used.
        List<Object[]> sharePaths = collector.query(DBConstants.TableName.SharedFolder, "FolderPathR", physicsPath,
                "SharePath");
        if (sharePaths.isEmpty() || sharePaths.get(0).length == 0 || sharePaths.get(0)[0] == null)
        {
            log(getTagInfo(), DEBUG, "addShare: no shared album " + physicsPath);
            return null;
        }
        String sharePath = sharePaths.get(0)[0].toString();
        
        ArrayList<FolderPhoto> folderPhotos = new ArrayList<FolderPhoto>();
        // The controllable collector is opened once and reused for every addTaskInfo in the loop,
        // instead of opening and closing the table once per picture.
        ControllableDBFuncCollector taskCollector = new ControllableDBFuncCollector();
        taskCollector.openTaskInfoOperator(context);
        try
        {
            for (String orgPath : orgPhotoPaths)
            {
                File src = new File(orgPath);
                // Missing or empty files are skipped before anything is copied or stored.
                if (!src.isFile() || src.length() == 0)
                {
                    log(getTagInfo(), DEBUG, "addShare: no file " + orgPath);
                    continue;
                }
                // The new name is used for both the copy and the remote path, so the row and the
                // task agree.
                String name = FileHelper.getNewName(context, src.getName());
                String destPath = localPath + "/" + name;
                try
                {
                    FileHelper.copySingleFile(context, src, new File(destPath));
                    FileHelper.generateImage(context, destPath);
                }
                catch (NoEnoughSpaceException e)
                {
                    log(getTagInfo(), "addShare", e);
                    // When space runs out, that picture gets no photo row and no task, and the
                    // loop moves on to the next one.
                    continue;
                }
                catch (FileIncompleteException e)
                {
                    // An incomplete copy is only logged, and the picture still gets its photo row
                    // and task.
                    log(getTagInfo(), "addShare", e);
                }
                // One timestamp is shared by the row and the task of the same picture.
                String createTime = Util.LT2UTC();
                FolderPhoto folderPhoto = new FolderPhoto();
                folderPhoto.setCreateTime(createTime);
                folderPhoto.setSharedPath(sharePath);
                folderPhoto.setNew(true);
                folderPhoto.setPhotoPathRemote(physicsPath + "/" + name);
                folderPhotos.add(folderPhoto);
                
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setCreateTime(createTime);
                taskInfo.setCurrentStage(1);
                taskInfo.setOperationType(0);
                taskInfo.setPhotoName(name);
                // The task keeps the original file's path, while both remote paths use the new
                // name.
                taskInfo.setPhotoPathLocal(orgPath);
                taskInfo.setPhotoPathRemote(physicsPath + "/" + name);
                // The result of addTaskInfo is ignored, and tasks are stored before any photo row
                // exists.
                taskCollector.addTaskInfo(taskInfo);
            }
        }
        finally
        {
            // The task operator is closed even if the loop throws.
            taskCollector.closeTaskInfoOperator();
        }
        if (folderPhotos.isEmpty())
        {
            // When no picture made it through, there is no refresh and no sync.
            return null;
        }
        // All photo rows are written in one call, through the collector opened at the start.
        collector.addPhoto(folderPhotos);
        UIRefreshSender.sendContentChange(context, localPath, 1, 0);
        LocalCloudSync.getInstance().startSync(1, sharePath, 0, 2);
        return null;
    }
}
