package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MapResult$1
  implements Parcelable.Creator<MapResult>
{
  /**
   * Called after NlpResult's creator has already read the tag. The points list comes last, after
   * the status int.
   */
  public MapResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    MapResult result = new MapResult();
    result.mOperation = parcel.readString();
    result.mUrl = parcel.readString();
    result.setRawText(parcel.readString());
    result.setTip(parcel.readString());
    boolean success = parcel.readInt() == 0;
    result.setSuccessful(success);
    // Replaces the default empty list. A list written as null comes back as null.
    result.mPoints = parcel.createStringArrayList();
    return result;	
    }
    return null;
}

  public MapResult[] newArray(int size)
  {
    return new MapResult[size];
  }
}
