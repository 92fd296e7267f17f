/*
 * Copies or downloads audio and image files into one download directory, and deletes media files
 * or folders together with their rows in the local content provider. Plain file work is handed to
 * the IEditer built in the constructor, while downloads go through HttpURLConnection in this
 * class. copyLocFile first checks that the save directory holds fewer than twenty entries, then
 * chooses a local copy or a download by operation type. removeLocFile deletes one file, or for a
 * directory each file the provider query returns for it and then the folder, and removes each
 * provider row through the file_del path only after its delete succeeds.
 */
package com.huawei.iptv.stb.dlna.local.editer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.iptv.stb.dlna.data.database.LocContentDelProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalContentDelInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalContentInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalDevConst;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件编辑类
 * <p>
 * 
 */
public class LocFileEditer implements ILocFileEditer
{
    // 限制最大数目20
    private static final int MAX_FAVOTITE = 20;

    // FileEditer
    private IEditer editer;

    private final String TAG = "LocFileEditer";

    /**
     * Both save paths read the same system property with the same default, so audio and images
     * land in one directory; the path is joined directly to file names, so it must end with a
     * separator.
     */
    private String saveImagePath = System.getProperty("huawei.stb.download.dir", "/data/download/");

    private String saveAudioPath = System.getProperty("huawei.stb.download.dir", "/data/download/");

    /**
     * FileEditer
     */
    public LocFileEditer()
    {
        // Every file-level copy and delete below goes through this editer.
        editer = new FileAndDirEditer();
    }
    
    /**
     * 判断目录下音视频文件是否已达上限
     * 
     * @return boolean
     */
    private boolean checkMAXFile()
    {
        // True only when the directory can be listed and holds fewer than MAX_FAVOTITE entries. A
        // missing or unreadable directory gives false and blocks every copy. Subdirectories count
        // as entries.
        boolean result = false;
        File file = new File(getSaveAudioPath());
        File[] files = file.listFiles();

        if (null != files)
        {
            // Example: with 19 entries the check passes and one more copy brings the total to 20;
            // with 20 entries every later copy fails.
            result = files.length < MAX_FAVOTITE;
        }
        return result;
    }


    /**
     * 下载文件并以realName为名字保存
     * 
     * @param mediaType
     *            媒体类型
     * @param uri
     *            文件路径
     * @param realName
     *            文件名称，不带后缀名
     * @return 是否下载成功
     */
    private boolean downloadFile(int mediaType, String uri, String realName)
    {
        HttpURLConnection urlConn = null;
        Log.D(TAG, "begin download: " + uri);
        boolean retValue = false;
        // The extension comes from the last dot in the uri, so a uri ending in song.mp3 gives .mp3
        // until a media-type branch below replaces it.
        String postStr = uri.substring(uri.lastIndexOf("."));
        String savePath = null;
        // 6：音频，8：图片
        if (mediaType == 6)
        {
            savePath = getSaveAudioPath();
            postStr = ".mp4";
        }
        else if (mediaType == 8)
        {
            savePath = getSaveImagePath();
            postStr = ".png";
        }

        // Example: realName "song" with media type 6 gives the download directory followed by
        // song.mp4.
        String fileSavePath = savePath + realName + postStr;
        // Both timeouts are in milliseconds, so connecting and each read give up after five
        // seconds.
        int CONNECT_TIMEOUT = 5000;
        int READ_TIEMOUT = 5000;
        byte[] buffer = new byte[1024];
        int count = 0;
        try
        {
            URL url = new URL(uri);
            urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setConnectTimeout(CONNECT_TIMEOUT);
            urlConn.setReadTimeout(READ_TIEMOUT);
            // Build.VERSION.SDK is the API level as a string; output is enabled on the connection
            // only below level 14.
            if (Integer.parseInt(Build.VERSION.SDK) < 14)
            {
                urlConn.setDoOutput(true);
            }
            urlConn.setRequestMethod("GET");
            // Any failure while opening or connecting returns false here, so the finally block
            // below only runs once a connection exists.
            urlConn.connect();
        }
        catch (Exception e)
        {
            Log.E(TAG, e);
            return false;
        }

        try
        {
            int res = 0;
            try
            {
                // A failure reading the status becomes -1, which falls into the non-200 branch and
                // is logged there.
                res = urlConn.getResponseCode();
            }
            catch (Exception e)
            {
                Log.E(TAG, "respone:" + -1);
                res = -1;
            }
            if (res == 200)
            {
                File destFile = new File(fileSavePath);

                // An existing target is deleted and recreated; only when it is absent are the
                // parent directories made, so createNewFile has somewhere to write.
                if (destFile.exists())
                {
                    destFile.delete();
                }
                else
                {
                    destFile.getParentFile().mkdirs();
                }

                destFile.createNewFile();

                FileOutputStream os = new FileOutputStream(destFile);
                InputStream ins = urlConn.getInputStream();
                try
                {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream; retValue
                    // turns true only after both streams are closed.
                    count = ins.read(buffer);
                    while (count != -1)
                    {
                        os.write(buffer, 0, count);
                        count = ins.read(buffer);
                    }
                    ins.close();
                    os.flush();
                    os.close();
                    retValue = true;
                }
                catch (Exception e)
                {
                    // 写入中断时删除不完整的文件
                    ins.close();
                    os.flush();
                    os.close();
                    destFile.delete();
                    Log.E(TAG, e);
                }
            }
            else
            {
                Log.E(TAG, "response Code:" + res + " --- uri : " + uri);
            }
        }
        catch (Exception e)
        {
            Log.E(TAG, e);
        }
        finally
        {
            // The connection is released on every path past the connect step, whether or not the
            // download succeeded.
            urlConn.disconnect();
        }
        Log.D(TAG, "download: " + uri + ", return " + retValue);

        return retValue;
    }

