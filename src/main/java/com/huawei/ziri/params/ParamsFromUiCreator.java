/*
 * Parcelable creator for ParamsFromUi: reading a parcel delegates to the Parcel constructor, and
 * newArray returns a null-filled array.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

/*package*/ class ParamsFromUiCreator implements Parcelable.Creator{

    @Override
    public ParamsFromUi createFromParcel(Parcel source) {
        return new ParamsFromUi(source);
    }

    @Override
    public ParamsFromUi[] newArray(int size) {
        return new ParamsFromUi[size];
    }

}
