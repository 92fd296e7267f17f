package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Friend record that crosses binder calls through CREATOR.
 */
public class FriendInfo implements Parcelable, Cloneable {
	public static final Parcelable.Creator<FriendInfo> CREATOR = new FriendInfoCreator();
	private String accountId;
	private String name;
	private String avatarUrl;
	/**
	 * These defaults apply only to objects built with the no-arg constructor. A parcelled object
	 * takes the sender's values.
	 */
	private int status = 1;
	private int shareCount = 0;
	private int flag = 0;

	public FriendInfo() {
	}

	FriendInfo(Parcel paramParcel) {
		readFromParcel(paramParcel);
	}

	public int describeContents() {
		return 0;
	}

	public String getName() {
		return this.name;
	}

	public void setShareCount(int paramInt) {
		this.shareCount = paramInt;
	}

	/**
	 * Read order must equal the write order in writeToParcel, since the values are positional.
	 */
	public void readFromParcel(Parcel paramParcel) {
		this.accountId = paramParcel.readString();
		this.name = paramParcel.readString();
		this.avatarUrl = paramParcel.readString();
		this.status = paramParcel.readInt();
		this.shareCount = paramParcel.readInt();
		this.flag = paramParcel.readInt();
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public void setAccountId(String paramString) {
		this.accountId = paramString;
	}

	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	public void setAvatarUrl(String paramString) {
		this.avatarUrl = paramString;
	}

	public int getShareCount() {
		return this.shareCount;
	}

	public int getFlag() {
		return this.flag;
	}

	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.accountId);
		paramParcel.writeString(this.name);
		paramParcel.writeString(this.avatarUrl);
		paramParcel.writeInt(this.status);
		paramParcel.writeInt(this.shareCount);
		paramParcel.writeInt(this.flag);
	}

	/** A friend's cover (thumbnail) path travels in the avatar slot. */
	public String getCoverPath() {
		return this.avatarUrl;
	}

	public void setCoverPath(String paramString) {
		this.avatarUrl = paramString;
	}
}
