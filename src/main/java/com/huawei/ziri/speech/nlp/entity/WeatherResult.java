package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Nlp Result for weather
 */
public class WeatherResult extends NlpResult {

    public static final int TYPE_TODAY = 4;
    public static final int TYPE_FUTURE = 5;

    /**
     * Creator class
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Reads after the leading type int in writeToParcel's order: city, interest day, raw text,
        // tip, success flag, item count, then each item. Changing the order on either side breaks
        // the other.
        public WeatherResult createFromParcel(Parcel data) {
            WeatherResult result = null;
            if (null != data) {
                result = new WeatherResult();

                result.mCity = data.readString();
                result.mInterestDay = data.readString();
                result.setRawText(data.readString());
                result.setTip(data.readString());
                // Only 0 decodes as successful.
                result.setSuccessful((data.readInt() == 0));
                int size = data.readInt();
                // A count of zero or below reads no items, so the list stays empty.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Items sit back to back with no per-item length, so each read must
                        // consume exactly what WeatherItem.writeToParcel wrote.
                        WeatherItem item = (WeatherItem) WeatherItem.ITEM_CREATOR.createFromParcel(data);
                        result.mWeatherItems.add(item);
                    }
                }
            }
            return result;
        }

        public WeatherResult[] newArray(int size) {
            return new WeatherResult[size];
        }
    };

    /**
     * location city
     */
    String mCity;

    /**
     * Interest date
     */
    String  mInterestDay;

    /**
     * Raw list expected to hold WeatherItem entries; writeToParcel casts each element to
     * WeatherItem.
     */
    ArrayList  mWeatherItems = new ArrayList();

    /**
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @return city
     */
    public String getCity() {
        return mCity;
    }

    /**
     * @return interestDay
     */
    public String getInterestDay() {
        return mInterestDay;
    }

    /**
     * @see NlpResult#getType()
     */
    public int getType() {
        // Always TYPE_TODAY, matching the type int that writeToParcel writes first; TYPE_FUTURE is
        // never returned here.
        return TYPE_TODAY;
    }

    /**
     * get list of weather information
     *
     * @return list of weather information
     */
    public ArrayList getWeatherItems() {
        return mWeatherItems;
    }

    /**
     * set modify city or location
     *
     * @param sitem
     */
    public void setCity(String sitem) {
        mCity = sitem;
    }

    /**
     * set interest day
     *
     * @param sitem
     */
    public void setInterestDay(String sitem) {
        mInterestDay = sitem;
    }

    /**
     * Modify List
     *
     * @param items list of weather information
     */
    public void setWeatherItems(ArrayList items) {
        // Replaces the reference. A null list makes toString and writeToParcel throw when they
        // call size().
        mWeatherItems = items;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder sb =new StringBuilder();
        // Builds "[0:item][1:item]..." in list order.
        for (int i = 0; i < mWeatherItems.size(); i++) {
            sb.append("[").append(i).append(":").append(mWeatherItems.get(i).toString() + "]");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("Weather[");
        builder.append("status").append(isSuccessful());
        builder.append(",city=").append(mCity);
        builder.append(",tip=").append(getTip());
        builder.append(",detail=").append(sb.toString());
        builder.append(",rawtext=").append(getRawText());
        builder.append("]");
        return builder.toString();
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel data, int flags) {
        // write the type to get the correct creator
        data.writeInt(TYPE_TODAY);

        // Field order must match createFromParcel exactly.
        data.writeString(mCity);
        data.writeString(mInterestDay);
        data.writeString(getRawText());
        data.writeString(getTip());
        if (isSuccessful()) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
        }

        // Both branches write the plain item count. For 3 items the parcel carries 3 and then
        // three item blocks; for an empty list it carries just 0.
        int size = mWeatherItems.size();
        if (size > 0) {
            data.writeInt(size);
            // Each element is cast to WeatherItem; any other element type throws
            // ClassCastException here.
            for (WeatherItem item : (ArrayList<WeatherItem>) mWeatherItems) {
                item.writeToParcel(data, flags);
            }
        } else {
            data.writeInt(0);
        }
    }

    /**
     * detail weather information
     */
    public static class WeatherItem implements Parcelable {

        /**
         * Creator class
         */
        public static final Parcelable.Creator ITEM_CREATOR = new Parcelable.Creator() {
            // No type int precedes an item. The seven fields are read in the order writeToParcel
            // writes them.
            public WeatherItem createFromParcel(Parcel data) {
                WeatherItem item = null;
                if (null != data) {
                    item = new WeatherItem();
                    item.mLowTemperature = data.readInt();
                    item.mHighTemperature = data.readInt();
                    item.mCurrentTemperature = data.readInt();
                    item.mWeatherIconId = data.readInt();
                    item.mDate = data.readString();
                    item.mDescription = data.readString();
                    // Stored inverted: 0 decodes as true.
                    item.isInterestDay = (data.readInt() == 0);
                }
                return item;
            }

            public WeatherItem[] newArray(int size) {
                return new WeatherItem[size];
            }
        };

