/*
 * A parcelable name-and-code pair, written and read as two strings in the same order; toString
 * renders it as an XML-like object element.
 */
package com.huawei.iptv.asr.client.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectDesc implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ObjectDescCreator();
    private String name;
    private String code;

    public ObjectDesc() {
    }

    ObjectDesc(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are appended as they are and a null one prints as null, e.g. name A and code 7 give
     * <object><name>A</name><code>7</code></object>.
     */
    public String toString() {
        return new StringBuilder().append("<object>").append("<name>").append(this.name).append("</name>").append(
                "<code>").append(this.code).append("</code></object>").toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
    }
}
