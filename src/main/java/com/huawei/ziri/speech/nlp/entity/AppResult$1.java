package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class AppResult$1
  implements Parcelable.Creator<AppResult>
{
  /**
   * Expects the parcel positioned just past the type tag. A null parcel yields null.
   */
  public AppResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    AppResult result = new AppResult();
    result.mNames = parcel.createStringArrayList();
    return result;	
    }
    return null;
}

  public AppResult[] newArray(int size)
  {
    return new AppResult[size];
  }
}
