/*
 * Holds one photo entry of a shared folder: folder path, remote path, creation time, new flag,
 * checksum, URL, file name and size. All of these are set and read through plain accessors with no
 * checks, and toString prints neither photoUrl nor photoSize.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for a photo in a shared folder.
 */
public final class FolderPhoto {

    private String sharedPath;

    private String photoPathRemote;

    /**
     * False until setNew is called; the accessor pair is isNew/setNew rather than get/set.
     */
    private boolean isNew;

    private String createTime;

	private String md5;

	private String photoUrl;

    private String fileName;
    /**
     * A boxed Long, so the size stays null until it is set, and unboxing it before then throws
     * NullPointerException.
     */
    private Long photoSize;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }
	
	public String getMd5()
	{
		return md5;
	}

    public String getPhotoPathRemote() {
        return photoPathRemote;
    }

	public Long getPhotoSize()
	{
		return photoSize;
	}
	
	public String getPhotoUrl()
	{
		return photoUrl;
	}

    public String getSharedPath() {
        return sharedPath;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}
	
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setPhotoPathRemote(String photoRemotePath) {
        this.photoPathRemote = photoRemotePath;
    }

	public void setPhotoSize(Long photoSize)
	{
		this.photoSize = photoSize;
	}
	
	public void setPhotoUrl(String photoUrl)
	{
		this.photoUrl = photoUrl;
	}
	
    public void setSharedPath(String sharedPath) {
        this.sharedPath = sharedPath;
    }

    @Override
    public String toString() {
        return String.format(
				"sharedPath %s;photoPathRemote %s;isNew %b;createTime %s;md5 %s;fileName %s;",
				sharedPath, photoPathRemote, isNew,	createTime, md5, fileName);
    }

}
