/*
 * Parcelable folder record passed between the service and its clients. readFromParcel and
 * writeToParcel must handle the twelve fields in the same order, folderId through shareId; a
 * mismatch misreads every field after it. One count field backs getCount, setCount, setFileCount,
 * setMediaCount and getMediaCount, so the last setter called wins.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderInfo implements Parcelable, Cloneable {
	/**
	 * Android looks up this static CREATOR field by name when it rebuilds a FolderInfo from a
	 * parcel.
	 */
	public static final Parcelable.Creator<FolderInfo> CREATOR = new FolderInfoCreator();
	private String folderId;
	private String thumbUrl;
	private String folderPath;
	private String remark;
	private long createTime;
	private String ownerName;
	private String parentId;
	private String name;
	private int count;
	private int flags;
	private String mediaType;
	private String shareId;

	public FolderInfo() {
	}

	/**
	 * FolderInfoCreator uses this constructor to build instances straight from a parcel.
	 */
	FolderInfo(Parcel in) {
		readFromParcel(in);
	}

	public int describeContents() {
		// No file descriptors are written, so there are no content flags to report.
		return 0;
	}

	public String getName() {
		return this.name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void readFromParcel(Parcel in) {
		this.folderId = in.readString();
		this.thumbUrl = in.readString();
		this.folderPath = in.readString();
		this.remark = in.readString();
		this.createTime = in.readLong();
		this.ownerName = in.readString();
		this.parentId = in.readString();
		this.name = in.readString();
		this.count = in.readInt();
		this.flags = in.readInt();
		this.mediaType = in.readString();
		this.shareId = in.readString();
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return this.count;
	}
	public void writeToParcel(Parcel out, int parcelableFlags) {
		out.writeString(this.folderId);
		out.writeString(this.thumbUrl);
		out.writeString(this.folderPath);
		out.writeString(this.remark);
		out.writeLong(this.createTime);
		out.writeString(this.ownerName);
		out.writeString(this.parentId);
		out.writeString(this.name);
		out.writeInt(this.count);
		out.writeInt(this.flags);
		out.writeString(this.mediaType);
		out.writeString(this.shareId);
	}

	public void setFileCount(int fileCount) {
		this.count = fileCount;
	}

	public void setMediaCount(int mediaCount) {
		this.count = mediaCount;
	}

	public int getMediaCount() {
		return this.count;
	}
}
