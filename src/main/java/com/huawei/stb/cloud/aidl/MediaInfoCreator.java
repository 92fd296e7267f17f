package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds MediaInfo objects from a parcel. The typed create and createArray back the raw Creator
 * methods.
 */
final class MediaInfoCreator
  implements Parcelable.Creator<MediaInfo>
{
  public MediaInfo create(Parcel paramParcel)
  {
    return new MediaInfo(paramParcel);
  }

  public MediaInfo[] createArray(int paramInt)
  {
    return new MediaInfo[paramInt];
  }

  @Override
  public MediaInfo createFromParcel(Parcel paramParcel)
  {
    return create(paramParcel);
  }

  @Override
  public MediaInfo[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
}
