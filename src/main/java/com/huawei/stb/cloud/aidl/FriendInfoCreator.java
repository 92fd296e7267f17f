package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds FriendInfo objects from a parcel. The typed create and createArray back the raw Creator
 * methods.
 */
final class FriendInfoCreator
  implements Parcelable.Creator<FriendInfo>
{
  public FriendInfo create(Parcel paramParcel)
  {
    return new FriendInfo(paramParcel);
  }

  public FriendInfo[] createArray(int paramInt)
  {
    return new FriendInfo[paramInt];
  }

  @Override
  public FriendInfo createFromParcel(Parcel paramParcel)
  {
    return create(paramParcel);
  }

  @Override
  public FriendInfo[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
}
