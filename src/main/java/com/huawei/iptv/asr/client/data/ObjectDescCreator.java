/*
 * Rebuilds ObjectDesc objects from a Parcel through their package-private constructor, and
 * allocates typed arrays of them.
 */
package com.huawei.iptv.asr.client.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectDescCreator implements Parcelable.Creator {
    ObjectDescCreator() {
    }

    public ObjectDesc createFromParcel(Parcel in) {
        return new ObjectDesc(in);
    }

    public ObjectDesc[] newArray(int size) {
        return new ObjectDesc[size];
    }
}
