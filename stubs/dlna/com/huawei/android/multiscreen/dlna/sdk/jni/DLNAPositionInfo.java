// Stand-in for the DLNA stack's GetPositionInfo result (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DLNAPositionInfo {
    private int returnValue;
    private String trackDur = "0:00:00";
    private String trackURI = "";
    private String relTime = "0:00:00";

    public DLNAPositionInfo() {
    }

    public DLNAPositionInfo(String trackURI, String trackDur, String relTime) {
        this.trackURI = trackURI == null ? "" : trackURI;
        this.trackDur = trackDur;
        this.relTime = relTime;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public String getTrackDur() {
        return trackDur;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    @Override
    public String toString() {
        return "{returnValue:" + returnValue + ", trackURI:" + trackURI + ", trackDur:" + trackDur
                + ", relTime:" + relTime + "}";
    }
}
