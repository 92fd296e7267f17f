package com.huawei.iptv.stb.dlna.local.editer;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.database.LocContentDelProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalContentDelInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.FileUtils;
import com.huawei.iptv.stb.dlna.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地内容文件编辑类
 * <p>
 * 
 * 包含以下功能： <br/>
 * 1、删除文件 <br/>
 * 2、删除文件夹及其下文件 <br/>
 * 3、拷贝文件 <br/>
 * 
 */
public class FileAndDirEditer implements IEditer
{

    /**
     * TAG
     */
    private final String TAG = "FileAndDirEditer";

    /**
     * FileEditer
     */
    public FileAndDirEditer()
    {

    }

    /**
     * 复制本地文件夹
     * 
     * @param oriPath oriPath
     * @param newPath newPath
     * @return 是否成功
     */
    @Override
    public boolean copyDir(final String oriPath, final String newPath)
    {
        boolean result = false;
        return result;
    }

    /**
     * 复制文件
     * 
     * @param oriFile原文件
     * @param newFile新文件
     * @return 是否成功
     */
    @Override
    public boolean copyFile(final String oriFile, final String newFile)
    {
        // Returns false when the source is missing or not a regular file, or when the target
        // already exists. An existing target is never overwritten.
        boolean result = false;
        File oldOne = new File(oriFile);
        File newOne = new File(newFile);
        // Check if the file we are looking for is a file indeed
        if (null == oldOne || !oldOne.isFile())
        {
            Log.E(TAG, oriFile + " is not a file.");
            return result;
        }
        // Check for existence of file new file.
        if (newOne.exists())
        {
            Log.I(TAG, newFile + " is exist.");
        }
        else
        {
            // If it doesn't exist create it/
            FileUtils.copyFileFromLocalDevice(oldOne, newOne);
            // true here only records that the target was absent and the copy was invoked.
            result = true;
        }
        return result;
    }

    /**
     * 移动本地文件夹
     * 
     * @param oriPath oriPath
     * @param newPath newPath
     * @return 是否成功
     */
    @Override
    public boolean moveDir(final String oriPath, final String newPath)
    {
        boolean result = false;
        return result;
    }

    /**
     * 移动文件
     * 
     * @param oriFile ori File
     * @param newFile new File
     * @return 是否成功
     */
    @Override
    public boolean moveFile(final String oriFile, final String newFile)
    {
        boolean result = false;
        return result;
    }

    /**
     * 删除文件夹
     * 
     * @param path path
     * @param context Context
     * @return 是否查到该目录下的媒体文件
     */
    @Override
    public boolean removeDir(final String path, Context context)
    {
        // All matching rows are read and the cursor is closed before any file is deleted. The path
        // is the only argument bound into the query's where clause.
        List<LocalContentDelInfo> mediaInfoList = new ArrayList<LocalContentDelInfo>();
        LocContentDelProjectionProvider delProvider = new LocContentDelProjectionProvider();
        MediaInfo mediaInfo = new LocalContentDelInfo(delProvider);
        List<DyadicData> array = new ArrayList<DyadicData>();
        DyadicData dVtmp = new DyadicData();
        dVtmp.setStrValue(path);
        array.add(dVtmp);
        Cursor cursor = DataBaseUtil.query(context, mediaInfo.getUri(),
            mediaInfo.getProjection(), mediaInfo.getWhere(array), null, null);
        if (cursor != null)
        {
            LocContentDelProjectionProvider aProvider = new LocContentDelProjectionProvider();
            while (cursor.moveToNext())
            {
                LocalContentDelInfo mediaInfo1 = new LocalContentDelInfo(aProvider);
                mediaInfo1.importRecord(cursor);
                mediaInfoList.add(mediaInfo1);
            }
            cursor.close();

            // 单个文件删除失败不影响其余文件
            for (LocalContentDelInfo mediaInfo1 : mediaInfoList)
            {
                removeFile(mediaInfo1.getData());
            }
            // Returns true whenever the query yielded a cursor, even with no rows or with failed
            // deletions. Database rows are left untouched here.
            return true;
        }
        else
        {
            Log.I(TAG, "don't have media file in " + path);
            return false;
        }

    }

    /**
     * 删除文件
     * 
     * @param file 要删除的文件
     * @return 是否成功
     */
    @Override
    public boolean removeFile(final String file)
    {
        // A missing path or a directory returns false. The only other false result is a failed
        // delete of an existing regular file.
        boolean result = true;
        File oldOne = new File(file);
        if (null == oldOne || !oldOne.isFile())
        {
            Log.E(TAG, file + " is not a file.");
            return false;
        }
        if (!oldOne.exists())
        {
            Log.I(TAG, file + " is not exist.");
        }
        else
        {
            if (!oldOne.delete())
            {
                Log.E(TAG, file + " delete fail.");
                result = false;
            }
        }
        return result;
    }

}
