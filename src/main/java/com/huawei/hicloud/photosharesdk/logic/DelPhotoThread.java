/*
 * Runs once on its own thread and returns nothing. For each photo it deletes the original file,
 * then its "_thumb" file, and collects a row to delete. All rows are then removed in one database
 * call, after every file has been handled.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.database.dao.FolderPhoto;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.ArrayList;

/**
 * Deletes photos on this device: the original under the base dir, its "_thumb" file beside it, and
 * the photo rows. The cloud side is removed by the request the caller sends.
 */
class DelPhotoThread extends Thread
{
    private final Context context;
    
    private final ArrayList<SharePhoto> photoList;
    
    private final boolean isMyPhoto;
    
    public DelPhotoThread(Context context, ArrayList<SharePhoto> photoList, boolean isMyPhoto)
    {
        this.context = context;
        this.photoList = photoList;
        this.isMyPhoto = isMyPhoto;
    }
    
    @Override
    public void run()
    {
        String baseDir = DirSetting.getDir(context).getBaseDir();
        ArrayList<FolderPhoto> rows = new ArrayList<FolderPhoto>();
        for (SharePhoto photo : photoList)
        {
            String dbankPath = photo.getDbankPath();
            // A path containing ".." is skipped, so the joined path cannot climb above the base
            // dir.
            if (dbankPath == null || dbankPath.contains(".."))
            {
                continue;
            }
            String path = baseDir + dbankPath;
            FileHelper.deleteFile(path);
            int dot = path.lastIndexOf(".");
            // A thumbnail name is built only when the last dot lies in the file name itself.
            // "/A/b.jpg" gives "/A/b_thumb.jpg", while "/a.b/c" gives no thumbnail.
            if (dot > path.lastIndexOf("/"))
            {
                FileHelper.deleteFile(path.substring(0, dot) + "_thumb" + path.substring(dot));
            }
            FolderPhoto row = new FolderPhoto();
            // The row carries only the remote path, which is the only value the delete can match
            // on.
            row.setPhotoPathRemote(dbankPath);
            rows.add(row);
        }
        if (!rows.isEmpty())
        {
            new DBFuncCollector(context).delPhoto(rows);
        }
        // The count is the number of rows queued; the results of deleteFile are not checked.
        SDKObject.log(SDKObject.getTagInfo(), "3", "DelPhotoThread deleted:" + rows.size() + ",isMyPhoto:" + isMyPhoto);
    }
}
