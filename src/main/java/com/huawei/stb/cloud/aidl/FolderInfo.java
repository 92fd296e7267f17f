package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Folder record that crosses binder calls through CREATOR.
 */
public class FolderInfo implements Parcelable, Cloneable {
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
	 * Package-private because only FolderInfoCreator builds instances from a parcel.
	 */
	FolderInfo(Parcel paramParcel) {
		readFromParcel(paramParcel);
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public String getName() {
		return this.name;
	}

	public void setCount(int paramInt) {
		this.count = paramInt;
	}

	/**
	 * Field order must match writeToParcel exactly. Parcel values carry no names, so one mismatch
	 * shifts every later field.
	 */
	public void readFromParcel(Parcel paramParcel) {
		this.folderId = paramParcel.readString();
		this.thumbUrl = paramParcel.readString();
		this.folderPath = paramParcel.readString();
		this.remark = paramParcel.readString();
		this.createTime = paramParcel.readLong();
		this.ownerName = paramParcel.readString();
		this.parentId = paramParcel.readString();
		this.name = paramParcel.readString();
		this.count = paramParcel.readInt();
		this.flags = paramParcel.readInt();
		this.mediaType = paramParcel.readString();
		this.shareId = paramParcel.readString();
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public int getCount() {
		return this.count;
	}
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.folderId);
		paramParcel.writeString(this.thumbUrl);
		paramParcel.writeString(this.folderPath);
		paramParcel.writeString(this.remark);
		paramParcel.writeLong(this.createTime);
		paramParcel.writeString(this.ownerName);
		paramParcel.writeString(this.parentId);
		paramParcel.writeString(this.name);
		paramParcel.writeInt(this.count);
		paramParcel.writeInt(this.flags);
		paramParcel.writeString(this.mediaType);
		paramParcel.writeString(this.shareId);
	}

	public void setFileCount(int paramInt) {
		this.count = paramInt;
	}

	public void setMediaCount(int paramInt) {
		this.count = paramInt;
	}

	public int getMediaCount() {
		return this.count;
	}
}
