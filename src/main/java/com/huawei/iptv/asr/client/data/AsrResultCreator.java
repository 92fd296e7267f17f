/*
 * Rebuilds AsrResult objects from a Parcel through their package-private constructor, and
 * allocates typed arrays of them.
 */
package com.huawei.iptv.asr.client.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AsrResultCreator implements Parcelable.Creator {
    AsrResultCreator() {
    }

    public AsrResult createFromParcel(Parcel in) {
        return new AsrResult(in);
    }

    public AsrResult[] newArray(int size) {
        return new AsrResult[size];
    }
}
