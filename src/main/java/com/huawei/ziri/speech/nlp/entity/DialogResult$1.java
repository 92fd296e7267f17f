package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class DialogResult$1
  implements Parcelable.Creator<DialogResult>
{
  /**
   * Mirrors DialogResult.writeToParcel after the tag. Each readString must line up with the
   * writeString of the same field.
   */
  public DialogResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    DialogResult result = new DialogResult();
    result.setRawText(parcel.readString());
    result.setQuestion(parcel.readString());
    result.setAnswer(parcel.readString());
    result.setTopic(parcel.readString());
    result.setAudioUrl(parcel.readString());
    result.setTip(parcel.readString());
    // 0 means success; any other value is read as failure.
    boolean success = parcel.readInt() == 0;
    result.setSuccessful(success);
    return result;	
    }
    return null;
}

  public DialogResult[] newArray(int size)
  {
    return new DialogResult[size];
  }
}
