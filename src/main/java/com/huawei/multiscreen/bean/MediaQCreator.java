/*
 * Rebuilds MediaQ objects from a Parcel for MediaQ.CREATOR, reading id, model and code in the
 * order writeToParcel wrote them. It lives in MediaQ's package so it can set the package-private
 * fields directly.
 */
package com.huawei.multiscreen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒介盒实例创建合成器.
 */
final class MediaQCreator implements Parcelable.Creator<MediaQ> {

    @Override

    public MediaQ createFromParcel(Parcel source) {

        return fromParcel(source);

    }

    @Override

    public MediaQ[] newArray(int size) {

        return createArray(size);

    }

    /**
     * 数据转为媒介盒
     * @param src 媒介盒信息的Parcel数据
     * @return 媒介盒实体
     */
    public MediaQ fromParcel(Parcel src) {

        MediaQ mediaQ = new MediaQ();

        mediaQ.deviceId = src.readString();

        mediaQ.model = src.readString();

        mediaQ.code = src.readInt();

        return mediaQ;

    }

    /**
     * 设置空数组
     * @param size 数组长度
     * @return 空的媒介盒集合
     */
    public MediaQ[] createArray(int size) {

        return new MediaQ[size];

    }

}
