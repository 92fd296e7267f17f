/*
 * Carries a recognition result across Parcel boundaries as a component name, a text, an ObjectDesc
 * and a status code. AsrResultCreator calls the Parcel constructor, which reads the fields back in
 * the order writeToParcel writes them.
 */
package com.huawei.iptv.asr.client.data;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public class AsrResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AsrResultCreator();
    private ComponentName component;
    private String text;
    private ObjectDesc object;
    private int status;

    public AsrResult() {
    }

    /**
     * Reads must follow the order of writeToParcel exactly; reordering either side would misread
     * every field that follows.
     */
    AsrResult(Parcel in) {
        this.component = in.readParcelable(Parcelable.class.getClassLoader());
        this.text = in.readString();
        this.object = in.readParcelable(ObjectDesc.class.getClassLoader());
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.component, flags);
        dest.writeString(this.text);
        dest.writeParcelable(this.object, flags);
        dest.writeInt(this.status);
    }
}
