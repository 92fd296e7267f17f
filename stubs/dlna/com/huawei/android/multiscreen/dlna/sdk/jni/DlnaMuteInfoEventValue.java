// Stand-in for the DLNA stack's mute event value (the native SDK is not available).
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DlnaMuteInfoEventValue {
    private int deviceId;
    private int instanceId;
    private int channel;
    private boolean mute;

    public DlnaMuteInfoEventValue(int deviceId, int instanceId, int channel, boolean mute) {
        this.deviceId = deviceId;
        this.instanceId = instanceId;
        this.channel = channel;
        this.mute = mute;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isMute() {
        return mute;
    }

    @Override
    public String toString() {
        return "{deviceId:" + deviceId + ", instanceId:" + instanceId + ", channel:" + channel + ", mute:" + mute + "}";
    }
}
