/*
 * Mutable record for one shared folder: its name, remote path, info text, creation time, sharer
 * name and account, int type and share path. Values are set and read through plain accessors with
 * no checks, and toString reports every field.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public final class SharedFolder {
    private String folderName;
    private String folderPathRemote;
    private String folderInfo;
    private String createTime;
    private String sharerName;
    private String sharerAccount;
    /**
     * Defaults to 0, equal to SharedFolderConstans.FOLDER_TYPE_AUTO, so a folder whose type was
     * never set reads as that type.
     */
    private int folderType;
    /**
     * Kept apart from folderPathRemote; the two are stored and returned independently.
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
        // The three literals are joined at compile time into one format string; %d takes the int
        // folderType, so a type of 1 prints "folderType 1", and the output ends after sharePath
        // with no trailing semicolon.
        return String.format("folderName %s;folderPathRemote %s;createTime %s;"
                                +"sharerName %s;sharerAccount %s;folderInfo %s;"
                                +"folderType %d;sharePath %s",
                this.folderName, this.folderPathRemote, this.createTime,
                this.sharerName, this.sharerAccount, this.folderInfo,
                this.folderType, this.sharePath);
    }
}
