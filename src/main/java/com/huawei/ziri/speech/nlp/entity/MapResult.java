/*
 * Models a map NLP result: an operation string, a URL and a list of point strings, on top of the
 * shared raw text, tip and status. The class defines locate and route constants for the operation.
 * The result is parcelled under TYPE_MAP, and MapResultCreator rebuilds it field by field starting
 * just after that tag, which NlpResultCreator has already read.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MapResult extends NlpResult {

	public static final String OPERATION_TYPE_LOCATE = "locate";
	public static final String OPERATION_TYPE_ROUTE = "route";

	public static final Parcelable.Creator CREATOR = new MapResultCreator();
	String mOperation;
	/**
	 * Raw ArrayList that is sent with writeStringList, so it must contain only strings. It starts
	 * empty, but setPoints or a parcel read can make it null.
	 */
	ArrayList mPoints = new ArrayList();
	String mUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the mOperation
	 */
	public String getOperation() {
		return mOperation;
	}

	/**
	 * @return the mPoints
	 */
	public ArrayList getPoints() {
		return mPoints;
	}

	@Override
	public int getType() {
		return TYPE_MAP;
	}

	/**
	 * @return the mUrl
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @param mOperation
	 *            the mOperation to set
	 */
	public void setOperation(String mOperation) {
		this.mOperation = mOperation;
	}

	/**
	 * @param mPoints
	 *            the mPoints to set
	 */
	public void setPoints(ArrayList mPoints) {
		this.mPoints = mPoints;
	}

	/**
	 * @param mUrl
	 *            the mUrl to set
	 */
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	@Override
	public String toString() {
		// Needs a non-null points list, because mPoints.toString() is called on it directly
		// instead of through string concatenation.
		return "Map[status=" + isSuccessful() + "points=" + mPoints.toString()
				+ ",operation=" + mOperation + ", url=" + mUrl + ",tip="
				+ getTip() + ", rawText=" + getRawText() + "]";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order must match MapResultCreator: tag, operation, URL, raw text, tip, status, then the
		// points list last.
		out.writeInt(TYPE_MAP);
		out.writeString(mOperation);
		out.writeString(mUrl);
		out.writeString(getRawText());
		out.writeString(getTip());
		// The initial 0 is always overwritten; 0 encodes success and 1 failure, matching the
		// creator's readInt() == 0.
		int result = 0;
		if (isSuccessful()) {
			result = 0;
		} else {
			result = 1;
		}
		out.writeInt(result);
		out.writeStringList(mPoints);
	}

    static class MapResultCreator
      implements Parcelable.Creator<MapResult>
    {
      /**
       * Returns null for a null parcel. Otherwise it assigns fields directly instead of through
       * setters, and reads the points list last.
       */
      public MapResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        MapResult result = new MapResult();
        result.mOperation = parcel.readString();
        result.mUrl = parcel.readString();
        result.setRawText(parcel.readString());
        result.setTip(parcel.readString());
        boolean success = parcel.readInt() == 0;
        result.setSuccessful(success);
        result.mPoints = parcel.createStringArrayList();
        return result;	
        }
        return null;
    }

      public MapResult[] newArray(int size)
      {
        return new MapResult[size];
      }
    }
}
