/*
 * Parcelable map point holding latitude, longitude, a size and album and city names.
 */
package com.huawei.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class MapItem implements Parcelable {
	public double mLat;// 纬度数
	public double mLon;// 经度数
	public int mSize;
	public String mAlbumName;
	public String mCityName;
	/* package */MapItem(Parcel in) {
		mLat = in.readDouble();
		mLon = in.readDouble();
		mSize = in.readInt();
		mCityName = in.readString();
		mAlbumName = in.readString();
	}

	public MapItem() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(mLat);
		dest.writeDouble(mLon);
		dest.writeInt(mSize);
		dest.writeString(mCityName);
		dest.writeString(mAlbumName);
	}

	/**
	 * Parcel looks up this CREATOR field by name to rebuild MapItem instances.
	 */
	public static final Parcelable.Creator CREATOR = new MapItemCreator();
}
