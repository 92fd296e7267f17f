/*
 * Holds one volume report as four int fields (device, instance, channel and current volume). They
 * are set all at once through the four-argument constructor, or one by one through setters after
 * the no-argument constructor, and toString renders them as brace-delimited text.
 */
package com.huawei.android.multiscreen.dlna.sdk.jni;

public class DlnaVolumeInfoEventValue {
    
    private int deviceId;
    
    private int instanceId; 
    
    private int channel;
    
    private int currentVol;

    /**
     * Leaves every field at 0 until the setters fill them in.
     */
    public DlnaVolumeInfoEventValue() {
        
    }

    public DlnaVolumeInfoEventValue(int deviceId, int instanceId, int channel, int currentVol) {
        this.deviceId = deviceId;
        this.instanceId = instanceId;
        this.channel = channel;
        this.currentVol = currentVol;
    }

    public int getChannel() {
        return channel;
    }

    public int getCurrentVol() {
        return currentVol;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCurrentVol(int currentVol) {
        this.currentVol = currentVol;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public String toString() {
        // Appends each field in fixed order, so values 1, 0, 0, 30 give {deviceId:1, instanceId:0,
        // channel:0, currentVol:30}.
        String strResult = "{";

        strResult += "deviceId:" + deviceId;
        strResult += ", instanceId:" + instanceId;
        strResult += ", channel:" + channel;
        strResult += ", currentVol:" + currentVol;
        strResult += "}";

        return strResult;
    }
}
