package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MusicResult$1
  implements Parcelable.Creator<MusicResult>
{
  /**
   * Reads singer, song list, then music list, starting after the tag. A null parcel gives null.
   */
  public MusicResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    MusicResult result = new MusicResult();
    result.setSinger(parcel.readString());
    result.mSong = parcel.createStringArrayList();
    result.mMusicList = parcel.createStringArrayList();
    return result;	
    }
    return null;
}

  public MusicResult[] newArray(int size)
  {
    return new MusicResult[size];
  }
}
