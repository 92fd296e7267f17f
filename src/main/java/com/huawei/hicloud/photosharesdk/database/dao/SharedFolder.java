/*
 * Holds one shared folder's name, remote path, creation time, sharer name and account, info text,
 * type code and share path, all through plain accessors with no checks.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for a shared folder.
 */
public final class SharedFolder {

    private String folderName;

    private String folderPathRemote;

    private String createTime;

    private String sharerName;

    private String sharerAccount;

    private String folderInfo;

    /**
     * An int code that is 0 until set; the setter accepts any value.
     */
    private int folderType;

    /**
     * Kept separately from folderPathRemote; the class ties neither one to the other.
     */
    private String sharePath;

    public String getCreateTime() {
        return createTime;
    }

    public String getFolderInfo() {
        return folderInfo;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPathRemote() {
        return folderPathRemote;
    }

    public int getFolderType() {
        return folderType;
    }

    public String getSharePath() {
        return sharePath;
    }

    public String getSharerAccount() {
        return sharerAccount;
    }

    public String getSharerName() {
        return sharerName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFolderInfo(String folderInfo) {
        this.folderInfo = folderInfo;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPathRemote(String folderPathRemote) {
        this.folderPathRemote = folderPathRemote;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public void setSharerAccount(String sharerAccount) {
        this.sharerAccount = sharerAccount;
    }

    public void setSharerName(String sharerName) {
        this.sharerName = sharerName;
    }

    @Override
    public String toString() {
        // The format string is split across two literals joined with +. Unlike the other fields,
        // it ends without a trailing semicolon, and it prints folderType with %d.
        return String.format(
                "folderName %s;folderPathRemote %s;createTime %s;sharerName %s;sharerAccount %s;"
                        + "folderInfo %s;folderType %d;sharePath %s",
                folderName, folderPathRemote, createTime, sharerName, sharerAccount, folderInfo,
                folderType, sharePath);
    }

}
