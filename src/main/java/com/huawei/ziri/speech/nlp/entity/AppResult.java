/*
 * Carries an app-related NLP result: a list of names plus operation and search URL strings. It
 * parcels as type tag 9 followed by the names list. NlpResultCreator reads the tag and hands the
 * rest of the parcel to AppResultCreator.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new AppResultCreator();
    /**
     * Raw ArrayList that writeToParcel passes to writeStringList, so it must hold only strings.
     */
    ArrayList mNames = new ArrayList<String>();
    private String mSearchUrl = "";
    private String mOperation = "";

	public int describeContents() {
        return 0;
    }

    public ArrayList getNames() {
        return this.mNames;
    }

    public String getOperation() {
        return this.mOperation;
    }

    public String getSearchUrl() {
        return this.mSearchUrl;
    }

    public int getType() {
        return 9;
    }

    public void setNames(ArrayList names) {
        this.mNames = names;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public void setSearchUrl(String searchUrl) {
        this.mSearchUrl = searchUrl;
    }

    /**
     * Writes the tag, then the names list. AppResultCreator must read the same fields in the same
     * order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(9);
        parcel.writeStringList(this.mNames);
    }

    static class AppResultCreator
      implements Parcelable.Creator<AppResult>
    {
      /**
       * Starts reading after the tag, so it expects NlpResultCreator to have consumed it already.
       * Only the names list is restored from the parcel, and a list written as null comes back
       * null.
       */
      public AppResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        AppResult result = new AppResult();
        result.mNames = parcel.createStringArrayList();
        return result;	
        }
        return null;
    }

      public AppResult[] newArray(int size)
      {
        return new AppResult[size];
      }
    }
}
