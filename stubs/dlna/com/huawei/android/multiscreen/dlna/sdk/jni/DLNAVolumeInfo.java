// Stand-in for the DLNA stack's GetVolume result (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DLNAVolumeInfo {
    private int returnValue;
    private int currentVolume;

    public DLNAVolumeInfo(int returnValue, int currentVolume) {
        this.returnValue = returnValue;
        this.currentVolume = currentVolume;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    @Override
    public String toString() {
        return "{returnValue:" + returnValue + ", currentVolume:" + currentVolume + "}";
    }
}
