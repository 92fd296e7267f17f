/*
 * Holds, for one folder type, the folders found only locally and only in the cloud as two lists of
 * SyncOperateFolder, plus a separately stored count.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import java.util.ArrayList;

/**
 * 用来存储当本地和云端分组对比时 本地多余的和云端多余的部分
 */
public class SyncFolderPartition
{
    private String folderType = "";
    /**
     * Not derived from the two lists; it holds whatever setSize last stored, starting at 0.
     */
    private int size = 0;
    private ArrayList<SyncOperateFolder> localList = new ArrayList<SyncOperateFolder>();
    private ArrayList<SyncOperateFolder> cloudList = new ArrayList<SyncOperateFolder>();

    public ArrayList<SyncOperateFolder> getCloudList()
    {
        return cloudList;
    }

    public String getFolderType()
    {
        return folderType;
    }

    public ArrayList<SyncOperateFolder> getLocalList()
    {
        return localList;
    }

    public int getSize()
    {
        return size;
    }

    /**
     * Stores the passed list reference without copying, so later changes to that list show through
     * getCloudList.
     */
    public void setCloudList(ArrayList<SyncOperateFolder> cloudList)
    {
        this.cloudList = cloudList;
    }

    public void setFolderType(String folderType)
    {
        this.folderType = folderType;
    }

    public void setLocalList(ArrayList<SyncOperateFolder> localList)
    {
        this.localList = localList;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

}
