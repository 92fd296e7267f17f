/*
 * Holds a photo record: checksum, remote path, creation time, file name and a new flag, all set
 * and read through plain accessors.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for one of the user's own photos.
 */
public final class MyPhotoInfo {

    private String photomd5;

    private String photopathRemote;

    private String createTime;

    private String fileName;
    /**
     * False until setNew is called, and toString leaves this flag out.
     */
    private boolean isNew;


    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPhotoPathRemote() {
        return photopathRemote;
    }

	/**
	 * These accessor names keep the lower-case md5 spelling of the field, unlike FolderPhoto's
	 * getMd5.
	 */
	public String getPhotomd5()
	{
		return photomd5;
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

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public void setPhotoPathRemote(String photoRemotePath) {
        this.photopathRemote = photoRemotePath;
    }

	public void setPhotomd5(String photomd5)
	{
		this.photomd5 = photomd5;
	}

    @Override
    public String toString() {
        return String.format("photomd5 %s;photopathRemote %s;createTime %s;fileName %s;", photomd5,
                photopathRemote, createTime, fileName);
    }

}
