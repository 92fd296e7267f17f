/*
 * Builds FriendInfo objects and arrays for the Parcelable machinery. createFromParcel and newArray
 * forward to create and createArray.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class FriendInfoCreator
  implements Parcelable.Creator<FriendInfo>
{
  public FriendInfo create(Parcel in)
  {
    return new FriendInfo(in);
  }

  public FriendInfo[] createArray(int size)
  {
    return new FriendInfo[size];
  }

  @Override
  public FriendInfo createFromParcel(Parcel in)
  {
    return create(in);
  }

  @Override
  public FriendInfo[] newArray(int size)
  {
    return createArray(size);
  }
}
