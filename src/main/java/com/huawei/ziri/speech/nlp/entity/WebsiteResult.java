package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nlp Result for Website
 */
public class WebsiteResult extends NlpResult {

    /**
     * website name
     */
    String mName;

    /**
     * website URL
     */
    String mUrl;

    /**
     * known web flag
     */
    boolean isKnown;

    /**
     * Creator class
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Reads after the leading type int (3): name, url, raw text, tip, success flag, then known
        // flag. This is the order writeToParcel writes them.
        public WebsiteResult createFromParcel(Parcel data) {
            WebsiteResult result = null;
            if (null != data) {
                result = new WebsiteResult();
                result.mName = data.readString();
                result.mUrl = data.readString();
                result.setRawText(data.readString());
                result.setTip(data.readString());
                // Only 0 decodes as successful.
                result.setSuccessful((data.readInt() == 0));
                // 0 marks a known website
                result.isKnown = data.readByte() == 0;
            }
            return result;
        }

        public WebsiteResult[] newArray(int size) {
            return new WebsiteResult[size];
        }
    };

    /**
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Get website name
     * 
     * @return aName
     */
    public String getName() {
        return mName;
    }

    /**
     * @see NlpResult#getType()
     */
    public int getType() {
        // Must equal the type int that writeToParcel writes first.
        return 3;
    }

    /**
     * Get website URL
     * 
     * @return aUrl
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Check whether the known web
     * 
     * @return isKnown
     */
    public boolean isKnown() {
        return isKnown;
    }

    /**
     * Set known web flag
     * 
     * @param aKnown
     */
    public void setKnown(boolean aKnown) {
        this.isKnown = aKnown;
    }

    /**
     * Set website name
     * 
     * @param aName
     */
    public void setName(String aName) {
        this.mName = aName;
    }

    /**
     * Set website URL
     * 
     * @param aUrl
     */
    public void setUrl(String aUrl) {
        this.mUrl = aUrl;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Website[");
        builder.append("status=").append(isSuccessful());
        builder.append(",name=").append(mName);
        builder.append(",url=").append(mUrl);
        builder.append(",isKnown=").append(isKnown);
        builder.append(",tip=").append(getTip());
        builder.append(",rawtext=").append(getRawText());
        builder.append("]");
        return builder.toString();
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel data, int flags) {
        // write the type to get the correct creator
        data.writeInt(3);
        // Fields go in the order createFromParcel reads them, with the known flag last.
        data.writeString(mName);
        data.writeString(mUrl);
        data.writeString(getRawText());
        data.writeString(getTip());
        // Writes 0 for success and 1 otherwise, matching the inverted read.
        if (isSuccessful()) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
        }
        // Inverted like the success flag: 0 for a known website, 1 otherwise.
        if (isKnown) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
        }
    }
}
