/*
 * Builds FolderInfo objects and arrays for the Parcelable machinery. createFromParcel and newArray
 * forward to create and createArray.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderInfoCreator
  implements Parcelable.Creator<FolderInfo>
{
  public FolderInfo create(Parcel in)
  {
    return new FolderInfo(in);
  }

  public FolderInfo[] createArray(int size)
  {
    return new FolderInfo[size];
  }

  @Override
  public FolderInfo createFromParcel(Parcel in)
  {
    return create(in);
  }

  @Override
  public FolderInfo[] newArray(int size)
  {
    return createArray(size);
  }
}
