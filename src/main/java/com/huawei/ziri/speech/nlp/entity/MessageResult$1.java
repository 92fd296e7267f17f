package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MessageResult$1
  implements Parcelable.Creator<MessageResult>
{
  /**
   * Reads content, contacts, raw text, tip and status in the order MessageResult writes them,
   * starting after the tag.
   */
  public MessageResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    MessageResult smsResult = new MessageResult();
    smsResult.mContent = parcel.readString();
    smsResult.mContacts = parcel.createStringArrayList();
    smsResult.setRawText(parcel.readString());
    smsResult.setTip(parcel.readString());
    // 0 means success; anything else is failure.
    boolean success = parcel.readInt() == 0;
    smsResult.setSuccessful(success);
    return smsResult;	
    }
    return null;
}

  public MessageResult[] newArray(int size)
  {
    return new MessageResult[size];
  }
}
