/*
 * Parcelable friend record with account id, name, avatar or cover path, status, share count and
 * flag. Both parcel methods handle six fields in one order, three strings then three ints, so a
 * new field must be added to both in the same position.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInfo implements Parcelable, Cloneable {
	public static final Parcelable.Creator<FriendInfo> CREATOR = new FriendInfoCreator();
	private String accountId;
	private String name;
	private String avatarUrl;
	/**
	 * status starts at 1 and has no setter, so apart from this default it changes only through
	 * readFromParcel.
	 */
	private int status = 1;
	private int shareCount = 0;
	/**
	 * flag likewise starts at 0 and is set only by readFromParcel.
	 */
	private int flag = 0;

	public FriendInfo() {
	}

	/**
	 * FriendInfoCreator uses this constructor to rebuild a friend from a parcel.
	 */
	FriendInfo(Parcel in) {
		readFromParcel(in);
	}

	public int describeContents() {
		return 0;
	}

	public String getName() {
		return this.name;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void readFromParcel(Parcel in) {
		this.accountId = in.readString();
		this.name = in.readString();
		this.avatarUrl = in.readString();
		this.status = in.readInt();
		this.shareCount = in.readInt();
		this.flag = in.readInt();
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccountId() {
		return this.accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getShareCount() {
		return this.shareCount;
	}

	public int getFlag() {
		return this.flag;
	}

	public void writeToParcel(Parcel out, int parcelableFlags) {
		out.writeString(this.accountId);
		out.writeString(this.name);
		out.writeString(this.avatarUrl);
		out.writeInt(this.status);
		out.writeInt(this.shareCount);
		out.writeInt(this.flag);
	}

	/** A friend's cover (thumbnail) path travels in the avatar slot. */
	public String getCoverPath() {
		return this.avatarUrl;
	}

	public void setCoverPath(String coverPath) {
		this.avatarUrl = coverPath;
	}
}