    /**
     * 获取音乐文件保存路径
     * 
     * @return String
     */
    private String getSaveAudioPath()
    {
        return saveAudioPath;
    }

    /**
     * 获取图片保存的路径
     * 
     * @return 返回图片保存的地址
     */
    private String getSaveImagePath()
    {
        return saveImagePath;
    }

    /**
     * 删除文件夹
     * 
     * @param path
     *            图片或音乐的父文件目录
     * @param context
     *            上下文环境
     * @param editer
     *            文件处理器
     * @return boolean 是否删除成功
     */
    private boolean removeDir(final String path, final Context context, final IEditer editer)
    {
        List<LocalContentDelInfo> mediaInfoList = new ArrayList<LocalContentDelInfo>();
        LocContentDelProjectionProvider delProvider = new LocContentDelProjectionProvider();
        MediaInfo mediaInfo = new LocalContentDelInfo(delProvider);
        List<DyadicData> array = new ArrayList<DyadicData>();
        DyadicData dVtmp = new DyadicData();
        dVtmp.setStrValue(path);
        array.add(dVtmp);
        // The where clause is built from a single DyadicData holding the folder path; a null
        // cursor counts as failure.
        Cursor cursor = DataBaseUtil.query(context, mediaInfo.getUri(), mediaInfo.getProjection(),
            mediaInfo.getWhere(array), null, null);
        if (cursor != null)
        {
            LocContentDelProjectionProvider aProvider = new LocContentDelProjectionProvider();
            while (cursor.moveToNext())
            {
                LocalContentDelInfo mediaInfo1 = new LocalContentDelInfo(aProvider);
                mediaInfo1.importRecord(cursor);
                mediaInfoList.add(mediaInfo1);
            }
            // All rows are read and the cursor is closed before any file is deleted.
            cursor.close();
            Uri uri = Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "file_del");
            for (LocalContentDelInfo mediaInfo1 : mediaInfoList)
            {
                // The first failed file delete stops the loop and returns false, leaving the
                // remaining files and their rows in place.
                if (!editer.removeFile(mediaInfo1.getData()))
                {
                    return false;
                }
                else
                {
                    // The selection arguments are display name, path and media type, in that
                    // order, and the row goes only after its file is gone.
                    DataBaseUtil.delete(context, uri, null, new String []
                    {mediaInfo1.getDisplayName(), mediaInfo1.getPath(),
                     String.valueOf(mediaInfo1.getMediaType())});

                }
            }
            // An empty result also gives true, since nothing needed deleting.
            return true;
        }
        else
        {
            Log.I(TAG, "don't have media file in " + path);
            return false;
        }
    }

    /**
     * 复制文件
     * 
     * @param context
     *            复制文件的上下文
     * @param operationType
     *            操作类型
     * @param mediaType
     *            媒体类型
     * @param oriFile
     *            原文件
     * @param newFile
     *            新文件
     * @return true false
     */
    @Override
    public boolean copyLocFile(final Context context, int operationType, int mediaType,
        String oriFile, String newFile)
    {
        if (null == context || null == oriFile || null == newFile)
        {
            Log.E(TAG, "context or LocalContentInfo is null.");
            return false;
        }
        // The limit check runs before the operation type is examined, so a full directory blocks
        // local copies and downloads alike.
        if (!checkMAXFile())
        {
            return false;
        }
        boolean success = false;

        // -12、-11：本地复制，20：下载；媒体类型 6：音频，8：图片
        switch (operationType)
        {
            // Example: operationType -11 with mediaType 8 copies oriFile to the image path plus
            // newFile, so newFile is a name rather than a full path; any other media type leaves
            // success false.
            case -12:
            case -11:
                if (6 == mediaType)
                {
                    Log.D(TAG, "start copy the auido");
                    // copyFile returns false when the target already exists, so repeating a copy
                    // under the same name fails.
                    success = editer.copyFile(oriFile, getSaveAudioPath() + newFile);
                }
                else if (8 == mediaType)
                {
                    success = editer.copyFile(oriFile, getSaveImagePath() + newFile);
                }
                break;
            case 20:
                Log.D(TAG, "start copy the data");
                if ((6 == mediaType) || (8 == mediaType))
                {
                    // For downloads oriFile is the URL and newFile a name without extension;
                    // downloadFile appends .mp4 or .png.
                    success = downloadFile(mediaType, oriFile, newFile);
                }
                break;
            // Unknown operation types leave success false.
            default:
                break;
        }
        return success;
    }


    /**
     * 删除文件
     * 
     * @param context
     *            删除文件的上下文
     * @param mediaInfo
     *            媒体信息
     * @return true false
     */
    @Override
    public boolean removeLocFile(final Context context, final LocalContentInfo mediaInfo)
    {
        if (null == context || null == mediaInfo)
        {
            Log.E(TAG, "context or LocalContentInfo is null.");
            return false;
        }

        // Types 4, 6 and 8 are deleted as single files and type 2 as a directory; any other type
        // fails.
        int mediaType = mediaInfo.getMediaType();
        // 4、6、8：媒体文件，2：目录
        if ((4 == mediaType) || (6 == mediaType)
            || (8 == mediaType))
        {
            // removeFile returns false when the path is not an existing regular file, so a row
            // whose file is already gone stays in the provider.
            if (!editer.removeFile(mediaInfo.getData()))
            {
                return false;
            }
            else
            {
                Uri uri = Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "file_del");
                DataBaseUtil.delete(context, uri, null, new String []
                {mediaInfo.getDisplayName(), mediaInfo.getPath(),
                 String.valueOf(mediaInfo.getMediaType())});
                return true;
            }
        }
        else if (2 == mediaType)
        {
            // The folder and its row go once the files in it are gone.
            if (!removeDir(mediaInfo.getData(), context, editer) || !new File(mediaInfo.getData()).delete())
            {
                return false;
            }
            // The folder row goes only after every listed file and the folder itself are deleted;
            // File.delete fails on a non-empty folder, so any file the query did not return keeps
            // both the folder and its row.
            DataBaseUtil.delete(context, Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "file_del"), null,
                new String [] {mediaInfo.getDisplayName(), mediaInfo.getPath(), String.valueOf(mediaType)});
            return true;
        }
        else
        {
            // Reached for any media type other than 2, 4, 6 and 8; the log text is shared with the
            // null check above.
            Log.E(TAG, "context or LocalContentInfo is null.");
            return false;
        }
    }

}
