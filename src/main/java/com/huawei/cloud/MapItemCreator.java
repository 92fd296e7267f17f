/*
 * Parcelable.Creator for MapItem whose untyped methods hand off to typed helpers that build an
 * item from a Parcel or allocate an array.
 */
package com.huawei.cloud;

import android.os.Parcel;
import android.os.Parcelable;

class MapItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public MapItem readItem(Parcel parcel) {
		return new MapItem(parcel);
	}

	public MapItem[] newItemArray(int size) {
		return new MapItem[size];
	}

}
