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
  public MediaInfo create(Parcel in)
  {
    return new MediaInfo(in);
  }

  public MediaInfo[] createArray(int size)
  {
    return new MediaInfo[size];
  }

  @Override
  public MediaInfo createFromParcel(Parcel in)
  {
    return create(in);
  }

  @Override
  public MediaInfo[] newArray(int size)
  {
    return createArray(size);
  }
}
