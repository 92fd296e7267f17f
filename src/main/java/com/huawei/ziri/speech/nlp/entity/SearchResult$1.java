package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SearchResult$1
  implements Parcelable.Creator<SearchResult>
{
  /**
   * Reads after the tag, in write order: name, URL, engine, raw text, tip, status. A status of 0
   * means success.
   */
  public SearchResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    SearchResult result = new SearchResult();
    result.mName = parcel.readString();
    result.mUrl = parcel.readString();
    result.mSearchEngine = parcel.readString();
    result.setRawText(parcel.readString());
    result.setTip(parcel.readString());
    boolean success = parcel.readInt() == 0;
    result.setSuccessful(success);
    return result;	
    }
    return null;
}

  public SearchResult[] newArray(int size)
  {
    return new SearchResult[size];
  }
}
