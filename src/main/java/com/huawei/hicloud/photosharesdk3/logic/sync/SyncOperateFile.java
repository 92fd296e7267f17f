/*
 * Carries one file's metadata during sync, with every field defaulting to an empty string or zero.
 * Identity rests on file name and share path alone: equals and hashCode read only those two, so
 * two files with different URLs, sizes or MD5 values still count as the same file, for instance in
 * hash-based sets.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

public class SyncOperateFile {
	private String downOriginalUrl = "";// 原始大图url
	private String downThumbUrl = "";// 缩略图url
	private String sharePath = "";
	private String physicsPath = "";
	private String isNew = "";// 是否是当前用户上传的
	private String fileName = "";// 名称
	private String createTime = "";// 创建时间
	private long size = 0L;// 大小
	private String md5 = "";// 缩略图MD5
	private String folderType = "";// 文件分组类型

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		// Precondition: fileName and sharePath of this object are non-null; they start as empty
		// strings and only change through the setters.
		SyncOperateFile other = (SyncOperateFile) obj;
		if (getFileName().equals(other.getFileName()) && getSharePath().equals(other.getSharePath())){
				return true;
		}
		
		return false;
	}
	
	public String getCreateTime() {
		return createTime;
	}

	public String getDownOriginalUrl() {
		return downOriginalUrl;
	}

	public String getDownThumbUrl() {
		return downThumbUrl;
	}
	

	public String getFileName() {
		return fileName;
	}

	public String getFolderType() {
		return folderType;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getMd5() {
		return md5;
	}

	public String getPhysicsPath() {
		return physicsPath;
	}

	public String getSharePath() {
		return sharePath;
	}

	public long getSize() {
		return size;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, so equal files always hash alike; for example
		// fileName "a" (hash 97) and sharePath "" (hash 0) give 31*97+0 = 3007.
		int result = (getFileName() == null) ? 0 : getFileName().hashCode();
		return 31 * result + ((getSharePath() == null) ? 0 : getSharePath().hashCode());
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDownOriginalUrl(String downOriginalUrl) {
		this.downOriginalUrl = downOriginalUrl;
	}

	public void setDownThumbUrl(String downThumbUrl) {
		this.downThumbUrl = downThumbUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFolderType(String folderType) {
		this.folderType = folderType;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setPhysicsPath(String physicsPath) {
		this.physicsPath = physicsPath;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}

	public void setSize(long size) {
		this.size = size;
	}

	

}
