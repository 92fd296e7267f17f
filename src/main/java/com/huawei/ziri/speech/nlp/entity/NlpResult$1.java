package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class NlpResult$1
  implements Parcelable.Creator<NlpResult>
{
  /**
   * Entry point for reading any result. It consumes the leading type int and passes the rest of
   * the parcel to a subclass creator, which expects the tag to be gone already. A subclass creator
   * called directly on a parcel that still holds the tag would misread every field.
   */
  public NlpResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    NlpResult result = null;
    // the leading int written by each subclass selects its creator
    int type = parcel.readInt();
    switch (type)
    {
    case 0:
      result = (NlpResult)TelephoneResult.CREATOR.createFromParcel(parcel);
      break;
    case 1:
      result = (NlpResult)MessageResult.CREATOR.createFromParcel(parcel);
      break;
    case 2:
      result = (NlpResult)StockResult.CREATOR.createFromParcel(parcel);
      break;
    case 3:
      result = (NlpResult)WebsiteResult.CREATOR.createFromParcel(parcel);
      break;
    case 4:
      result = (NlpResult)WeatherResult.CREATOR.createFromParcel(parcel);
      break;
    case 5:
      result = (NlpResult)MapResult.CREATOR.createFromParcel(parcel);
      break;
    case 6:
      result = (NlpResult)SearchResult.CREATOR.createFromParcel(parcel);
      break;
    case 7:
      result = (NlpResult)ContactsResult.CREATOR.createFromParcel(parcel);
      break;
    case 8:
      result = (NlpResult)DialogResult.CREATOR.createFromParcel(parcel);
      break;
    case 9:
      result = (NlpResult)AppResult.CREATOR.createFromParcel(parcel);
      break;
    case 10:
      result = (NlpResult)MusicResult.CREATOR.createFromParcel(parcel);
      break;
    case 99:
      result = (NlpResult)TranscriptionResult.CREATOR.createFromParcel(parcel);
      break;
    // An unknown tag returns null and leaves the remaining fields unread.
    default:
      break;
    }
    return result;
    }
    return null;
}

  public NlpResult[] newArray(int size)
  {
    return new NlpResult[size];
  }
}
