/*
 * Describes a media box by device id, model and an int code, and can travel through an Android
 * Parcel. Identity rests on the device id alone: equals and hashCode ignore model and code, so two
 * boxes with the same id and different codes are one entry in a set or map. writeToParcel writes
 * id, model and code in that order, and MediaQCreator reads them back in the same order.
 */
package com.huawei.multiscreen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒介盒
 */
public class MediaQ implements Parcelable {
    /**
     * 媒介盒的实例创建合成器
     */
    public static final Parcelable.Creator<MediaQ> CREATOR = new MediaQCreator();
    /**
     * 设备 ID
     */
    String deviceId;
    /**
     * 设备型号
     */
    String model = "mediaqm220";
    /**
     * 唯一标识
     */
    int code;

    /**
     * Used by MediaQCreator, which then assigns every field directly, overwriting the default
     * model.
     */
    public MediaQ() {
    }

    /**
     * A box seen as a Wi-Fi network: its SSID is the device id and its security type the code.
     */
    public MediaQ(String deviceId, int code) {
        this.deviceId = deviceId;
        this.code = code;
    }

    /**
     * 获得设备 ID
     *
     * @return deviceId  设备 ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获得设备型号
     *
     * @return model  设备型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获得唯一标识
     *
     * @return code  唯一标识
     */
    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isLegal = true;
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        MediaQ other = (MediaQ) obj;
        // Two boxes whose ids are both null count as equal.
        if (deviceId == null) {
            if (other.deviceId != null) {
                isLegal = false;
            }
        } else {
            if (!deviceId.equals(other.deviceId)) {
                isLegal = false;
            }
        }

        return isLegal;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only deviceId, matching equals; a null id adds 0, giving 31.
        result = prime * result + ((deviceId == null) ? 0 : deviceId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Returns null for a box built without an id.
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, model, code must match MediaQCreator.fromParcel, or fields are read into
        // the wrong slots.
        dest.writeString(this.deviceId);
        dest.writeString(this.model);
        dest.writeInt(this.code);
    }
}
