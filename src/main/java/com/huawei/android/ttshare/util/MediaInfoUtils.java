/*
 * Converts between the app's playlist items, DLNA media nodes and the cloud service's MediaInfo
 * records, and measures local file sizes. The size helpers open each path with FileInputStream and
 * add up available(). They return either an index cut-off or a pair of strings: the size formatted
 * by FileUtils, then the raw byte count. Conversions from MediaInfo choose video or image from
 * FileUtils.getFileType on the media name and skip any other type. Conversions to MediaInfo copy
 * the node's data path into both thumbnail and file name.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;

import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaInfoUtils
{

    /**
     * Returns how many leading items fit within 52,428,800 bytes (50 MiB): the index of the first
     * item that pushes the running total over the limit, or the list size when all fit. Example:
     * items of 30, 15 and 10 MiB give totals 30, 45 and 55, so the result is 2.
     */
    public static int countPlayableItems(List<PlayListItemInfo> playList)
    {
        FileInputStream fis = null;
        int size = 0;
        int beginIndex = 0;
        int endIndex = playList.size();

        try
        {
            for (int i = beginIndex; i < endIndex; i++)
            {
                String path = playList.get(i).getItemNode().getData();
                // Closes the previous item's stream before opening the next, so at most one stream
                // is open at a time.
                if (fis != null)
                {
                    fis.close();
                }
                fis = new FileInputStream(path);
                // available() on a freshly opened stream is taken as the file's size.
                size += fis.available();
                if (size > 52428800)
                {
                    return i;
                }
            }
        }
        catch (FileNotFoundException ex)
        {
            // A path that can't be opened, or a failed read, ends the loop, and the method then
            // falls through to return the full list size.
            ex.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return endIndex;
    }

    /**
     * Returns the given percentage of one file's size, truncated to whole bytes: 1000 bytes at 25
     * gives 250. If the file can't be opened the size stays 0.
     */
    public static ArrayList getPartialSizeInfo(String path, int percent)
    {
        FileInputStream fis = null;
        long size = 0;

        try
        {
            fis = new FileInputStream(path);
            size = (long) ((long) fis.available() * percent * 0.01);
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<String> results = new ArrayList<String>();
        results.add(FileUtils.formatByteSize(size));
        results.add(String.valueOf(size));

        return results;
    }

    /**
     * Totals available() over all paths. An open or read failure stops the loop and returns the
     * total so far, so the result may cover only the leading files. An empty list gives 0.
     */
    public static ArrayList sumFileSizes(List<String> files)
    {
        FileInputStream fis = null;
        long size = 0;

        try
        {
            for (String file : files)
            {
                if (null != fis)
                {
                    fis.close();
                }
                fis = new FileInputStream(file);
                size += fis.available();
            }
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<String> results = new ArrayList<String>();
        results.add(FileUtils.formatByteSize(size));
        results.add(String.valueOf(size));

        return results;
    }

    /**
     * Builds a one-element list holding a MediaInfo for the item. The node's data path becomes
     * both thumbnail and file name, the ref id goes into duration, the temp url into media path,
     * and the node id into source type.
     */
    public static ArrayList toMediaInfoList(String mediaType, PlayListItemInfo playListItemInfo, Context context)
    {
        // add item
        MediaInfo mediaInfo = new MediaInfo();

        String iconUri = playListItemInfo.getItemNode().getData();
        mediaInfo.setThumbUrl(iconUri);
        mediaInfo.setFileName(iconUri);

        mediaInfo.setMediaName(playListItemInfo.getItemName());

        mediaInfo.setDuration(playListItemInfo.getItemNode().getRefId());

        mediaInfo.setMediaPath(playListItemInfo.getItemNode().getTempurl());

        // Video and image items get the fixed local folder names; any other type keeps the item's
        // own folder id.
        if (mediaType.equals("video"))
        {
            mediaInfo.setFolderName(CloudFileUtil.localVideoName);
        }
        else if (mediaType.equals("image"))
        {
            mediaInfo.setFolderName(CloudFileUtil.localAlbumName);
        }
        else
        {
            mediaInfo.setFolderName(playListItemInfo.getFolderId());
        }

        mediaInfo.setSourceType(playListItemInfo.getItemNode().getId());

        ArrayList mediaInfoList = new ArrayList();
        mediaInfoList.add(mediaInfo);

        return mediaInfoList;
    }

    /**
     * Turns MediaInfo records into video or image playlist items. Records with no media name or
     * another file type are skipped, and a null input gives an empty list.
     */
    public static ArrayList mediaInfosToPlayList(ArrayList<MediaInfo> mediaInfoList, Context context)
    {

        ArrayList pliList = new ArrayList();
        if (mediaInfoList == null)
        {
            return pliList;
        }

        for (MediaInfo mediaInfo : mediaInfoList)
        {
            if (mediaInfo.getMediaName() == null)
            {
                continue;
            }

            String mediaName = mediaInfo.getMediaName();

            DLNAMediaInfo info = null;
            PlayListItemInfo tmpItemInfo = new PlayListItemInfo();
            // Type code 2 from FileUtils.getFileType is handled as video and 3 as image.
            if (FileUtils.getFileType(new File(mediaName)) == 2)
            {
                tmpItemInfo.setItemMediaType("video");
                info = DLNAMediaInfo.getInstance("video");

            }
            else if (FileUtils.getFileType(new File(mediaName)) == 3)
            {
                tmpItemInfo.setItemMediaType("image");
                info = DLNAMediaInfo.getInstance("image");
            }
            else
            {
                // Skipped records are logged with their name.
                LogUtil.info("convertToPlayListItemInfo", "mediaName is:" + mediaName);
                continue;
            }

            info.setName(mediaName);
            // The record's file name becomes the node's data path, the reverse of what
            // playListToMediaInfos stores.
            info.setData(mediaInfo.getFileName());
            info.setTitle(mediaName);
            tmpItemInfo.setItemNode(info);
            tmpItemInfo.setFolderId(mediaInfo.getFolderName());
            tmpItemInfo.setItemName(mediaName);
            pliList.add(tmpItemInfo);

        }
        return pliList;
    }

    /**
     * Every item gets the same folder name: the local video name for video, and the local album
     * name for any other type, audio included.
     */
    public static ArrayList<MediaInfo> playListToMediaInfos(ArrayList<PlayListItemInfo> tempPlayList, Context context,
            String mediaType)
    {
        ArrayList<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();
        String folderName = "";
        if (mediaType.equals("video"))
        {
            folderName = CloudFileUtil.localVideoName;
        }
        else
        {
            folderName = CloudFileUtil.localAlbumName;
        }

        // add playlist media
        for (PlayListItemInfo playListItemInfo : tempPlayList)
        {
            // add item
            MediaInfo mediaInfo = new MediaInfo();

            String iconUri = playListItemInfo.getItemNode().getData();
            mediaInfo.setThumbUrl(iconUri);
            mediaInfo.setFileName(iconUri);

            mediaInfo.setMediaName(playListItemInfo.getItemName());
            mediaInfo.setFolderName(folderName);

            mediaInfoList.add(mediaInfo);
        }

        return mediaInfoList;
    }

    /**
     * A null mediaInfo yields an empty PlayListItemInfo, never null. Subclasses other than video, audio
     * and image leave the media type and icon unset.
     */
    public static PlayListItemInfo toPlayListItem(DLNAMediaInfo mediaInfo)
    {
        PlayListItemInfo plItemInfo = new PlayListItemInfo();
        if (mediaInfo != null)
        {
            plItemInfo.setId(mediaInfo.getId());
            // 获得item的name
            plItemInfo.setItemName(mediaInfo.getName());

            // 获得device source
            DeviceInfo deviceInfo = findDeviceOf(mediaInfo);
            // Items whose device is not in DeviceManager keep no source address or device.
            if (deviceInfo != null)
            {
                plItemInfo.setDMSUDNSource(deviceInfo.getAddress());
                plItemInfo.setDevice(deviceInfo);
            }

            // 获得媒体类型（audio，video和image）和图标的uri
            if (mediaInfo instanceof DLNAVideoInfo)
            {
                plItemInfo.setItemMediaType("video");
                plItemInfo.setIconUri(mediaInfo.getAlbumArtUri());
            }
            else if (mediaInfo instanceof DLNAAudioInfo)
            {
                plItemInfo.setItemMediaType("audio");
                plItemInfo.setIconUri(mediaInfo.getAlbumArtUri());
            }
            else if (mediaInfo instanceof DLNAImageInfo)
            {
                plItemInfo.setItemMediaType("image");
                plItemInfo.setIconUri(mediaInfo.getAlbumArtUri());
            }
            // item 默认不是父节点
            plItemInfo.setContainer(false);

            // The item holds a reference to the same node object passed in.
            plItemInfo.setItemNode(mediaInfo);
            plItemInfo.setParentFolderId(mediaInfo.getParentId());
        }
        return plItemInfo;
    }

    private static HashMap deviceCache = new HashMap();

    /**
     * Looks up mediaInfo's device id in DeviceManager's device map. Returns null for a null mediaInfo or an
     * unknown device.
     */
    public static DeviceInfo findDeviceOf(DLNAMediaInfo mediaInfo)
    {
        if (mediaInfo == null)
        {
            return null;
        }

        DeviceInfo devInfo =
                (DeviceInfo) DeviceManager.getInstance().getDevices().get(mediaInfo.getDeviceId());
        if (devInfo == null)
        {
            return null;
        }
        return devInfo;
    }

    /**
     * Works like mediaInfosToPlayList, except for the play location. Each item plays from a cached
     * copy named big_ plus the media name when that file exists in the cache directory, otherwise
     * from the record's remote media path. isOttVideo records which source was chosen.
     */
    public static ArrayList syncToPlayListItems(ArrayList<MediaInfo> syncList, Context context)
    {
        ArrayList pliList = new ArrayList();
        if (syncList == null)
        {
            return pliList;
        }

        for (MediaInfo mediaInfo : syncList)
        {
            if (mediaInfo.getMediaName() == null)
            {
                continue;
            }

            mediaInfo.getFileName();
            String mediaName = mediaInfo.getMediaName();

            DLNAMediaInfo info = null;
            PlayListItemInfo tmpItemInfo = new PlayListItemInfo();
            if (FileUtils.getFileType(new File(mediaName)) == 2)
            {
                tmpItemInfo.setItemMediaType("video");
                info = DLNAMediaInfo.getInstance("video");

            }
            else if (FileUtils.getFileType(new File(mediaName)) == 3)
            {
                tmpItemInfo.setItemMediaType("image");
                info = DLNAMediaInfo.getInstance("image");
            }
            else
            {
                LogUtil.info("convertSyncToDLNAListItemInfo", "media name:" + mediaName);
                continue;
            }

            // Example: media name a.jpg gives cacheDir/big_a.jpg.
            String ottPath = CacheUtils.getCacheDirectory(context) + "/" + "big_" + mediaName;
            String url;

            // prefer the locally cached copy, otherwise play from the remote path
            if (new File(ottPath).exists())
            {
                info.isOttVideo = false;
                url = ottPath;
            }
            else
            {
                url = mediaInfo.getMediaPath();
                info.isOttVideo = true;
            }

            LogUtil.info("convertSyncToDLNAListItemInfo", "url is:" + url);

            info.setName(mediaName);
            info.setData(url);
            info.setTitle(mediaName);
            tmpItemInfo.setItemNode(info);
            tmpItemInfo.setFolderId(mediaInfo.getFolderName());
            // The thumbnail comes from the record's file name, and the source field holds the
            // cache path even when that file doesn't exist.
            tmpItemInfo.setIconUri(mediaInfo.getFileName());
            tmpItemInfo.setDMSUDNSource(ottPath);
            tmpItemInfo.setItemName(mediaName);
            pliList.add(tmpItemInfo);
        }
        return pliList;
    }

}
