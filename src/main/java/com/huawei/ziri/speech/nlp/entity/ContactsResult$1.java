package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ContactsResult$1
  implements Parcelable.Creator<ContactsResult>
{
  /**
   * Reads after the tag has been consumed, in write order: raw text, tip, status, contacts.
   */
  public ContactsResult createFromParcel(Parcel parcel)
  {
	if (parcel != null) {
    ContactsResult result = new ContactsResult();
    result.setRawText(parcel.readString());
    result.setTip(parcel.readString());
    // Any value other than 0 reads back as a failure.
    boolean success = parcel.readInt() == 0;
    result.setSuccessful(success);
    result.mContacts = parcel.createStringArrayList();
    return result;	
    }
    return null;
  }

  public ContactsResult[] newArray(int size)
  {
    return new ContactsResult[size];
  }
}
