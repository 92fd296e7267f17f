/*
 * Mutable holder for one photo record: its remote path, owning shared path, new flag, creation
 * time, size, MD5, file name and URL, each set and read through plain accessors with no checks.
 * toString reports six of these fields and leaves out photoSize and photoUrl.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public final class FolderPhoto {
    private String sharedPath;
    private String photoPathRemote;
    /**
     * Exposed through isNew and setNew rather than accessors named after the field; it is a
     * primitive, so a fresh object reads false until set.
     */
    private boolean newFlag;
    private String createTime;
    /**
     * Boxed Long, so it stays null until set, and unboxing the result of getPhotoSize while it is
     * null throws.
     */
    private Long photoSize;
    private String md5;
    private String fileName;
    private String photoUrl;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getPhotoPathRemote() {
        return photoPathRemote;
    }

    public Long getPhotoSize() {
        return photoSize;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSharedPath() {
        return sharedPath;
    }

    public boolean isNew() {
        return newFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNew(boolean isNew) {
        this.newFlag = isNew;
    }

    public void setPhotoPathRemote(String photoPathRemote) {
        this.photoPathRemote = photoPathRemote;
    }

    public void setPhotoSize(Long photoSize) {
        this.photoSize = photoSize;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSharedPath(String sharedPath) {
        this.sharedPath = sharedPath;
    }

    @Override
    public String toString() {
        // %b prints true or false, and each unset String field prints as the text null rather than
        // failing.
        return String.format("sharedPath %s;photoPathRemote %s;isNew %b;createTime %s;md5 %s;fileName %s;",
                this.sharedPath, this.photoPathRemote, this.newFlag, this.createTime, this.md5, this.fileName);
    }
}