        /**
         * absolute zero temperature, -274 degrees Celsius
         */
        private static final int ABSOLUTE_ZERO = -274;

        /**
         * low temperature value
         */
        int mLowTemperature;
        /**
         * high temperature value
         */
        int mHighTemperature;
        /**
         * current temperature value
         */
        int mCurrentTemperature = ABSOLUTE_ZERO;

        boolean isInterestDay;

        /**
         * Stays -1 until setWeatherIcon is called.
         */
        int mWeatherIconId = -1;
        String mDate;

        /**
         * All description
         */
        String mDescription;

        /**
         * @see android.os.Parcelable#describeContents()
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Get current temperature value
         * 
         * @return aCurrentTemperature
         */
        public int getCurrentTemperature() {
            return this.mCurrentTemperature;
        }

        /**
         * Get date
         * 
         * @return aDate
         */
        public String getDate() {
            return this.mDate;
        }

        /**
         * Get all description
         * 
         * @return aDescription
         */
        public String getDescription() {
            return this.mDescription;
        }

        /**
         * Get high temperature value
         * 
         * @return aHighTemperature
         */
        public int getHighTemperature() {
            return this.mHighTemperature;
        }

        /**
         * Get low temperature value
         * 
         * @return aLowTemperature
         */
        public int getLowTemperature() {
            return this.mLowTemperature;
        }

        /**
         * return icon resource id
         * 
         * @return mWeatherIconId
         */
        public int getWeatherIconId() {
            return mWeatherIconId;
        }

        /**
         * return whether this is the interest day
         * 
         * @return isInterestDay
         */
        public boolean isInterestDay() {
            return isInterestDay;
        }

        /**
         * 
         * Judge the validity of the current temperature
         * 
         * @return true or false
         */
        public boolean isValidCurrentTemperature() {
            // mCurrentTemperature starts at ABSOLUTE_ZERO (-274) when not set, so -274 or lower
            // reports false and -273 reports true.
            return mCurrentTemperature > ABSOLUTE_ZERO;
        }

        /**
         * Set current temperature value
         * 
         * @param aCurrentTemperature
         */
        public void setCurrentTemperature(int aCurrentTemperature) {
            this.mCurrentTemperature = aCurrentTemperature;
        }

        /**
         * Set date
         * 
         * @param aDate
         */
        public void setDate(String aDate) {
            this.mDate = aDate;
        }

        /**
         * set all description
         * 
         * @param aDescription
         */
        public void setDescription(String aDescription) {
            this.mDescription = aDescription;
        }

        /**
         * Set high temperature value
         * 
         * @param aHighTemperature
         */
        public void setHighTemperature(int aHighTemperature) {
            this.mHighTemperature = aHighTemperature;
        }

        /**
         * Set interest day by input parameter is true or false
         * 
         * @param interestDay
         */
        public void setInterestDay(boolean interestDay) {
            isInterestDay = interestDay;
        }

        /**
         * Set low temperature value
         * 
         * @param aLowTemperature
         */
        public void setLowTemperature(int aLowTemperature) {
            this.mLowTemperature = aLowTemperature;
        }

        /**
         * set icon resource id
         * 
         * @param id
         */
        public void setWeatherIcon(int id) {
            mWeatherIconId = id;
        }

        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("WeatherItem[");
            builder.append("temp=").append(mCurrentTemperature);
            // Prints the span as, for example, "range=18~25".
            builder.append(",range=").append(mLowTemperature).append("~").append(mHighTemperature);
            builder.append(",description=").append(mDescription);
            builder.append(",date=").append(mDate);
            builder.append(",interest=").append(isInterestDay);
            builder.append("]");
            return builder.toString();
        }

        /**
         * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
         */
        public void writeToParcel(Parcel data, int flags) {
            // Order must match ITEM_CREATOR: four ints, two strings, then the interest flag.
            data.writeInt(mLowTemperature);
            data.writeInt(mHighTemperature);
            data.writeInt(mCurrentTemperature);
            data.writeInt(mWeatherIconId);
            data.writeString(mDate);
            data.writeString(mDescription);
            // Stored inverted: 0 for the interest day, 1 otherwise.
            if (isInterestDay) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
            }
        }

    }
}
