package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class StockResult$1
  implements Parcelable.Creator<StockResult>
{
  /**
   * Reads after the tag, in the exact order StockResult.writeToParcel writes. The two doubles and
   * the long come first.
   */
  public StockResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    StockResult result = new StockResult();
    result.mPrice = parcel.readDouble();
    result.mClosingPrice = parcel.readDouble();
    result.mTime = parcel.readLong();
    result.mName = parcel.readString();
    result.mCode = parcel.readString();
    result.mDataUrl = parcel.readString();
    result.mKLineChartUrl = parcel.readString();
    result.setRawText(parcel.readString());
    result.setTip(parcel.readString());
    // Each flag is true only when its int is 0.
    boolean known = parcel.readInt() == 0;
    result.isKnown = known;
    boolean grail = parcel.readInt() == 0;
    result.isStockGrail = grail;
    boolean success = parcel.readInt() == 0;
    result.setSuccessful(success);
    boolean imageAvailable = parcel.readInt() == 0;
    result.isImageAvai = imageAvailable;
    // The byte array is present only when the image flag was 0. Reading it in any other case would
    // run past the written data.
    if (result.isImageAvai)
      result.mImageByteArray = parcel.createByteArray();
    return result;	
    }
    return null;
}

  public StockResult[] newArray(int size)
  {
    return new StockResult[size];
  }
}
