package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds FolderInfo objects from a parcel. The typed create and createArray back the raw Creator
 * methods.
 */
final class FolderInfoCreator
  implements Parcelable.Creator<FolderInfo>
{
  public FolderInfo create(Parcel paramParcel)
  {
    return new FolderInfo(paramParcel);
  }

  public FolderInfo[] createArray(int paramInt)
  {
    return new FolderInfo[paramInt];
  }

  @Override
  public FolderInfo createFromParcel(Parcel paramParcel)
  {
    return create(paramParcel);
  }

  @Override
  public FolderInfo[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
}
