package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stock quote result, parcelled under tag 2 (TYPE_STOCK). Holds prices, a time, text fields, three
 * flags and an optional image.
 */
public class StockResult extends NlpResult {
	public static final Parcelable.Creator CREATOR = new StockResultCreator();
	double mClosingPrice;
	String mCode;
	String mDataUrl;
	/**
	 * Parcelled only when isImageAvai is true. Otherwise it is left out on write and reads back as
	 * null.
	 */
	byte[] mImageByteArray;
	String mKLineChartUrl;
	String mName;
	double mPrice;
	long mTime;
	boolean isImageAvai;
	boolean isKnown;
	boolean isStockGrail;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the mClosingPrice
	 */
	public double getClosingPrice() {
		return mClosingPrice;
	}

	/**
	 * @return the mCode
	 */
	public String getCode() {
		return mCode;
	}

	/**
	 * @return the mDataUrl
	 */
	public String getDataUrl() {
		return mDataUrl;
	}

	/**
	 * @return the mImageByteArray
	 */
	public byte[] getImageByteArray() {
		return mImageByteArray;
	}

	/**
	 * @return the mKLineChartUrl
	 */
	public String getKLineChartUrl() {
		return mKLineChartUrl;
	}

	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @return the mPrice
	 */
	public double getPrice() {
		return mPrice;
	}

	/**
	 * @return the mTime
	 */
	public long getTime() {
		return mTime;
	}

	@Override
	public int getType() {
		return TYPE_STOCK;
	}

	/**
	 * @return the isImageAvai
	 */
	public boolean isImageAvailable() {
		return isImageAvai;
	}

	/**
	 * @return the isKnown
	 */
	public boolean isKnown() {
		return isKnown;
	}

	/**
	 * @return the isStockGrail
	 */
	public boolean isStockGrail() {
		return isStockGrail;
	}

	/**
	 * @param mClosingPrice
	 *            the mClosingPrice to set
	 */
	public void setClosingPrice(double mClosingPrice) {
		this.mClosingPrice = mClosingPrice;
	}

	/**
	 * @param mCode
	 *            the mCode to set
	 */
	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	/**
	 * @param mDataUrl
	 *            the mDataUrl to set
	 */
	public void setDataUrl(String mDataUrl) {
		this.mDataUrl = mDataUrl;
	}

	/**
	 * @param isImageAvai
	 *            the isImageAvai to set
	 */
	public void setImageAvailable(boolean isImageAvai) {
		this.isImageAvai = isImageAvai;
	}

	/**
	 * @param mImageByteArray
	 *            the mImageByteArray to set
	 */
	public void setImageByteArray(byte[] mImageByteArray) {
		this.mImageByteArray = mImageByteArray;
	}

	/**
	 * @param mKLineChartUrl
	 *            the mKLineChartUrl to set
	 */
	public void setKLineChartUrl(String mKLineChartUrl) {
		this.mKLineChartUrl = mKLineChartUrl;
	}

	/**
	 * @param isKnown
	 *            the isKnown to set
	 */
	public void setKnown(boolean isKnown) {
		this.isKnown = isKnown;
	}

	/**
	 * @param mName
	 *            the mName to set
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * @param mPrice
	 *            the mPrice to set
	 */
	public void setPrice(double mPrice) {
		this.mPrice = mPrice;
	}

	/**
	 * @param isStockGrail
	 *            the isStockGrail to set
	 */
	public void setStockGrail(boolean isStockGrail) {
		this.isStockGrail = isStockGrail;
	}

	/**
	 * @param mTime
	 *            the mTime to set
	 */
	public void setTime(long mTime) {
		this.mTime = mTime;
	}

	public String toString() {
		return "Stock[status=" + isSuccessful() + ",name=" + mName + ",code="
				+ mCode + ",url=" + mDataUrl + ",kline=" + mKLineChartUrl
				+ ",isKnown=" + isKnown + ",isGrail=" + isStockGrail + ",tip="
				+ getTip() + ",rawtext=" + getRawText() + "]";
	}

	/**
	 * Order must match StockResultCreator exactly: tag, price, closing price, time, name, code, data
	 * URL, K-line URL, raw text, tip, then the known, grail, success and image flags. A mismatch
	 * shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(TYPE_STOCK);
		dest.writeDouble(mPrice);
		dest.writeDouble(mClosingPrice);
		dest.writeLong(mTime);
		dest.writeString(mName);
		dest.writeString(mCode);
		dest.writeString(mDataUrl);
		dest.writeString(mKLineChartUrl);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		// Every flag uses 0 for true and 1 for false. result is reused for all four flags.
		int result = 0;
		if (isKnown) {
			result = 0;
		} else {
			result = 1;
		}
		dest.writeInt(result);
		if (isStockGrail) {
			result = 0;
		} else {
			result = 1;
		}
		dest.writeInt(result);

		if (isSuccessful()) {
			result = 0;
		} else {
			result = 1;
		}
		dest.writeInt(result);

		// The byte array follows the image flag only when the flag is 0, so it must stay the last
		// item written.
		if (isImageAvai) {
			result = 0;
			dest.writeInt(result);
			// If the flag is set but the array is null, the reader gets null back.
			dest.writeByteArray(mImageByteArray);
		} else {
			result = 1;
			dest.writeInt(result);
		}
	}

    static class StockResultCreator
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
}
