// Stand-in for the DLNA stack's GetTransportInfo result (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DLNATransportInfo {
    public enum DlnaTransportStateEnum {
        STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT, INVALID
    }

    public enum DlnaTransportStatusEnum {
        OK, ERROR_OCCURRED, INVALID
    }

    private int returnValue;
    private DlnaTransportStateEnum tranState = DlnaTransportStateEnum.INVALID;
    private DlnaTransportStatusEnum tranStatus = DlnaTransportStatusEnum.INVALID;

    public DLNATransportInfo() {
    }

    public DLNATransportInfo(DlnaTransportStateEnum tranState, DlnaTransportStatusEnum tranStatus) {
        this.tranState = tranState;
        this.tranStatus = tranStatus;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public DlnaTransportStateEnum getTranState() {
        return tranState;
    }

    public DlnaTransportStatusEnum getTranStatus() {
        return tranStatus;
    }

    @Override
    public String toString() {
        return "{returnValue:" + returnValue + ", tranState:" + tranState + ", tranStatus:" + tranStatus + "}";
    }
}
